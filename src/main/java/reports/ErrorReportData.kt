package reports

/** An error report stored in the file [fileName]. */
class ErrorReportData(@JvmField val fileName: String?)
