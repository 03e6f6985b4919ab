/*
 * Starts TRUYSJDLK with the absolute path of a file from ClothesChangeActivity under the
 * "filePath" extra, then finishes that activity. invoke gets a fresh instance from create and runs
 * the body once. The body has no suspension point.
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

public final class OpenEditorWithPath extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ClothesChangeActivity this$0;
    public final File $file;

    public OpenEditorWithPath(ClothesChangeActivity activity, File file, Continuation continuation) {
        super(2, continuation);
        this.this$0 = activity;
        this.$file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument obj is ignored; the new instance shares the same activity and File
        // object.
        return new OpenEditorWithPath(this.this$0, this.$file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenEditorWithPath) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the result is rethrown before the intent is built, so neither
        // startActivity nor finish runs.
        ResultKt.throwOnFailure(obj);
        Intent intent = new Intent(this.this$0, TRUYSJDLK.class);
        // A null file throws NullPointerException here, before startActivity, so ClothesChangeActivity stays
        // open.
        intent.putExtra("filePath", this.$file.getAbsolutePath());
        this.this$0.startActivity(intent);
        // Finishing after the start means back from TRUYSJDLK does not return to ClothesChangeActivity.
        this.this$0.finish();
        return Unit.INSTANCE;
    }
}
