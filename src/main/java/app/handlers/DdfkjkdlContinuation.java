package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.DDFKJKDL;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of a suspended downloadResultFile call. owner is the instance the call belongs
 * to.
 */
public final class DdfkjkdlContinuation extends ContinuationImpl {
    public DDFKJKDL activity;
    public Object result;
    public int label;
    public final DDFKJKDL owner;

    public DdfkjkdlContinuation(DDFKJKDL owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumption so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Null input, because resumption is driven by this continuation.
        return DDFKJKDL.downloadResultFile(this.owner, null, this);
    }
}
