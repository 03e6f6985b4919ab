/*
 * Getter reference: a function-flags callable that is invokable with no arguments.
 */
package callables;

import kotlin.jvm.functions.Function0;

public interface PropertyGetterRef extends FunctionFlags, Function0 {
}
