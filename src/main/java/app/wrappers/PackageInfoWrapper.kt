// Declared for the library residue in app.tasks.TaskRunner.
package app.wrappers

import android.content.Context

class PackageInfoWrapper(@JvmField val context: Context) {
    fun isInstantApp(): Boolean = context.packageManager.isInstantApp

    companion object {
        @JvmStatic
        fun forContext(context: Context): PackageInfoWrapper = PackageInfoWrapper(context)
    }
}
