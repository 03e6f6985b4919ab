package updateerrors

/** Play Core's install error; errorCode -9 means the Play Store service is not available. */
class UpdateException(val errorCode: Int) : Exception("Install Error(" + errorCode + ")")
