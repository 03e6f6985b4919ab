/*
 * Acts as a one-argument callback that branches on kind and casts target, argument and the
 * incoming value to the types that branch expects, so a mismatched pairing fails with a
 * ClassCastException. Kind 1 passes an OK activity result to a login manager or otherwise closes
 * the activity, and the default kind settles a completer from a finished job's outcome.
 */
package app.async

import kotlinx.coroutines.Deferred
import androidx.fragment.app.FragmentActivity
import com.facebook.login.s
import com.facebook.FacebookSdk
import androidx.activity.result.ActivityResult
import java.util.concurrent.CancellationException
import kotlin.jvm.functions.Function1
import y.h_2

/**
 * Shared callback whose behaviour is picked by [kind]:
 * 0 removes a pending runnable, 1 handles a login activity result,
 * anything else completes a future from a finished job.
 */
class ResultCallback(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {

            0 -> {
                val throwable = value as Throwable?
                (target as HandlerHolder)
                    .handler
                    .removeCallbacks(argument as Runnable)
            }

            1 -> {
                val result = value as ActivityResult

                // -1 is Activity.RESULT_OK; any other code, such as a cancel, finishes the
                // FragmentActivity held in argument instead.
                if (result.resultCode == -1) {
                    val loginManager =
                        (target as s).N()

                    com.facebook.internal.Validate.sdkInitialized()

                    // The SDK's callback request code offset is sent as the request code, along
                    // with the result code and the returned intent.
                    loginManager.i(
                        FacebookSdk.getCallbackRequestCodeOffset(),
                        result.resultCode,
                        result.data
                    )
                } else {
                    (argument as FragmentActivity).finish()
                }
            }

            else -> {
                val throwable = value as Throwable?
                val completer = target as h_2<Any?>

                // A null throwable means the job completed normally; getCompleted then returns its
                // value and would throw IllegalStateException if the Deferred were still active.
                if (throwable != null) {

                    if (throwable is CancellationException) {

                        completer.d = true

                        val wrapper = completer.b

                        // In every outcome, a, b and c are cleared only when this call on the
                        // wrapper returns true; a null wrapper or a false return leaves them set
                        // while d stays true.
                        if (wrapper != null && wrapper.b.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }

                    } else {

                        completer.d = true

                        val wrapper = completer.b

                        if (wrapper != null && wrapper.b.j(throwable)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }

                } else {

                    val completedValue =
                        (argument as Deferred<*>).getCompleted()

                    completer.d = true

                    val wrapper = completer.b

                    if (wrapper != null && wrapper.b.i(completedValue)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
            }
        }
    }
}
