package tokenstate

class RefreshCallback(val refresher: Any)
