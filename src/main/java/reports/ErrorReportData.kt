// Declared for the library code merged into the app (app/crash/ReportUploadCallback.kt): the Facebook SDK's stored error report.
package reports

/** An error report stored in the file [fileName]. */
class ErrorReportData(@JvmField val fileName: String?)
