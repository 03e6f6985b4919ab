// Declared for the library code merged into the app (app/handlers/StartupTask.kt): Play Core's install error.
package updateerrors

/** Play Core's install error; errorCode -9 means the Play Store service is not available. */
class UpdateException(val errorCode: Int) : Exception("Install Error(" + errorCode + ")")
