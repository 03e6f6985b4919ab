// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a token refresh callback.
package tokenstate

class RefreshCallback(val refresher: Any)
