// Declared for the library code merged into the app (app/handlers/StartupTask.kt): Play Core's update-info request.
package updates

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * One update-info request. The service form asks the Play app-update manager and completes the
 * source with its AppUpdateInfo or its error; the connection form runs a service request.
 */
class UpdateRequest private constructor(
    private val service: UpdateService?,
    private val source: TaskCompletionSource<Any>,
    private val request: UpdateRequest?,
) : Runnable {

    constructor(service: UpdateService, source: TaskCompletionSource<Any>, packageName: String, result: TaskCompletionSource<Any>) :
        this(service, result, null)

    constructor(connection: UpdateConnection, source: TaskCompletionSource<Any>, result: TaskCompletionSource<Any>, request: UpdateRequest) :
        this(null, result, request)

    override fun run() {
        if (request != null) {
            request.run()
            return
        }
        val client = UpdateModule(service!!.context).provide() as UpdateClient
        client.manager.appUpdateInfo
            .addOnSuccessListener { source.trySetResult(it) }
            .addOnFailureListener { source.trySetException(it) }
    }
}
