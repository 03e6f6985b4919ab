/*
 * Resumption object for ClothesChangeActivity.startClothesChange. invokeSuspend stores the resumed
 * value in result, marks label, and calls startClothesChange again with two null arguments and
 * this object.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClothesJobContinuation extends ContinuationImpl {
    /**
     * Mutable, unlike the final owner; nothing in this class writes to it.
     */
    public ClothesChangeActivity activity;
    public Object result;
    public int label;
    public final ClothesChangeActivity owner;

    public ClothesJobContinuation(ClothesChangeActivity owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumption so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // The return value, possibly a suspension marker, goes back unchanged to the coroutine
        // runtime.
        return this.owner.startClothesChange(null, null, this);
    }
}
