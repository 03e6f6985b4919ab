/*
 * Resumption object for ProfessionalPhotoMakingActivity.saveBitmapAndOpen. invokeSuspend stores
 * the resumed value in result, flags label, and calls saveBitmapAndOpen again with a null first
 * argument and this object as the continuation.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PhotoMakingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * Mutable, unlike the final activity used as the receiver; nothing in this class sets it.
     */
    public ProfessionalPhotoMakingActivity photoActivity;
    public final ProfessionalPhotoMakingActivity activity;

    public PhotoMakingContinuation(ProfessionalPhotoMakingActivity activity,
                                   Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumption so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // The value saveBitmapAndOpen returns, possibly a suspension marker, is passed back
        // unchanged.
        return this.activity.saveBitmapAndOpen(null, this);
    }
}
