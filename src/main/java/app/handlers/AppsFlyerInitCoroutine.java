/*
 * Single-argument suspend lambda bound to a SplashActivity that sets up the AppsFlyer SDK. create
 * copies the activity into a new instance tied to a fresh continuation, and invoke builds one and
 * runs its body right away with Unit. The body never suspends. It reads the id from the
 * AppSettings singleton and, if the id is present, initialises and then starts the SDK for the
 * activity.
 */
package app.handlers;

import android.content.SharedPreferences;

import app.settings.AppSettings;

import com.appsflyer.AppsFlyerLib;
import com.ralviria.lyricalvideomaker.videomaker.SplashActivity;
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class AppsFlyerInitCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final SplashActivity activity;

    public AppsFlyerInitCoroutine(SplashActivity activity, Continuation continuation) {
        super(1, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new AppsFlyerInitCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((AppsFlyerInitCoroutine) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows first if the lambda was resumed with a failure, so no SDK work happens on a
        // failed resume.
        ResultKt.throwOnFailure(result);
        SplashActivity activity = this.activity;
        try {
            SharedPreferences prefs = App.prefs;
            String appsFlyerId = AppSettings.getInstance().settings.getAppsFlyerId();
            // A null or empty id skips both calls, so init and start run together or not at all.
            if (appsFlyerId != null && appsFlyerId.length() > 0) {
                AppsFlyerLib.getInstance().init(appsFlyerId, null, activity);
                // start comes after init because it depends on the id passed to init.
                AppsFlyerLib.getInstance().start(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
