/*
 * Variable reference invokable with one argument and read through get on a receiver.
 */
package callables;

import kotlin.jvm.functions.Function1;

public interface IndexedGetter extends VariableFlags, Function1 {
    Object get(Object receiver);
}
