/*
 * Property reference invokable with no arguments, exposing its value, delegate and getter.
 */
package callables;

import kotlin.jvm.functions.Function0;

public interface PropertyRef extends VariableFlags, Function0 {
    Object get();

    Object getDelegate();

    PropertyGetterRef getGetter();
}
