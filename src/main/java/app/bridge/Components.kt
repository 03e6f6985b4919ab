// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a component key and entry.
package app.bridge

class ComponentKey

class ComponentEntry(val component: Any?)
