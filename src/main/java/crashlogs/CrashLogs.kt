// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a crash log core and its log tasks.
package crashlogs

import java.util.concurrent.ExecutorService

// Crash log core: log lines are written on its disk worker, stamped relative to startTime.
class LogCore(val startTime: Long, val workers: LogWorkers) {
    val lines = ArrayList<String>()
}

class LogWorkers(val diskWriteWorker: ExecutorService)

class BreadcrumbHandler(val core: LogCore)

// Appends one timestamped line to the core's log.
class LogTask(val core: LogCore, val timestamp: Long, val message: String, val kind: Int) : Runnable {
    override fun run() {
        synchronized(core.lines) {
            core.lines.add("$timestamp $message")
        }
    }
}
