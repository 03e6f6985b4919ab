/*
 * Marker subtype of ParameterBase that declares nothing further.
 */
package callables;

public interface ParameterFlags extends ParameterBase {
}
