package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Permission checks (the role of ContextCompat's): 0 is granted, -1 refused. */
object PermissionHelper {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
