package app.crash

/** Sends the stored error reports; the crash shield keys its state on this class. */
object ReportSender
