/*
 * Two-argument suspend lambda that opens ASJSJJRESB from a QQSDKJKD activity using a file that may
 * be null. create clones the activity and file onto a new continuation, and invoke casts the scope
 * and runs the body at once. The body never suspends: it puts a "filePath" extra on the Intent,
 * starts ASJSJJRESB, finishes the current activity and returns Unit.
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

public final class OpenAiVideoEditorWithOptionalFile extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QQSDKJKD activity;
    public final File file;

    public OpenAiVideoEditorWithOptionalFile(QQSDKJKD activity, File file, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenAiVideoEditorWithOptionalFile(this.activity, this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenAiVideoEditorWithOptionalFile) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume before an Intent is built.
        ResultKt.throwOnFailure(result);
        QQSDKJKD activity = this.activity;
        Intent intent = new Intent(activity, ASJSJJRESB.class);
        File file = this.file;
        // For a null file the extra is a null string rather than an exception, so ASJSJJRESB
        // always starts and must handle a missing path.
        intent.putExtra("filePath", file != null ? file.getAbsolutePath() : null);
        activity.startActivity(intent);
        // Finishing after the start removes this activity from the back stack.
        activity.finish();
        return Unit.INSTANCE;
    }
}
