package errors

class TokenRefreshException(message: String? = null) : Exception(message)
