package alert

/** The same dialog parts under the name TRUYSJDLK uses. */
typealias AlertParams = DialogParams
