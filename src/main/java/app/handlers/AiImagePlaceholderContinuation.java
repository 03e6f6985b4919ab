/*
 * Resumption object for AiImageActivity.loadPlaceholderImage. invokeSuspend keeps the resumed
 * value in result, flags label, and re-enters loadPlaceholderImage with this object as its only
 * argument.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.AiImageActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AiImagePlaceholderContinuation extends ContinuationImpl {
    /**
     * Mutable, unlike the final owner used for re-entry; nothing in this class assigns it.
     */
    public AiImageActivity activity;
    public Object result;
    public int label;
    public final AiImageActivity owner;

    public AiImagePlaceholderContinuation(AiImageActivity owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumption so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        int i = AiImageActivity.DEFAULT_VALUE;
        // The return value, possibly a suspension marker, is handed back unchanged to whoever
        // resumed this continuation.
        return this.owner.loadPlaceholderImage(this);
    }
}
