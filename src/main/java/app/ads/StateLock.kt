package app.ads

/** The object billing work holds (AppState.lock) while it touches the shared billing state. */
class StateLock
