/*
 * Resumption object for QQSDKJKD.requestVideoFile. invokeSuspend records the resumed value in
 * result, marks label, and calls requestVideoFile again with null for its first argument and this
 * object as the continuation.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.QQSDKJKD;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AiVideoDownloadContinuation extends ContinuationImpl {
    public QQSDKJKD activity;
    public Object result;
    public int label;
    public final QQSDKJKD owner;

    public AiVideoDownloadContinuation(QQSDKJKD owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumption so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // The result of re-entry, including a suspension marker, is returned as is to the
        // coroutine runtime.
        return this.owner.requestVideoFile(null, this);
    }
}
