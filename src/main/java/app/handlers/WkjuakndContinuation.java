package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.WKJUAKND;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of a suspended startClothesChange call on owner: the resumed value and the
 * resume point.
 */
public final class WkjuakndContinuation extends ContinuationImpl {
    public WKJUAKND activity;
    public Object result;
    public int label;
    public final WKJUAKND owner;

    public WkjuakndContinuation(WKJUAKND owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumption so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Null inputs, because resumption is driven by this continuation.
        return WKJUAKND.startClothesChange(this.owner, null, null, this);
    }
}
