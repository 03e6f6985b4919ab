// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): the state of one ad load.
package adstate

class AdLoadState(val cache: Any?, val request: Any?, val ad: Any?)
