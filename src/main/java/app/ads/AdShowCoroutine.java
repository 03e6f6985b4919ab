/*
 * One-argument coroutine body that passes the shared AppState.pendingCallbacks list to an optional
 * callback and completes without suspending. Unlike AdActionCoroutine, it takes no scope argument,
 * only a continuation.
 */
package app.ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdShowCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final Function1 $onComplete;

    public AdShowCoroutine(Function1 onComplete, Continuation continuation) {
        super(1, continuation);
        this.$onComplete = onComplete;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new AdShowCoroutine(this.$onComplete, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((AdShowCoroutine) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so the callback is skipped.
        ResultKt.throwOnFailure(result);
        Function1 onComplete = this.$onComplete;
        if (onComplete != null) {
            StateLock lock = AppState.lock;
            // Passes the live static list rather than a snapshot, so the callback works on the
            // shared data.
            onComplete.invoke(AppState.pendingCallbacks);
        }
        return Unit.INSTANCE;
    }
}
