/*
 * Resumes ProfessionalPhotoMakingActivity.pollProject. Each invokeSuspend keeps the delivered
 * value in result, sets the sign bit of label, and calls pollProject again with this object as its
 * continuation. The long, int, activity and String fields are public and are not read or written
 * here.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PhotoLoadContinuation extends ContinuationImpl {
    public long J$0;
    public int I$0;
    public int I$1;
    public ProfessionalPhotoMakingActivity L$0;
    public String L$1;
    public Object result;
    public int label;
    public final ProfessionalPhotoMakingActivity this$0;

    public PhotoLoadContinuation(ProfessionalPhotoMakingActivity professionalPhotoMakingActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = professionalPhotoMakingActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        int i = ProfessionalPhotoMakingActivity.AI_FLAGS_NONE;
        // The first argument is null, so the resumed step can only use what the fields already
        // hold.
        return this.this$0.pollProject(null, this);
    }
}
