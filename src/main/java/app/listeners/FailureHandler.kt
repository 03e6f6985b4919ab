package app.listeners

/** The one FailureHandler (kind 21 here: selfie segmentation failed) under the name BackgroundRemovingCoroutine imports. */
typealias FailureHandler = callbacks.FailureHandler
