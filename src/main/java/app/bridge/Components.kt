package app.bridge

class ComponentKey

class ComponentEntry(val component: Any?)
