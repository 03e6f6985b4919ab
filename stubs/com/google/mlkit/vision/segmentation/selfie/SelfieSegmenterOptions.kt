// Stand-in for ML Kit selfie segmentation (not served here): segmenter options.
package com.google.mlkit.vision.segmentation.selfie

class SelfieSegmenterOptions private constructor(val detectorMode: Int) {
    class Builder {
        private var mode = STREAM_MODE

        fun setDetectorMode(detectorMode: Int): Builder = apply { mode = detectorMode }

        fun build(): SelfieSegmenterOptions = SelfieSegmenterOptions(mode)
    }

    companion object {
        const val STREAM_MODE = 1
        const val SINGLE_IMAGE_MODE = 2
    }
}
