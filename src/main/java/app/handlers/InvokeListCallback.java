/*
 * Coroutine body that hands a stored List to a FileResultHandler once and then finishes with Unit.
 * invoke builds a fresh instance through create and runs its body at once. The body has no
 * suspension point, so one invokeSuspend call does all the work.
 */
package app.handlers;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeListCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $this_result;
    /**
     * The same List reference is passed on by create and then to the handler; nothing here copies
     * it.
     */
    public final List $result;

    public InvokeListCallback(FileResultHandler fileResultHandler, List list, Continuation continuation) {
        super(2, continuation);
        this.$this_result = fileResultHandler;
        this.$result = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        List list = this.$result;
        // The scope argument obj is ignored; only the handler and the list carry over to the new
        // instance.
        return new InvokeListCallback((FileResultHandler) this.$this_result, list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvokeListCallback) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before the handler ever sees the list.
        ResultKt.throwOnFailure(obj);
        this.$this_result.invoke(this.$result);
        return Unit.INSTANCE;
    }
}
