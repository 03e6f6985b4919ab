/*
 * Resumes BackgroundRemovingActivity.uploadImage. Each invokeSuspend keeps the delivered value in
 * result, sets the sign bit of label, and calls uploadImage again with this object as its
 * continuation.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BackgroundTaskContinuation extends ContinuationImpl {
    public BackgroundRemovingActivity L$0;
    public int label;
    public Object result;
    public final BackgroundRemovingActivity this$0;

    public BackgroundTaskContinuation(BackgroundRemovingActivity backgroundRemovingActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = backgroundRemovingActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // getFace1() is read again at each resume rather than taken from a saved field, and the
        // second argument is always null here.
        return this.this$0.uploadImage(this.this$0, null, this.this$0.getFace1(), this);
    }
}
