/*
 * Resumption object for ProfessionalPhotoMakingActivity.uploadImage. invokeSuspend keeps the
 * resumed value in result, marks label, and re-enters uploadImage with two null arguments and this
 * object as the continuation.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PhotoUploadContinuation extends ContinuationImpl {
    public final ProfessionalPhotoMakingActivity activity;
    public int label;
    public Object result;

    public PhotoUploadContinuation(ProfessionalPhotoMakingActivity activity, Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumption so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // Whatever uploadImage returns, including a suspension marker, goes back to the coroutine
        // runtime as is.
        return this.activity.uploadImage(null, null, this);
    }
}
