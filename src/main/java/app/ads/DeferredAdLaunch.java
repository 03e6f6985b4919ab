package app.ads;

import coroutines.CoroutineBuilders;
import coroutines.CoroutineDispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Launching is deferred until invoke is called.
 */
public final class DeferredAdLaunch implements Function0 {
    public final boolean $shouldShowInterstitial;

    public DeferredAdLaunch(boolean shouldShowInterstitial) {
        this.$shouldShowInterstitial = shouldShowInterstitial;
    }

    @Override
    public final Object invoke() {
        // Runs on the background dispatcher. It returns Unit right after scheduling, without
        // waiting for the coroutine.
        CoroutineBuilders.launch(CoroutineBuilders.scopeOf(CoroutineDispatchers.background), null, 0, new AdLaunchCoroutine(this.$shouldShowInterstitial, null), 3);
        return Unit.INSTANCE;
    }
}
