package app.callbacks

/** The one FailureHandler (kind 16 here: sign-up failed) under the name SignUpHandler imports. */
typealias FailureHandler = callbacks.FailureHandler
