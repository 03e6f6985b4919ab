/*
 * Iterator from start to endInclusive by step, counting down when step is negative.
 */
package app.util.ranges

import java.util.NoSuchElementException

internal class CharRangeIterator(start: Char, endInclusive: Char, private val step: Int) : CharIterator() {
    private val finalElement = endInclusive.code
    private var hasNext = if (step > 0) start <= endInclusive else start >= endInclusive
    /**
     * An empty range parks next on finalElement with hasNext false, so the first nextChar throws.
     */
    private var next = if (hasNext) start.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Trace for 'a'..'c' with step 1: it returns 97 and 98, then at 99 it clears hasNext and
        // returns 'c'.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
