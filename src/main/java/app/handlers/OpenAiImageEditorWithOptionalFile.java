/*
 * Two-argument suspend lambda that opens TRUYSJDLK from an AiImageActivity and closes the
 * activity. The file it holds may be null. create copies the activity and file into a new instance
 * for a fresh continuation, and invoke casts the scope argument and runs the body immediately. The
 * body does not suspend: it starts TRUYSJDLK with a "filePath" extra, finishes the activity and
 * returns Unit.
 */
package app.handlers;

import android.content.Intent;

import com.ralviria.lyricalvideomaker.videomaker.AiImageActivity;
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OpenAiImageEditorWithOptionalFile extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AiImageActivity activity;
    public final File file;

    public OpenAiImageEditorWithOptionalFile(AiImageActivity activity, File file, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenAiImageEditorWithOptionalFile(this.activity, this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenAiImageEditorWithOptionalFile) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume before any navigation takes place.
        ResultKt.throwOnFailure(result);
        AiImageActivity activity = this.activity;
        Intent intent = new Intent(activity, TRUYSJDLK.class);
        File file = this.file;
        // A null file puts a null string under "filePath" instead of throwing, so TRUYSJDLK is
        // still opened and must cope with a missing path.
        intent.putExtra("filePath", file != null ? file.getAbsolutePath() : null);
        activity.startActivity(intent);
        // Called after startActivity so the current screen is dropped from the back stack.
        activity.finish();
        return Unit.INSTANCE;
    }
}
