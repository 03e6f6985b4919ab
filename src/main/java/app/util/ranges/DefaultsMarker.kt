package app.util.ranges

import kotlin.jvm.internal.DefaultConstructorMarker

// Companion type of the integer progression; it holds no state.
@Suppress("UNUSED_PARAMETER")
class DefaultsMarker(marker: DefaultConstructorMarker?)
