// Declared for the library residue in callables (kotlin.reflect's callable, parameter and setter
// interfaces under other names).
package callables

/** A callable; [isSuspend] tells whether it suspends. */
interface CallableBase {
    val isSuspend: Boolean
}

/** A callable's parameter. */
interface ParameterBase

/** A property setter. */
interface SetterBase

/** How a type argument is projected. */
enum class Mode {
    INVARIANT,
    IN,
    OUT,
}
