/*
 * Resumes ProfessionalPhotoMakingActivity.generateHeadshot. Each invokeSuspend keeps the delivered
 * value in result, sets the sign bit of label, and calls generateHeadshot again with this object
 * as its continuation.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PhotoJobContinuation extends ContinuationImpl {
    public ProfessionalPhotoMakingActivity L$0;
    public int label;
    public Object result;
    public final ProfessionalPhotoMakingActivity this$0;

    public PhotoJobContinuation(ProfessionalPhotoMakingActivity professionalPhotoMakingActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = professionalPhotoMakingActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null, so the resumed step must take what it needs from this
        // object's fields.
        return this.this$0.generateHeadshot(null, this);
    }
}
