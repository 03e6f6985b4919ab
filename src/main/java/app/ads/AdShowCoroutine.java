package app.ads;

import app.handlers.ClickActionHandler;
import continuation.Continuation;
import intrinsics.CoroutineSingletons;
import results.CoroutineResult;
import suspend.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument suspend lambda that never suspends. It hands AppState.pendingCallbacks to the
 * stored handler once, then completes with Unit.
 */
public final class AdShowCoroutine extends SuspendLambda implements Function1 {
    public final Function1 $onComplete;

    public AdShowCoroutine(ClickActionHandler onComplete, Continuation continuation) {
        super(1, continuation);
        this.$onComplete = onComplete;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Each invocation gets a fresh instance bound to the given continuation, reusing the same
        // handler.
        return new AdShowCoroutine((ClickActionHandler) this.$onComplete, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((AdShowCoroutine) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineResult.checkResult(result);
        Function1 onComplete = this.$onComplete;
        // With a null handler the coroutine finishes without doing anything.
        if (onComplete != null) {
            StateLock lock = AppState.lock;
            onComplete.invoke(AppState.pendingCallbacks);
        }
        return Unit.INSTANCE;
    }
}
