/*
 * Property reference that can also be written, and that exposes its setter reference.
 */
package callables;

public interface MutablePropertyRef extends PropertyRef, VariableFlags {
    PropertySetterRef getSetter();

    void set(Object value);
}
