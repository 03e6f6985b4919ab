package app.handlers

import com.google.android.gms.tasks.OnSuccessListener

/** Kind 2: the e-mail sign-in succeeded; the result goes to the log-in handler. */
class SuccessHandler(private val kind: Int, private val handler: (Any?) -> Any?) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        handler(result)
    }
}
