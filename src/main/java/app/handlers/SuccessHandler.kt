package app.handlers

/** Kind 2: the e-mail sign-in succeeded; the result goes to the log-in handler (the same adapter). */
typealias SuccessHandler = SuccessListenerAdapter
