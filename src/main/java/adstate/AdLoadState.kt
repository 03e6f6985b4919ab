package adstate

class AdLoadState(val cache: Any?, val request: Any?, val ad: Any?)
