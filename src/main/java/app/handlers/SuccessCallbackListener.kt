/*
 * Adapts a single (Any?) -> Unit callback to two listener interfaces: a Play services Task
 * OnSuccessListener and an ActivityResultCallback. Both paths hand the received value to the same
 * callback unchanged.
 */
package app.handlers

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackListener(
    private val kind: Int,
    private val callback: (Any?) -> Unit
) : OnSuccessListener<Any?>, androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        // Activity results go straight to the callback without consulting kind.
        callback(result)
    }

    // Every kind forwards the result to the callback
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> callback(result)
            1 -> callback(result)
            2 -> callback(result)
            3 -> callback(result)
            4 -> callback(result)
            5 -> callback(result)
            6 -> callback(result)
            7 -> callback(result)
            8 -> callback(result)
            9 -> callback(result)
            else -> callback(result)
        }
    }
}
