/*
 * Resumes WWKFJHDH.pollResult. Each invokeSuspend keeps the delivered value in result, sets the
 * sign bit of label, and calls pollResult again with this object as its continuation. The long,
 * int, activity and String fields are public and are not read or written here.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.WWKFJHDH;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondaryLoadContinuation extends ContinuationImpl {
    public long J$0;
    public int I$0;
    public int I$1;
    public WWKFJHDH L$0;
    public String L$1;
    public Object result;
    public int label;
    public final WWKFJHDH this$0;

    public SecondaryLoadContinuation(WWKFJHDH activity, Continuation continuation) {
        super(continuation);
        this.this$0 = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        int i = WWKFJHDH.DEFAULT_FLAG;
        // The first argument is null, so the resumed step can only use what this object's fields
        // already hold.
        return this.this$0.pollResult(null, this);
    }
}
