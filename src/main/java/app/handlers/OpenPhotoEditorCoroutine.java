/*
 * Two-argument suspend lambda that opens TRUYSJDLK from a ProfessionalPhotoMakingActivity and
 * closes that activity. create copies the activity and file into a new instance on a fresh
 * continuation, and invoke casts its first argument to CoroutineScope before running the body. The
 * body completes without suspending: it passes the file's absolute path as "filePath", starts
 * TRUYSJDLK, finishes the activity and returns Unit.
 */
package app.handlers;

import android.content.Intent;

import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity;
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OpenPhotoEditorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfessionalPhotoMakingActivity activity;
    public final File file;

    public OpenPhotoEditorCoroutine(ProfessionalPhotoMakingActivity activity,
                                    File file,
                                    Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenPhotoEditorCoroutine(this.activity, this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenPhotoEditorCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume is rethrown before any Intent is built.
        ResultKt.throwOnFailure(result);
        ProfessionalPhotoMakingActivity activity = this.activity;
        Intent intent = new Intent(activity, TRUYSJDLK.class);
        // file must be non-null. A null file throws NullPointerException here, and the photo
        // activity is neither left nor finished.
        intent.putExtra("filePath", this.file.getAbsolutePath());
        activity.startActivity(intent);
        // Called after startActivity so the photo screen leaves the back stack.
        activity.finish();
        return Unit.INSTANCE;
    }
}
