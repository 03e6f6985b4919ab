package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.WWKFJHDH;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds WWKFJHDH.requestUploadUrls's step and result between suspensions.
 */
public final class SecondaryStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WWKFJHDH this$0;

    public SecondaryStepContinuation(WWKFJHDH activity, Continuation continuation) {
        super(continuation);
        this.this$0 = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit makes requestUploadUrls resume at label from this object.
        this.label |= Integer.MIN_VALUE;
        return WWKFJHDH.requestUploadUrls(this.this$0, this);
    }
}
