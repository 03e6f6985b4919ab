// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a memoized value.
package lazyvalue

class MemoizedValue(val value: Any?)
