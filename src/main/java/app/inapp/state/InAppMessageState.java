/*
 * Mutable holder for in-app message display state. Every value is exposed only through getter and
 * setter pairs, with no validation or locking, so concurrent callers must coordinate among
 * themselves.
 */
package app.inapp.state;

import com.onesignal.inAppMessages.internal.prompt.impl.d_2;

public final class InAppMessageState {
    /**
     * The three reference fields start null until set, and paused starts false.
     */
    private d_2 currentPrompt;
    private String inAppMessageIdShowing;
    /**
     * A boxed Long, so "no dismissal recorded" can be represented as null.
     */
    private Long lastTimeInAppDismissed;
    private boolean paused;

    public final d_2 getCurrentPrompt() {
        return this.currentPrompt;
    }

    public final String getInAppMessageIdShowing() {
        return this.inAppMessageIdShowing;
    }

    public final Long getLastTimeInAppDismissed() {
        return this.lastTimeInAppDismissed;
    }

    public final boolean getPaused() {
        return this.paused;
    }

    public final void setCurrentPrompt(d_2 currentPrompt) {
        this.currentPrompt = currentPrompt;
    }

    public final void setInAppMessageIdShowing(String inAppMessageIdShowing) {
        this.inAppMessageIdShowing = inAppMessageIdShowing;
    }

    public final void setLastTimeInAppDismissed(Long lastTimeInAppDismissed) {
        this.lastTimeInAppDismissed = lastTimeInAppDismissed;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }
}
