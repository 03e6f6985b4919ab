/*
 * Marker subtype of CallableFlags that declares no members of its own.
 */
package callables;

public interface FunctionFlags extends CallableFlags {
}
