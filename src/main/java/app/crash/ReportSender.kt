// Declared for the library code merged into the app (app/crash/ReportUploadCallback.kt): the Facebook SDK's error report sender.
package app.crash

/** Sends the stored error reports; the crash shield keys its state on this class. */
object ReportSender
