/*
 * Resumes BackgroundRemovingActivity.pollProjectResult. Each invokeSuspend keeps the delivered
 * value in result, sets the sign bit of label, and calls pollProjectResult again with this object
 * as its continuation. The long, int, activity and String fields are public and are not read or
 * written here.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BackgroundLoadContinuation extends ContinuationImpl {
    public long J$0;
    public int I$0;
    public int I$1;
    public BackgroundRemovingActivity L$0;
    public String L$1;
    public Object result;
    public int label;
    public final BackgroundRemovingActivity this$0;

    public BackgroundLoadContinuation(BackgroundRemovingActivity backgroundRemovingActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = backgroundRemovingActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        int i = BackgroundRemovingActivity.DEFAULT_FLAG;
        // The first argument is null, so the resumed step can only rely on what this object's
        // fields already hold.
        return this.this$0.pollProjectResult(null, this);
    }
}
