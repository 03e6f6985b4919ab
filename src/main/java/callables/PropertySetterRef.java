/*
 * Setter reference that is invokable with one argument.
 */
package callables;

import kotlin.jvm.functions.Function1;

public interface PropertySetterRef extends SetterBase, Function1 {
}
