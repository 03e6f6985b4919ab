/*
 * Deferred action that, when invoked, starts AdLaunchCoroutine with the stored flag on an
 * IO-dispatcher scope and returns at once.
 */
package app.ads;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAdLaunch implements Function0 {
    public final boolean $shouldShowInterstitial;

    public DeferredAdLaunch(boolean shouldShowInterstitial) {
        this.$shouldShowInterstitial = shouldShowInterstitial;
    }

    @Override
    public final Object invoke() {
        // A new scope is built on each call and the returned Job is dropped, so the caller can
        // neither wait for nor cancel the launch.
        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AdLaunchCoroutine(this.$shouldShowInterstitial));
        return Unit.INSTANCE;
    }
}
