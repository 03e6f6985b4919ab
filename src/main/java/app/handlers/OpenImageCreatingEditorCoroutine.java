/*
 * Two-argument suspend lambda that hands a possibly-null file from ImageCreatingActivity to
 * TRUYSJDLK. create copies the activity and file into a new instance tied to a fresh continuation,
 * and invoke casts its first argument to CoroutineScope. It then runs the body immediately. The
 * body never suspends: it builds an Intent with a "filePath" extra, starts TRUYSJDLK, finishes the
 * creating activity and returns Unit.
 */
package app.handlers;

import android.content.Intent;

import com.ralviria.lyricalvideomaker.videomaker.ImageCreatingActivity;
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OpenImageCreatingEditorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageCreatingActivity activity;
    public final File file;

    public OpenImageCreatingEditorCoroutine(ImageCreatingActivity activity,
                                            File file,
                                            Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenImageCreatingEditorCoroutine(this.activity, this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenImageCreatingEditorCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, so nothing is started in that case.
        ResultKt.throwOnFailure(result);
        ImageCreatingActivity activity = this.activity;
        Intent intent = new Intent(activity, TRUYSJDLK.class);
        File file = this.file;
        // A null file yields a null "filePath" extra instead of an exception, so TRUYSJDLK opens
        // either way and must accept an absent path.
        intent.putExtra("filePath", file != null ? file.getAbsolutePath() : null);
        activity.startActivity(intent);
        // finish after startActivity removes the creating screen, so Back from TRUYSJDLK does not
        // reopen it.
        activity.finish();
        return Unit.INSTANCE;
    }
}
