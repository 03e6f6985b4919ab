package app.util.ranges

fun minLong(a: Long, b: Long): Long = if (a > b) b else a

// Keeps the value within plus or minus Long.MAX_VALUE / 2.
fun clampToSafeRange(value: Long): Long =
    when {
        value < -4611686018427387903L -> -4611686018427387903L
        value > 4611686018427387903L -> 4611686018427387903L
        else -> value
    }

/** Create a [IntProgression] over [first]..[last] with [step], keeping the direction of this range. */
@Suppress("NOTHING_TO_INLINE")
internal inline infix fun IntRange.withStep(step: Int): IntProgression {
    require(step > 0) { "Step must be positive, was: $step." }
    // Only the size of step is used; the direction comes from this range's own step.
    val actualStop = if (this.step > 0) step else -step
    return IntProgression.fromClosedRange(this.first, last, actualStop)
}

@Suppress("NOTHING_TO_INLINE")
inline infix fun Int.until(to: Int): IntRange {
    // Int.MIN_VALUE - 1 would wrap to Int.MAX_VALUE, so that bound returns an empty range. 0 until
    // 3 gives 0..2.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return this .. (to - 1).toInt()
}
