package app.handlers

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands a task's result to a handler: kind 0 the update info (to the update-info handler), kind 1
 * the Google credential sign-in result, kind 2 the e-mail sign-in result (both to the log-in handler).
 */
class SuccessListenerAdapter(private val kind: Int, private val handler: (Any?) -> Any?) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        handler(result)
    }
}
