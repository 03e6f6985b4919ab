/*
 * Adds boolean modifier queries to a callable, with isSuspend overriding an inherited declaration.
 */
package callables;

import lambdas.FunctionBase;

public interface CallableFlags extends CallableBase, FunctionBase {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
