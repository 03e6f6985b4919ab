/*
 * The path travels as the "filePath" extra, built with getAbsolutePath(). invoke calls create,
 * which ignores the scope argument and copies only the activity and file, then runs the body once
 * with no suspension point.
 */
package app.handlers;

import android.content.Intent;

import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK;
import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that opens TRUYSJDLK with this file and then closes ClothesChangeActivity. Each run gets its
 * own instance from create.
 */
public final class OpenEditorAfterCopy extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ClothesChangeActivity this$0;
    public final File $file;

    public OpenEditorAfterCopy(ClothesChangeActivity activity, File file, Continuation continuation) {
        super(2, continuation);
        this.this$0 = activity;
        this.$file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance shares the same activity and File object as this one.
        return new OpenEditorAfterCopy(this.this$0, this.$file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenEditorAfterCopy) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the result is rethrown before any intent is built, so nothing is
        // started and the activity stays open.
        ResultKt.throwOnFailure(obj);
        Intent intent = new Intent(this.this$0, TRUYSJDLK.class);
        File file = this.$file;
        // A null file gives a null "filePath" extra instead of an exception, so TRUYSJDLK is still
        // started and the activity still finishes.
        intent.putExtra("filePath", file != null ? file.getAbsolutePath() : null);
        this.this$0.startActivity(intent);
        // Finishing after the start removes ClothesChangeActivity, so back from TRUYSJDLK does not return to
        // it.
        this.this$0.finish();
        return Unit.INSTANCE;
    }
}
