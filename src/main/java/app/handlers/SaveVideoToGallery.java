/*
 * Copies the video at the preview activity's filePath into the shared Movies collection and
 * reports the outcome by posting runnables to the UI thread. From API 29 it inserts a MediaStore
 * row marked pending, streams the file into it, then clears the flag. Below API 29 it copies into
 * the public Movies directory and asks the media scanner to index the copy. Any Exception is
 * caught at the end and turned into a ToastRunnable carrying its message. All the work runs in one
 * invokeSuspend call with no suspension point.
 */
package app.handlers;

import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.ralviria.lyricalvideomaker.videomaker.ASJSJJRESB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveVideoToGallery extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ASJSJJRESB this$0;

    public SaveVideoToGallery(ASJSJJRESB videoPreviewActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = videoPreviewActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveVideoToGallery(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveVideoToGallery) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before any file work starts.
        ResultKt.throwOnFailure(obj);
        ASJSJJRESB videoPreviewActivity = this.this$0;
        int i = ASJSJJRESB.FLAG_NONE;
        videoPreviewActivity.getClass();
        try {
            File file = new File(videoPreviewActivity.filePath);
            // A missing source file posts an error message and nothing is written.
            if (!file.exists()) {
                videoPreviewActivity.runOnUiThread(new tasks.ToastRunnable(11, videoPreviewActivity, "Something went wrong"));
            } else {
                int i10 = Build.VERSION.SDK_INT;
                // Android 10+ writes through MediaStore; older versions copy into the public Movies folder.
                if (i10 >= 29) {
                    Uri uri = MediaStore.Video.Media.getContentUri("external_primary");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_display_name", "VID_" + System.currentTimeMillis() + ".mp4");
                    contentValues.put("mime_type", "video/mp4");
                    // relative_path places the item under the Movies folder of the primary volume.
                    contentValues.put("relative_path", Environment.DIRECTORY_MOVIES);
                    // is_pending 1 hides the item from other apps while bytes are still being
                    // written.
                    contentValues.put("is_pending", 1);
                    Uri insert = videoPreviewActivity.getContentResolver().insert(uri, contentValues);
                    // A null Uri means the provider created no row, and that branch only reports
                    // the failure.
                    if (insert != null) {
                        try {
                            OutputStream openOutputStream = videoPreviewActivity.getContentResolver().openOutputStream(insert);
                            FileInputStream fileInputStream = new FileInputStream(file);
                            try {
                                // A null output stream skips the copy; the input stream is still
                                // closed.
                                if (openOutputStream != null) {
                                    try {
                                        // Copies in 8192-byte chunks. closeFinally closes each
                                        // stream, and when an error is already in flight it adds
                                        // any close failure to that error as suppressed instead of
                                        // replacing it.
                                        kotlin.io.ByteStreamsKt.copyTo(fileInputStream, openOutputStream, 8192);
                                    } catch (Throwable th) {
                                        kotlin.io.CloseableKt.closeFinally(openOutputStream, th);
                                        throw th;
                                    }
                                    kotlin.io.CloseableKt.closeFinally(openOutputStream, null);
                                }
                            } catch (Throwable th) {
                                kotlin.io.CloseableKt.closeFinally(fileInputStream, th);
                                throw th;
                            }
                            kotlin.io.CloseableKt.closeFinally(fileInputStream, null);
                        } catch (Exception e) {
                            // A failed copy leaves no half-written pending entry behind.
                            videoPreviewActivity.getContentResolver().delete(insert, null, null);
                            // Rethrowing skips the pending-flag update below and lets the outer
                            // catch report the message.
                            throw e;
                        }
                        // Clearing first makes the update change only is_pending, leaving name,
                        // type and path as inserted.
                        contentValues.clear();
                        contentValues.put("is_pending", 0);
                        videoPreviewActivity.getContentResolver().update(insert, contentValues, null, null);
                        videoPreviewActivity.runOnUiThread(new runners.ActivityRunnable(videoPreviewActivity, 9));
                    } else {
                        videoPreviewActivity.runOnUiThread(new tasks.ToastRunnable(11, videoPreviewActivity, "Failed to create video file"));
                    }
                } else {
                    // Below API 29 the target is a plain file. If the Movies directory cannot be
                    // written, FileOutputStream throws and the outer catch reports it.
                    File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "VID_" + System.currentTimeMillis() + ".mp4");
                    // The input is opened before the output, and the catch around the output
                    // closes the input if opening or copying fails.
                    FileInputStream fileInputStream2 = new FileInputStream(file);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        try {
                            kotlin.io.ByteStreamsKt.copyTo(fileInputStream2, fileOutputStream, 8192);
                        } catch (Throwable th) {
                            kotlin.io.CloseableKt.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        kotlin.io.CloseableKt.closeFinally(fileOutputStream, null);
                    } catch (Throwable th) {
                        kotlin.io.CloseableKt.closeFinally(fileInputStream2, th);
                        throw th;
                    }
                    kotlin.io.CloseableKt.closeFinally(fileInputStream2, null);
                    if (file2.exists()) {
                        // Scanning the new path adds the copy to the media index; the null
                        // callback means completion is not awaited.
                        MediaScannerConnection.scanFile(videoPreviewActivity, new String[]{file2.getAbsolutePath()}, new String[]{"video/mp4"}, null);
                        videoPreviewActivity.runOnUiThread(new runners.ActivityRunnable(videoPreviewActivity, 9));
                    } else {
                        videoPreviewActivity.runOnUiThread(new tasks.ToastRunnable(11, videoPreviewActivity, "File creation failed at " + file2.getAbsolutePath()));
                    }
                }
            }
        } catch (Exception e10) {
            // Only Exception is caught here; an Error would propagate out of invokeSuspend.
            e10.printStackTrace();
            String message = e10.getMessage();
            // An exception with no message, such as a bare NullPointerException, falls back to
            // this fixed text.
            if (message == null) {
                message = "Error saving video";
            }
            videoPreviewActivity.runOnUiThread(new tasks.ToastRunnable(11, videoPreviewActivity, message));
        }
        return Unit.INSTANCE;
    }
}
