// Declared for the library residue in app.inapp.state (OneSignal in-app message internals).
package com.onesignal.inAppMessages.internal.prompt.impl

/** The in-app message prompt being shown. */
open class d_2
