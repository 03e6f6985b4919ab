// Declared for the library residue in callables (kotlin.jvm.internal.FunctionBase under another name).
package lambdas

/** A compiled function or lambda. */
interface FunctionBase
