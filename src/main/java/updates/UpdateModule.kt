// Declared for the library code merged into the app (app/handlers/StartupTask.kt): Play Core's update client module.
package updates

import android.content.Context
import updatecore.InstanceProvider

/** Makes the update client for the given context. */
class UpdateModule(val context: Context) : InstanceProvider {
    override fun provide(): Any = UpdateClient(context, UpdateService(context))
}
