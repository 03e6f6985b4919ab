package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.WWKFJHDH;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds WWKFJHDH.startGalbeRio's state between suspensions; L$0 keeps its saved activity.
 */
public final class SecondaryTaskContinuation extends ContinuationImpl {
    public WWKFJHDH L$0;
    public int label;
    public Object result;
    public final WWKFJHDH this$0;

    public SecondaryTaskContinuation(WWKFJHDH activity, Continuation continuation) {
        super(continuation);
        this.this$0 = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit makes startGalbeRio resume at label from this object.
        this.label |= Integer.MIN_VALUE;
        return WWKFJHDH.startGalbeRio(this.this$0, null, null, this);
    }
}
