// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a failed token refresh.
package errors

class TokenRefreshException(message: String? = null) : Exception(message)
