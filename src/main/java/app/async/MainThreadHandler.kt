package app.async

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * If creating the handler throws, this is null and object initialization still succeeds.
     */
    private val handlerHolder = runCatching {
        HandlerHolder(createMainHandler(Looper.getMainLooper()))
    }.getOrNull()

    /**
     * Creates an asynchronous [Handler] for [looper]: API 28+ uses Handler.createAsync,
     * older versions reach the hidden async constructor by reflection and fall back to a
     * plain [Handler] when it is missing.
     */
    fun createMainHandler(looper: Looper): Handler {
        // Exceptions from this reflective call are not caught here and reach the caller.
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            // Only a missing constructor falls back to a plain Handler; other reflection errors
            // propagate.
            try {
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
