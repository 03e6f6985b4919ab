package compat

import android.content.Context
import androidx.core.content.ContextCompat
import java.io.File

object ContextUtils {
    @JvmStatic
    fun getNoBackupFilesDir(context: Context): File? = ContextCompat.getNoBackupFilesDir(context)
}
