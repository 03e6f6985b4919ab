/*
 * Adds const and lateinit queries to a callable.
 */
package callables;

public interface VariableFlags extends CallableBase {
    boolean isConst();

    boolean isLateinit();
}
