package lazyvalue

class MemoizedValue(val value: Any?)
