/*
 * Resumes BackgroundRemovingActivity.requestUploadItems. Each invokeSuspend records the delivered
 * value in result, sets the sign bit of label, and calls the method again with this object as its
 * continuation.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BackgroundStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BackgroundRemovingActivity this$0;

    public BackgroundStepContinuation(BackgroundRemovingActivity backgroundRemovingActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = backgroundRemovingActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The activity is both the receiver and the first argument of this call.
        return this.this$0.requestUploadItems(this.this$0, this);
    }
}
