/*
 * Resumes ClothesChangeActivity.saveBitmapAndOpen. Each invokeSuspend stores the delivered value
 * in result, sets the sign bit of label, and calls that method again with this object as its
 * continuation.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds saveBitmapAndOpen's state between suspensions; L$0 keeps its saved activity.
 */
public final class ActivityJobContinuation extends ContinuationImpl {
    public ClothesChangeActivity L$0;
    public Object result;
    public int label;
    public final ClothesChangeActivity this$0;

    public ActivityJobContinuation(ClothesChangeActivity activity, Continuation continuation) {
        super(continuation);
        this.this$0 = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null here, so anything the resumed step needs must already be in
        // this object's fields.
        return this.this$0.saveBitmapAndOpen(null, this);
    }
}
