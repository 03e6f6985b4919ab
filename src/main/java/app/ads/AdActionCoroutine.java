/*
 * Coroutine body that, when started, hands the shared AppState.pendingCallbacks list to an
 * optional callback and finishes without ever suspending. Each start goes through create, which
 * copies the stored callback into a fresh instance, and invokeSuspend then runs once on that
 * instance.
 */
package app.ads;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AdActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $onComplete;

    public AdActionCoroutine(Function1 onComplete, Continuation continuation) {
        super(2, continuation);
        this.$onComplete = onComplete;
    }

    /**
     * Called for each launch; the value argument is ignored, and only the callback carries over to
     * the new instance.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AdActionCoroutine(this.$onComplete, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AdActionCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so the callback does not run in
        // that case.
        ResultKt.throwOnFailure(result);
        Function1 onComplete = this.$onComplete;
        if (onComplete != null) {
            StateLock lock = AppState.lock;
            // A null callback skips straight to completion; otherwise the callback gets the live
            // static list itself, so any change it makes is visible through AppState.
            onComplete.invoke(AppState.pendingCallbacks);
        }
        return Unit.INSTANCE;
    }
}
