/*
 * Two-argument suspend lambda that leaves a WWKFJHDH activity for TRUYSJDLK. create copies the
 * activity and file into a new instance bound to a fresh continuation, and invoke casts the first
 * argument to CoroutineScope. The body then runs directly and does not suspend. It starts
 * TRUYSJDLK with the file's absolute path as "filePath" and finishes WWKFJHDH.
 */
package app.handlers;

import android.content.Intent;

import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK;
import com.ralviria.lyricalvideomaker.videomaker.WWKFJHDH;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OpenEditorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WWKFJHDH activity;
    public final File file;

    public OpenEditorCoroutine(WWKFJHDH activity, File file, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenEditorCoroutine(this.activity, this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenEditorCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume is rethrown before any navigation.
        ResultKt.throwOnFailure(result);
        WWKFJHDH activity = this.activity;
        Intent intent = new Intent(activity, TRUYSJDLK.class);
        // file must be non-null. A null file throws NullPointerException before startActivity,
        // leaving WWKFJHDH open.
        intent.putExtra("filePath", this.file.getAbsolutePath());
        activity.startActivity(intent);
        // finish runs after the start so WWKFJHDH is dropped from the back stack.
        activity.finish();
        return Unit.INSTANCE;
    }
}
