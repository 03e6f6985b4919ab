package runners

import com.ralviria.lyricalvideomaker.videomaker.ASJSJJRESB

/** Kind 9: tells the video viewer its video reached the gallery. */
class ActivityRunnable(private val activity: ASJSJJRESB, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 9) activity.onVideoSaveSuccess()
    }
}
