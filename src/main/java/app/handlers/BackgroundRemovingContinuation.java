/*
 * Resumption object for BackgroundRemovingActivity.removeBackground. invokeSuspend saves the
 * resumed value in result and flags label. It then re-enters removeBackground with null for both
 * arguments and this object as the continuation, so the call resumes with the stored state.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BackgroundRemovingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BackgroundRemovingActivity activity;

    public BackgroundRemovingContinuation(BackgroundRemovingActivity activity,
                                          Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumption so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // The value removeBackground returns, including a suspension marker, is passed straight
        // back to the caller.
        return this.activity.removeBackground(null, null, this);
    }
}
