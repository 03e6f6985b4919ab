/*
 * Resumption object for the static WWKFJHDH.uploadFromUri. invokeSuspend records the resumed value
 * in result, flags label, and re-enters uploadFromUri. Because that method is static, the stored
 * activity is passed as its first argument, followed by two nulls and this object.
 */
package app.handlers;

import com.ralviria.lyricalvideomaker.videomaker.WWKFJHDH;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondaryUploadContinuation extends ContinuationImpl {
    public final WWKFJHDH activity;
    public int label;
    public Object result;

    public SecondaryUploadContinuation(WWKFJHDH activity, Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumption so the suspend function reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        // The returned value, possibly a suspension marker, is handed straight back to the caller.
        return WWKFJHDH.uploadFromUri(this.activity, null, null, this);
    }
}
