// Declared for the library code merged into the app (app/crash/AnrReporter.kt): a task slot chosen by kind.
package tasks

/** Task slot chosen by [kind]; the ANR reporter keeps one as its cache. */
class SwitchTask(@JvmField val kind: Int)
