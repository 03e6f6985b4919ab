package listeners

/** The one FailureHandler (kinds 15 and 18 here: face detection failed) under the name the processing screens import. */
typealias FailureHandler = callbacks.FailureHandler
