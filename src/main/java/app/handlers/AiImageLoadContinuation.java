/*
 * Keeps the locals and resume point of AiImageActivity.pollImageProject across its suspensions.
 * Each resumption stores the delivered value in result, flags label, and calls pollImageProject
 * again with this continuation so that it continues from label.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.AiImageActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AiImageLoadContinuation extends ContinuationImpl {
    public AiImageActivity activity;
    public String requestId;
    public int attemptsRemaining;
    public int retryCount;
    public long pollDelayMs;
    public Object result;
    public int label;
    public final AiImageActivity owner;

    public AiImageLoadContinuation(AiImageActivity owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // pollImageProject reads this back as the value that the suspended call produced.
        this.result = obj;
        // Sign bit marks a resumption so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.pollImageProject(null, this);
    }
}
