/*
 * Each invokeSuspend stores the delivered value in result, sets the sign bit of label, and calls
 * waitForImageProject again with this object as its continuation. The fields are public and are
 * not read or written here.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds ClothesChangeActivity.waitForImageProject's locals in J$0, I$0, I$1, L$0 and L$1 between suspensions.
 */
public final class ClothesLoadContinuation extends ContinuationImpl {
    public long J$0;
    public int I$0;
    public int I$1;
    public ClothesChangeActivity L$0;
    public String L$1;
    public Object result;
    public int label;
    public final ClothesChangeActivity this$0;

    public ClothesLoadContinuation(ClothesChangeActivity activity, Continuation continuation) {
        super(continuation);
        this.this$0 = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        int i = ClothesChangeActivity.ZERO;
        // Because the first argument is null, the resumed step can only use what the fields
        // already hold.
        return this.this$0.waitForImageProject(null, this);
    }
}
