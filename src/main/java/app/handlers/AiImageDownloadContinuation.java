/*
 * Resumption object for AiImageActivity.downloadResultFile. When the awaited step completes,
 * invokeSuspend stores the value it produced in result and flags label. It then calls
 * downloadResultFile again with this object so that call continues from its saved state.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.AiImageActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AiImageDownloadContinuation extends ContinuationImpl {
    /**
     * Mutable, unlike the final owner; nothing in this class assigns it.
     */
    public AiImageActivity activity;
    public Object result;
    public int label;
    public final AiImageActivity owner;

    public AiImageDownloadContinuation(AiImageActivity owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumption so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Whatever downloadResultFile returns, including a suspension marker, goes straight back
        // to the coroutine runtime.
        return this.owner.downloadResultFile(null, this);
    }
}
