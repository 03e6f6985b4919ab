package wrapper

class WrappedObject(val value: Any?)
