/*
 * Two-argument suspend lambda that moves from a QQSDKJKD activity to ASJSJJRESB. create copies the
 * activity and file into a new instance on a fresh continuation, and invoke casts its first
 * argument to CoroutineScope. The body then runs without suspending. It passes the file's absolute
 * path as the "filePath" extra, starts ASJSJJRESB and finishes the QQSDKJKD activity.
 */
package app.handlers;

import android.content.Intent;

import com.ralviria.lyricalvideomaker.videomaker.ASJSJJRESB;
import com.ralviria.lyricalvideomaker.videomaker.QQSDKJKD;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OpenAiVideoEditorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QQSDKJKD activity;
    public final File file;

    public OpenAiVideoEditorCoroutine(QQSDKJKD activity, File file, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenAiVideoEditorCoroutine(this.activity, this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenAiVideoEditorCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Propagates a failed resume before anything is started.
        ResultKt.throwOnFailure(result);
        QQSDKJKD activity = this.activity;
        Intent intent = new Intent(activity, ASJSJJRESB.class);
        // file must be non-null. A null file throws NullPointerException here, and the current
        // activity is neither left nor finished.
        intent.putExtra("filePath", this.file.getAbsolutePath());
        activity.startActivity(intent);
        // finish comes after startActivity, so Back from ASJSJJRESB skips this activity.
        activity.finish();
        return Unit.INSTANCE;
    }
}
