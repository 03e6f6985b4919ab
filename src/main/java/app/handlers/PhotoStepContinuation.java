/*
 * Resumes ProfessionalPhotoMakingActivity.requestUploadUrls. Each invokeSuspend records the
 * delivered value in result, sets the sign bit of label, and calls the method again with this
 * object as its continuation.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PhotoStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProfessionalPhotoMakingActivity this$0;

    public PhotoStepContinuation(ProfessionalPhotoMakingActivity professionalPhotoMakingActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = professionalPhotoMakingActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Only the continuation is passed, so there is no argument to rebuild on resume.
        return this.this$0.requestUploadUrls(this);
    }
}
