/*
 * Each invokeSuspend records the delivered value in result, sets the sign bit of label, and calls
 * uploadImageFromUri again with this object as its continuation.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds ClothesChangeActivity.uploadImageFromUri's step and result between suspensions.
 */
public final class ClothesTaskContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ClothesChangeActivity this$0;

    public ClothesTaskContinuation(ClothesChangeActivity activity, Continuation continuation) {
        super(continuation);
        this.this$0 = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null and this class keeps only label and result, so the
        // resumed step can rely on nothing else from here.
        return this.this$0.uploadImageFromUri(null, null, this);
    }
}
