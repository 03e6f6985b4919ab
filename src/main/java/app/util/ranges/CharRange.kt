/*
 * Inclusive character range that iterates upward by one; any range with first after last is empty.
 */
package app.util.ranges

class CharRange(val first: Char, val last: Char) : Iterable<Char> {
    override fun iterator(): CharIterator = CharRangeIterator(first, last, 1)

    // All empty ranges are equal to each other and hash to -1.
    override fun equals(other: Any?): Boolean =
        other is CharRange && ((first > last && other.first > other.last) ||
                (first == other.first && last == other.last))

    /**
     * For example, 'a'..'c' hashes to 31 * 97 + 99 = 3106.
     */
    override fun hashCode(): Int =
        if (first > last) -1 else 31 * first.code + last.code

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY = CharRange('\u0001', '\u0000')
    }
}
