/*
 * Variable reference that can also be invoked with two arguments.
 */
package callables;

import kotlin.jvm.functions.Function2;

public interface BinaryFunctionRef extends VariableFlags, Function2 {
}
