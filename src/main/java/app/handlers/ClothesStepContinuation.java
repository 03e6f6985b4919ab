/*
 * Resumption object for ClothesChangeActivity.requestUploadUrls. invokeSuspend puts the resumed
 * value in result, flags label, and re-enters requestUploadUrls with this object as its only
 * argument.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClothesStepContinuation extends ContinuationImpl {
    public int label;
    public final ClothesChangeActivity owner;
    public Object result;

    public ClothesStepContinuation(ClothesChangeActivity owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumption so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Whatever requestUploadUrls returns, including a suspension marker, is returned as is.
        return this.owner.requestUploadUrls(this);
    }
}
