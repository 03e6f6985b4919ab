// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a zoom and pan matrix handler.
package zoom

import android.graphics.Matrix
import android.widget.ImageView

// Applies a zoom and pan matrix to an image view.
class MatrixTouchHandler(val imageView: ImageView, val maxScale: Float) {
    val matrix = Matrix()
    private val values = FloatArray(9)

    fun currentScale(): Float {
        matrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    fun applyMatrix() {
        imageView.imageMatrix = matrix
    }
}
