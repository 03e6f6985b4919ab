/*
 * Reads the AiOutput folder in the activity's external cache, sorts its files by last-modified
 * time with the newest first, and delivers the list to the callback on the main thread.
 */
package app.handlers

import com.ralviria.lyricalvideomaker.videomaker.JDJDJDHETSS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class AiOutputLoader(
    val activityRef: JDJDJDHETSS,
    val callback: FileResultHandler
) {

    suspend fun run() {

        val it = File(activityRef.externalCacheDir, "AiOutput")
        val files = it.listFiles()

        // listFiles returns null when the folder is missing, and that case becomes an empty list.
        val newestFirst = files
            ?.sortedByDescending { file -> file.lastModified() }
            ?: emptyList()

        withContext(
            Dispatchers.Main,
            InvokeListCallback(
                callback,
                newestFirst,
                null,
            ) as suspend CoroutineScope.() -> Unit
        )
    }
}
