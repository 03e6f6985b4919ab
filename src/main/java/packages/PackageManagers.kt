// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a package info lookup.
package packages

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

class PackageLookup(private val packageManager: PackageManager) {
    fun getPackageInfo(flags: Int, packageName: String): PackageInfo =
        packageManager.getPackageInfo(packageName, flags)
}

object PackageManagers {
    @JvmStatic
    fun from(context: Context): PackageLookup? = context.packageManager?.let { PackageLookup(it) }
}
