// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): ContextCompat's no-backup directory helper.
package compat

import android.content.Context
import androidx.core.content.ContextCompat
import java.io.File

object ContextUtils {
    @JvmStatic
    fun getNoBackupFilesDir(context: Context): File? = ContextCompat.getNoBackupFilesDir(context)
}
