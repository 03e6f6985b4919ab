/*
 * Countdown timer that does nothing on its one-second ticks and calls the stored callback once the
 * full duration has elapsed.
 */
package app.ads;

import android.os.CountDownTimer;

import kotlin.jvm.functions.Function0;

public final class AdTimeoutTimer extends CountDownTimer {
    public final Function0 $timeoutCallback;

    public AdTimeoutTimer(Function0 timeoutCallback, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.$timeoutCallback = timeoutCallback;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        // The callback is invoked without a null check, so it must be non-null.
        this.$timeoutCallback.invoke();
    }
}
