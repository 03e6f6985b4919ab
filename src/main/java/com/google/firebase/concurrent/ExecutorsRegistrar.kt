// Declared for the library residue in app.ads.TaskCallbacks (Firebase, not served here).
package com.google.firebase.concurrent

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.function.Supplier

object ExecutorsRegistrar {
    /** The background executor. */
    @JvmField
    val a = Supplier<ScheduledExecutorService> { Executors.newSingleThreadScheduledExecutor() }

    /** The blocking executor. */
    @JvmField
    val c = Supplier<ScheduledExecutorService> { Executors.newSingleThreadScheduledExecutor() }
}
