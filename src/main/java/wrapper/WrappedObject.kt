// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a wrapped object.
package wrapper

class WrappedObject(val value: Any?)
