/*
 * Adapts an untyped detection result into a face list for the stored callback; every variant
 * forwards the same cast list unchanged.
 */
package app.handlers

import com.google.mlkit.vision.face.Face

class FacesDetectedCallback(
    private val variant: Int,
    private val onFacesDetected: (Any?) -> Unit,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val callback = onFacesDetected
        @Suppress("UNCHECKED_CAST")
        val result = value as List<Face>
        when (variant) {
            0 -> callback.invoke(result)
            1 -> callback.invoke(result)
            else -> callback.invoke(result)
        }
    }
}
