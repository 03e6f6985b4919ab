/*
 * Packs many small, unrelated jobs into one Runnable. The int kind, fixed at construction, picks
 * the branch of run() that executes, and target and payload carry that branch's two operands, cast
 * to the types the branch expects. The branches cover: running a wrapped task under an optional
 * StrictMode policy, activity recreation steps, ad loading, resuming continuations, font and value
 * callbacks, measurement startup and consent handling, service-client messages, and draining a
 * serial task queue. Apart from these three fields the object holds no state. Only payload is
 * mutable, so drainQueue can reuse one instance for a chain of tasks. A kind paired with the wrong
 * operands only fails, with a ClassCastException, when run() executes.
 */
package app.tasks;

import app.delayed.CarouselRunnable;

import app.fontrequest.FontCallbackRef;

import app.coroutines.CoroutineBuilders;
import app.coroutines.Dispatcher;
import app.coroutines.ResumableContinuation;

import app.measurement.AppInfo;
import app.measurement.AppMetadata;
import app.measurement.ConditionalRunner;
import app.measurement.ConditionalUserProperty;
import app.measurement.ConsentSettings;
import app.measurement.ConsentStatus;
import app.measurement.ConsentType;
import app.measurement.ConsentUpdateTask;
import app.measurement.DelayedTask;
import app.measurement.DmaConsent;
import app.measurement.EventInterceptor;
import app.measurement.FeatureFlag;
import app.measurement.Flags;
import app.measurement.IdentityProvider;
import app.measurement.JobCompleter;
import app.measurement.LocalStorage;
import app.measurement.LogChannel;
import app.measurement.LongPreference;
import app.measurement.Measurement;
import app.measurement.MeasurementConfig;
import app.measurement.MeasurementFrontend;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementScheduler;
import app.measurement.MeasurementService;
import app.measurement.MeasurementSettings;
import app.measurement.MeasurementUtils;
import app.measurement.PersistedConfig;
import app.measurement.ReferrerRequest;
import app.measurement.ScreenInfo;
import app.measurement.ServiceClient;
import app.measurement.ServiceConnectionHandler;
import app.measurement.ServiceTask;
import app.measurement.SessionManager;
import app.measurement.TcfPreferenceListener;
import app.measurement.TimedTask;
import app.measurement.TriggerUri;
import app.measurement.UploadController;
import app.measurement.WorkerAccess;
import app.measurement.WorkerThread;

import app.scheduling.SerialDispatcher;

import app.work.ForegroundWorker;
import app.work.WorkRunner;

import app.adrequest.AdRequestHolder;
import app.adrequest.AdRequestFactory;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.work.Worker;

import app.adlog.AdLogger;
import app.ads.AdmobAdRequest;
import app.ads.AdmobNativeAd;
import app.ads.BannerView;
import app.compat.ContextHelper;
import app.connection.ConnectionError;
import app.consumer.ValueSink;
import app.fonts.FontLoadCallback;
import app.futures.CancelledMarker;
import app.futures.SettableResult;
import app.hooks.InterceptorHandle;
import app.hooks.StateWatcher;
import app.installreferrer.ReferrerConnection;
import app.jobs.JobServiceHolder;
import app.listenable.ListenableResult;
import app.logs.WorkLog;
import app.mainthread.HandlerBackedDispatcher;
import app.prefs.StringPref;
import app.recreation.RecreationLifecycleTracker;
import app.recreation.RecreationReflection;
import app.results.Failures;
import app.signals.SignalsCallback;
import app.signals.SignalsResult;
import app.wrappers.PackageInfoWrapper;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzbuh;
import com.google.android.gms.internal.measurement.zzbr;
import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.internal.measurement.zzdh;
import com.google.android.gms.internal.measurement.zzih;
import com.google.android.gms.internal.measurement.zzqr;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import org.json.JSONObject;

import app.outcome.ResultWrapper;
import app.outcome.ResultHolder;

import v4.ThreadChecks;

/**
 * Each kind from 0 to 28 has its own case in run(). Any other value falls through to the default
 * case, which starts a WorkRunner's worker, so an unlisted kind is never ignored silently.
 */
public final class TaskRunner implements Runnable {
    /**
     * Fixed for the object's life; every caller must pass target and payload objects that match
     * the casts in the case this value selects.
     */
    public final int kind;
    /**
     * Left non-final because drainQueue overwrites it with each task it polls; every other case
     * only reads it.
     */
    public Object payload;
    /**
     * Never reassigned; for most kinds it is the object acted upon, while payload supplies the
     * argument or the callback.
     */
    public final Object target;

    /**
     * No check ties the operands to kind here; a mismatch is found only by the casts in run().
     */
    public TaskRunner(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind to 13, so run() takes the install-referrer case, with service as payload and
     * request as target.
     */
    public TaskRunner(ReferrerRequest request, zzbr service, ServiceConnection connection) {
        kind = 13;
        this.payload = service;
        target = request;
    }

    /**
     * Stores the same three fields as the first constructor, only with payload given before
     * target; the boolean does not affect any field.
     */
    public TaskRunner(Object payload, Object target, int kind, boolean payloadFirst) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Handles kind 24: target is a ServiceConnectionHandler and payload a ConnectionError. The
     * client's service reference is cleared before anything else, so code running later sees no
     * service. Only the combination of the DELAYED_RECONNECT flag and error code 7777 leads to a
     * delayed retry; any other error, or the flag being off, reports the loss at once through
     * onConnectionLost.
     */
    private void handleConnectionLost() {
        ServiceClient client = ((ServiceConnectionHandler) target).client;
        client.service = null;
        if (((Measurement) client.host).settings.isEnabled(null, Flags.DELAYED_RECONNECT)
                && ((ConnectionError) payload).errorCode == 7777) {
            // The single-thread scheduler is created on first use and kept on the client, so
            // repeated losses share one thread and do not each start a new pool.
            if (client.reconnectExecutor == null) {
                client.reconnectExecutor = Executors.newScheduledThreadPool(1);
            }
            // The delay is read from the flag on each loss and cast to Long, so the flag must hold
            // a Long. The scheduled CarouselRunnable wraps this same runner with the argument 10.
            client.reconnectExecutor.schedule(new CarouselRunnable(this, 10), ((Long) Flags.RECONNECT_DELAY_MS.get(null)).longValue(),
                    TimeUnit.MILLISECONDS);
            return;
        }
        client.onConnectionLost();
    }

    /**
     * Handles kind 26: target is the scheduler and payload the Runnable to queue. The worker
     * thread is ensured and the worker check runs before the pending list is touched. The list is
     * created lazily on the first enqueue, and processPending is called right after each add, so
     * every queued task gets a processing pass.
     */
    private void queueRunnable() {
        MeasurementScheduler scheduler = (MeasurementScheduler) target;
        scheduler.ensureWorkerThread();
        scheduler.getWorker().checkOnWorker();
        if (scheduler.pendingTasks == null) {
            scheduler.pendingTasks = new ArrayList<>();
        }
        scheduler.pendingTasks.add((Runnable) payload);
        scheduler.processPending();
    }

    /**
     * Handles kind 27, with three outcomes. If any signals were collected, they are sent as one
     * JSON object string, even when an error is also recorded. If there are no signals and no
     * error, success is reported with an empty string. Only no signals combined with a non-null
     * error reaches onSignalsCollectionFailed. For example, a map holding key a with value 1 is
     * delivered as the JSON text of that one-entry object.
     */
    private void deliverSignals() {
        SignalsResult signalsResult = (SignalsResult) target;
        HashMap concurrentHashMap = signalsResult.signals;
        SignalsCallback tokenCacheStore = (SignalsCallback) payload;
        if (concurrentHashMap.size() > 0) {
            tokenCacheStore.onSignalsCollected(new JSONObject(concurrentHashMap).toString());
            return;
        }
        String str = signalsResult.error;
        if (str == null) {
            tokenCacheStore.onSignalsCollected("");
        } else {
            tokenCacheStore.onSignalsCollectionFailed(str);
        }
    }

    /**
     * Handles kind 28: runs the current task, then keeps polling the SerialDispatcher until it
     * returns null. Each failure goes to CoroutineBuilders.handleException with an empty context,
     * so one throwing task does not stop the ones queued after it. The counter is never reset.
     * Once it reaches 16, every later iteration asks the dispatcher whether it needs to take over.
     */
    private void drainQueue() {
        int executed = 0;
        while (true) {
            try {
                ((Runnable) payload).run();
            } catch (Throwable th4) {
                CoroutineBuilders.handleException(EmptyCoroutineContext.INSTANCE, th4);
            }
            SerialDispatcher serialDispatcher = (SerialDispatcher) target;
            Runnable runnable = serialDispatcher.pollTask();
            if (runnable == null) {
                return;
            }
            // The polled task is stored before the yield check, so a runner that gets
            // re-dispatched resumes with the next task instead of rerunning the finished one.
            // Tracing it: task 1 runs, task 2 is polled and the count becomes 1, and so on. After
            // task 16 runs, task 17 is polled and the count reaches 16, so task 17 is the one
            // handed to dispatch.
            payload = runnable;
            // After 16 tasks in a row, give the underlying dispatcher a chance to run other work.
            if (++executed >= 16) {
                Dispatcher dispatcher = serialDispatcher.dispatcher;
                if (dispatcher.needsDispatch()) {
                    // Re-dispatching this same object, rather than looping on, lets the dispatcher
                    // interleave other work; when needsDispatch is false the drain simply
                    // continues on this thread.
                    dispatcher.dispatch(serialDispatcher, this);
                    return;
                }
            }
        }
    }

    /**
     * Every case returns once its work is done, so no case falls through into the next; the casts
     * inside each case define the operand types that the matching kind requires.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 runs payload on the current thread. When detectNetworkViolations is set,
                // a StrictMode policy is installed first that detects network access and applies
                // penaltyDeath, which ends the process if the task touches the network on this
                // thread.
                CallbackHolder abstractExecutorService = (CallbackHolder) target;
                if (abstractExecutorService.detectNetworkViolations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) payload).run();
                } catch (Throwable th2) {
                    // Any Throwable from the task is passed to the holder's errorHandler instead
                    // of propagating, so the executing thread does not see the failure.
                    abstractExecutorService.errorHandler.handle(th2);
                }
                return;
            }
            case 1:
                ((RecreationLifecycleTracker) payload).currentActivity = target;
                return;
            case 2:
                ((Application) payload).unregisterActivityLifecycleCallbacks((RecreationLifecycleTracker) target);
                return;
            case 3: {
                // Kind 3 calls the activity-stop method found by reflection, with payload as the
                // receiver and target as the first argument. The three-parameter variant is
                // preferred and receives the extra reason string; the two-parameter variant is
                // used only when the first was not resolved.
                try {
                    Method performStop3Params = RecreationReflection.performStopActivity3Params;
                    if (performStop3Params != null) {
                        performStop3Params.invoke(payload, target, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreationReflection.performStopActivity2Params.invoke(payload, target, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only the failure reporting that the activity could not be stopped is passed on.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable t) {
                    // Exceptions that are not RuntimeExceptions, including the checked ones that
                    // reflective calls throw, are logged and then dropped.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                return;
            }
            case 4: {
                // Kind 4 builds a request from the native ad's context and the holder in target,
                // then passes it to the loader. A RemoteException is logged and the load is not
                // retried.
                AdmobNativeAd nativeAd = (AdmobNativeAd) payload;
                AdRequestHolder weakReference = (AdRequestHolder) target;
                try {
                    nativeAd.loader.zzg(AdRequestFactory.build(nativeAd.context, weakReference));
                } catch (RemoteException e) {
                    AdLogger.error("Failed to load ad.", e);
                }
                return;
            }
            case 5: {
                // Kind 5 loads the request held by target into the banner view in payload. Only
                // IllegalStateException is caught and reported under the tag BaseAdView.loadAd;
                // any other exception propagates to the caller of run().
                BannerView baseAdView = (BannerView) payload;
                AdmobAdRequest adManagerAdRequest = (AdmobAdRequest) target;
                try {
                    baseAdView.client.loadAd(adManagerAdRequest.request);
                } catch (IllegalStateException e2) {
                    zzbuh.zza(baseAdView.getContext()).zzh(e2, "BaseAdView.loadAd");
                }
                return;
            }
            case 6:
                ((ResumableContinuation) target).resumeOn((Dispatcher) payload, Unit.INSTANCE);
                return;
            case 7:
                ((ResumableContinuation) payload).resumeOn((HandlerBackedDispatcher) target, Unit.INSTANCE);
                return;
            case 8: {
                // Kind 8 reads the callback from the reference in payload; when it is null, the
                // loaded Typeface in target is dropped with no error.
                FontLoadCallback callback = (FontLoadCallback) ((FontCallbackRef) payload).callback;
                if (callback != null) {
                    callback.onLoaded((Typeface) target);
                }
                return;
            }
            case 9:
                ((ValueSink) payload).accept(target);
                return;
            case 10: {
                // Kind 10 moves the outcome of the ListenableResult in target into the
                // continuation in payload: the value on success, a cancellation, or a wrapped
                // failure.
                ResumableContinuation continuation = (ResumableContinuation) payload;
                try {
                    Object result = ((ListenableResult) target).get();
                    ResultWrapper companion = ResultHolder.companion;
                    continuation.resumeWith(result);
                } catch (Throwable th2) {
                    // A wrapper's cause is unwrapped when there is one, so the continuation sees
                    // the underlying error rather than the wrapper.
                    Throwable cause = th2.getCause();
                    Throwable failure = cause != null ? cause : th2;
                    // The cancellation test looks at the caught throwable itself, not its cause; a
                    // CancellationException arriving wrapped inside another exception therefore
                    // resumes the continuation as an ordinary failure.
                    if (th2 instanceof CancellationException) {
                        continuation.cancel(failure);
                    } else {
                        ResultWrapper failureCompanion = ResultHolder.companion;
                        continuation.resumeWith(Failures.create(failure));
                    }
                }
                return;
            }
            case 11: {
                // Kind 11 completes the SettableResult with the worker's foreground info, and any
                // Throwable from getForegroundInfo becomes the result's exception instead of
                // escaping run().
                SettableResult result = (SettableResult) payload;
                try {
                    result.set(((ForegroundWorker) target).getForegroundInfo());
                } catch (Throwable th) {
                    result.setException(th);
                }
                return;
            }
            case 12: {
                // Kind 12 ensures the worker is ready. When called on the main thread, it reposts
                // this same runner to the worker and does nothing else, so the timed task only
                // ever executes off the main thread.
                WorkerAccess access = (WorkerAccess) payload;
                access.ensureReady();
                if (ThreadChecks.isMainThread()) {
                    access.getWorker().post(this);
                } else {
                    TimedTask task = (TimedTask) target;
                    // scheduledAt is reset to 0 before execute is called. A repeated run of the
                    // same runner, for example after being posted twice, then finds 0 and skips
                    // execute, so each scheduling leads to at most one execution.
                    boolean wasScheduled = task.scheduledAt != 0L;
                    task.scheduledAt = 0L;
                    if (wasScheduled) {
                        task.execute();
                    }
                }
                return;
            }
            case 13: {
                // Kind 13 needs the owning Measurement's worker to be initialized and current
                // before anything else. It sends a Bundle holding only package_name to the service
                // in payload.
                ReferrerRequest request = (ReferrerRequest) target;
                String packageName = request.packageName;
                Measurement measurement = (Measurement) ((ReferrerConnection) request.connection).owner;
                WorkerThread worker = measurement.worker;
                Measurement.requireInitialized(worker);
                worker.checkOnWorker();
                Bundle bundle = new Bundle();
                bundle.putString("package_name", packageName);
                zzbr referrerService = (zzbr) payload;
                try {
                    // A null response and an exception both only produce an error log line, and
                    // neither stops the steps that follow.
                    if (referrerService.zze(bundle) == null) {
                        MeasurementLogger logger = measurement.logger;
                        Measurement.requireInitialized(logger);
                        logger.errors.message("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    MeasurementLogger logger = measurement.logger;
                    Measurement.requireInitialized(logger);
                    String message = e.getMessage();
                    logger.errors.messageWithArg(message, "Exception occurred while retrieving the Install Referrer");
                }
                WorkerThread workerAfter = measurement.worker;
                Measurement.requireInitialized(workerAfter);
                workerAfter.checkOnWorker();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 14: {
                // Kind 14 runs the measurement startup on the worker thread, with target as the
                // Measurement and payload as its config. It creates and initializes the identity,
                // metadata, storage and service-client components, then sets up the shared
                // components. After that it resolves consent, handles a change of app id, and
                // schedules trigger and upload work. Its last step marks startup as complete.
                Measurement measurement = (Measurement) target;
                WorkerThread worker = measurement.worker;
                Measurement.requireInitialized(worker);
                worker.checkOnWorker();
                MeasurementSettings settings = measurement.settings;
                IdentityProvider identity = new IdentityProvider(measurement);
                identity.initializeComponent();
                measurement.identity = identity;
                MeasurementConfig config = (MeasurementConfig) payload;
                zzdh initParams = config.initializationParams;
                // With no initialization parameters, the metadata receives 0 as the parameter id.
                long initParamsId = initParams == null ? 0L : initParams.zza;
                AppMetadata appMetadata = new AppMetadata(measurement, config.sdkVersion, initParamsId);
                appMetadata.initialize();
                measurement.appMetadata = appMetadata;
                LocalStorage storage = new LocalStorage(measurement);
                storage.initialize();
                measurement.storage = storage;
                ServiceClient serviceClient = new ServiceClient(measurement);
                serviceClient.initialize();
                measurement.serviceClient = serviceClient;
                MeasurementUtils utils = measurement.utils;
                // Each of the four set-up steps below follows the same pattern: refuse if the
                // component is already initialized, do the setup, increment the host's
                // initializedCount, then set the flag. A second run of this case therefore throws
                // IllegalStateException at the first such component.
                if (utils.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.prepare();
                Measurement utilsHost = (Measurement) utils.host;
                utilsHost.initializedCount.incrementAndGet();
                utils.initialized = true;
                PersistedConfig persisted = measurement.persisted;
                if (persisted.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                persisted.load();
                ((Measurement) persisted.host).initializedCount.incrementAndGet();
                persisted.initialized = true;
                AppMetadata metadata = measurement.appMetadata;
                if (metadata.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                metadata.setUp();
                ((Measurement) metadata.host).initializedCount.incrementAndGet();
                metadata.initialized = true;
                UploadController uploadController = new UploadController(measurement);
                uploadController.initialize();
                measurement.uploadController = uploadController;
                if (uploadController.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                uploadController.setUp();
                ((Measurement) uploadController.host).initializedCount.incrementAndGet();
                uploadController.initialized = true;
                MeasurementLogger logger = measurement.logger;
                Measurement.requireInitialized(logger);
                settings.getClientVersion();
                Long clientVersion = 119002L;
                LogChannel info = logger.info;
                info.messageWithArg(clientVersion, "App measurement initialized, version");
                Measurement.requireInitialized(logger);
                info.message("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String appPackage = appMetadata.getPackageName();
                // The debug-mode hint is logged only when no app id override is set. Whether the
                // package already counts as the debug app decides between the disable hint and the
                // enable hint.
                if (TextUtils.isEmpty(measurement.appIdOverride)) {
                    if (utils.isDebugApp(appPackage, settings.debugApp)) {
                        Measurement.requireInitialized(logger);
                        info.message("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        Measurement.requireInitialized(logger);
                        info.message("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                .concat(String.valueOf(appPackage)));
                    }
                }
                Measurement.requireInitialized(logger);
                LogChannel debug = logger.debug;
                debug.message("Debug-level message logging enabled");
                int expectedCount = measurement.expectedComponentCount;
                AtomicInteger initializedCount = measurement.initializedCount;
                int currentCount = initializedCount.get();
                LogChannel errors = logger.errors;
                // The expected and actual component counts are compared only for logging; on a
                // mismatch the error is logged and startup still continues, setting initialized to
                // true below.
                if (expectedCount != currentCount) {
                    Measurement.requireInitialized(logger);
                    errors.messageWithArgs(measurement.expectedComponentCount, "Not all components initialized", initializedCount.get());
                }
                measurement.initialized = true;
                WorkerThread workerAfter = measurement.worker;
                Measurement.requireInitialized(workerAfter);
                workerAfter.checkOnWorker();
                FeatureFlag clientUploadFlag = Flags.CLIENT_UPLOAD;
                boolean clientUploadEligible;
                // Client upload counts as eligible only when the CLIENT_UPLOAD flag is on and the
                // upload controller reports the CLIENT_UPLOAD_ELIGIBLE state; with the flag off,
                // the state is not even queried.
                if (settings.isEnabled(null, clientUploadFlag)) {
                    Measurement.requirePresent(measurement.uploadController);
                    clientUploadEligible = measurement.uploadController.getUploadState() == zzih.CLIENT_UPLOAD_ELIGIBLE;
                } else {
                    clientUploadEligible = false;
                }
                zzqr.zzb();
                boolean triggerApiAvailable = false;
                if (settings.isEnabled(null, Flags.TRIGGER_URIS)) {
                    utils.checkOnWorker();
                    triggerApiAvailable = utils.getTriggerApiStatus() == 1L;
                }
                // The receiver is registered when either the trigger API status equals 1 or client
                // upload is eligible. The batches action is added only under the client-upload
                // flag, and the upload is scheduled only when eligible. The delay is read from
                // UPLOAD_DELAY_MS as a Long.
                if (triggerApiAvailable || clientUploadEligible) {
                    utils.checkOnWorker();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    if (utilsHost.settings.isEnabled(null, clientUploadFlag)) {
                        filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                    }
                    com.facebook.internal.c_2 receiver = new com.facebook.internal.c_2(utilsHost);
                    ContextHelper.registerReceiver(utilsHost.context, receiver, filter, 2);
                    MeasurementLogger utilsLogger = utilsHost.logger;
                    Measurement.requireInitialized(utilsLogger);
                    utilsLogger.debug.message("Registered app receiver");
                    if (clientUploadEligible) {
                        Measurement.requirePresent(measurement.uploadController);
                        measurement.uploadController.scheduleUpload((Long) Flags.UPLOAD_DELAY_MS.get(null));
                    }
                }
                // storedConsent starts as the persisted settings and is replaced only when an
                // overriding consent is chosen below, so applyConsent receives whichever one wins.
                ConsentSettings storedConsent = persisted.getConsentSettings();
                ConsentStatus adStorageDefault = settings.getConsentDefault("google_analytics_default_allow_ad_storage", false);
                ConsentStatus analyticsStorageDefault = settings.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
                ConsentStatus uninitialized = ConsentStatus.UNINITIALIZED;
                ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
                zzdh initParameters = config.initializationParams;
                MeasurementFrontend frontend = measurement.frontend;
                ConsentSettings overridingConsent;
                // Manifest defaults are used with source -10 when at least one of the two storage
                // defaults is set and canOverride allows it against the stored consent_source,
                // which reads as 100 when absent. The map holds both types, so a default that was
                // not set goes in as UNINITIALIZED.
                if ((adStorageDefault != uninitialized || analyticsStorageDefault != uninitialized)
                        && ConsentSettings.canOverride(-10, persisted.prefs().getInt("consent_source", 100))) {
                    EnumMap<ConsentType, ConsentStatus> map = new EnumMap<>(ConsentType.class);
                    map.put(ConsentType.AD_STORAGE, adStorageDefault);
                    map.put(analyticsStorage, analyticsStorageDefault);
                    overridingConsent = new ConsentSettings(map, -10);
                } else {
                    overridingConsent = null;
                    boolean resetToDefault = false;
                    if (!TextUtils.isEmpty(measurement.getAppMetadata().getGmpAppId())) {
                        int source = storedConsent.source;
                        // Only when a GMP app id exists and the stored source is one of the listed
                        // values is the consent reset to a fresh -10 setting. resetToDefault then
                        // stops the initialization-parameter path from also running.
                        if (source == 0 || source == 30 || source == 10 || source == 30 || source == 30 || source == 40) {
                            Measurement.requireActive(frontend);
                            frontend.setConsent(new ConsentSettings(-10), false);
                            resetToDefault = true;
                        }
                    }
                    // The parameter path needs no reset above, IGNORE_ADMOB_APP_ID off, an empty
                    // GMP app id and non-null parameters; its bundle is read as source 30.
                    if (!resetToDefault && !settings.isEnabled(null, Flags.IGNORE_ADMOB_APP_ID)
                            && TextUtils.isEmpty(measurement.getAppMetadata().getGmpAppId()) && initParameters != null) {
                        Bundle paramsBundle = initParameters.zzg;
                        if (paramsBundle != null && ConsentSettings.canOverride(30, persisted.prefs().getInt("consent_source", 100))) {
                            ConsentSettings fromParams = ConsentSettings.fromBundle(30, paramsBundle);
                            // Only used when at least one consent value is actually set.
                            for (Object status : fromParams.consents.values()) {
                                if (status != uninitialized) {
                                    overridingConsent = fromParams;
                                    break;
                                }
                            }
                        }
                    }
                }
                // The chosen override is set on the frontend, then also becomes storedConsent, so
                // the applyConsent call that follows uses it instead of the persisted value.
                if (overridingConsent != null) {
                    Measurement.requireActive(frontend);
                    frontend.setConsent(overridingConsent, true);
                    storedConsent = overridingConsent;
                }
                Measurement.requireActive(frontend);
                frontend.applyConsent(storedConsent);
                persisted.checkOnWorker();
                // The DMA source comes from the stored serialized string; parse receives null when
                // the key is absent.
                int dmaSource = DmaConsent.parse(persisted.prefs().getString("dma_consent_settings", null)).source;
                ConsentStatus adPersonalizationDefault = settings.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
                LogChannel verbose = logger.verbose;
                if (adPersonalizationDefault != uninitialized) {
                    Measurement.requireInitialized(logger);
                    verbose.messageWithArg(adPersonalizationDefault, "Default ad personalization consent from Manifest");
                }
                ConsentStatus adUserDataDefault = settings.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
                Measurement frontendHost = (Measurement) frontend.host;
                // Exactly one of three DMA branches runs. The first takes a manifest ad-user-data
                // default when one is set and canOverride allows it. The second writes a fresh -10
                // setting when a GMP app id exists and the stored source is 0 or 30. The third
                // falls back to the initialization parameters.
                if (adUserDataDefault != uninitialized && ConsentSettings.canOverride(-10, dmaSource)) {
                    Measurement.requireActive(frontend);
                    EnumMap<ConsentType, ConsentStatus> map = new EnumMap<>(ConsentType.class);
                    map.put(ConsentType.AD_USER_DATA, adUserDataDefault);
                    frontend.setDmaConsent(new DmaConsent(map, -10, null, null), true);
                } else if (!TextUtils.isEmpty(measurement.getAppMetadata().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                    Measurement.requireActive(frontend);
                    frontend.setDmaConsent(new DmaConsent(-10, null, null, null), true);
                } else {
                    // Both checks in this branch need an empty GMP app id and non-null parameters.
                    // The first applies the parsed DMA consent only if at least one value is set.
                    if (TextUtils.isEmpty(measurement.getAppMetadata().getGmpAppId()) && initParameters != null) {
                        Bundle paramsBundle = initParameters.zzg;
                        if (paramsBundle != null && ConsentSettings.canOverride(30, dmaSource)) {
                            DmaConsent fromParams = DmaConsent.fromBundle(30, paramsBundle);
                            for (Object status : fromParams.consents.values()) {
                                if (status != uninitialized) {
                                    Measurement.requireActive(frontend);
                                    frontend.setDmaConsent(fromParams, true);
                                    break;
                                }
                            }
                        }
                    }
                    if (TextUtils.isEmpty(measurement.getAppMetadata().getGmpAppId()) && initParameters != null) {
                        Bundle paramsBundle = initParameters.zzg;
                        // The allow_personalized_ads user property is written only when no
                        // override is stored and the bundle yields a value. It uses the
                        // parameters' origin and the current wall-clock time.
                        if (paramsBundle != null && persisted.adPersonalizationOverride.get() == null) {
                            Boolean allowPersonalizedAds = DmaConsent.adPersonalizationFromBundle(paramsBundle);
                            if (allowPersonalizedAds != null) {
                                Measurement.requireActive(frontend);
                                String origin = initParameters.zze;
                                String value = allowPersonalizedAds.toString();
                                frontend.setUserProperty(origin, "allow_personalized_ads", value, false, System.currentTimeMillis());
                            }
                        }
                    }
                }
                Boolean tcfEnabled = settings.getBooleanFlag("google_analytics_tcf_data_enabled");
                // A missing TCF flag counts as enabled, so only an explicit false skips this
                // block.
                if (tcfEnabled == null || tcfEnabled) {
                    Measurement.requireInitialized(logger);
                    debug.message("TCF client enabled.");
                    Measurement.requireActive(frontend);
                    frontend.checkOnWorker();
                    MeasurementLogger hostLogger = frontendHost.logger;
                    Measurement.requireInitialized(hostLogger);
                    hostLogger.debug.message("Register tcfPrefChangeListener.");
                    // The listener and its delayed task are created together the first time and
                    // reused after that; the listener is then registered on the TCF preferences
                    // and refreshTcf runs.
                    if (frontend.tcfListener == null) {
                        frontend.tcfTask = new DelayedTask(frontend, frontendHost, 1);
                        frontend.tcfListener = new TcfPreferenceListener(frontend);
                    }
                    PersistedConfig hostPersisted = frontendHost.persisted;
                    Measurement.requireSetUp(hostPersisted);
                    hostPersisted.tcfPrefs().registerOnSharedPreferenceChangeListener(frontend.tcfListener);
                    Measurement.requireActive(frontend);
                    frontend.refreshTcf();
                }
                LongPreference firstOpen = persisted.firstOpenTime;
                long firstOpenTime = firstOpen.get();
                long startTime = measurement.startTime;
                // The first-open time is written only while it is still 0, so the earliest
                // startTime is kept. The app-id change path below is the one other place that
                // overwrites it.
                if (firstOpenTime == 0L) {
                    Measurement.requireInitialized(logger);
                    verbose.messageWithArg(startTime, "Persisting first open");
                    firstOpen.set(startTime);
                }
                Measurement.requireActive(frontend);
                StateWatcher watcher = frontend.stateWatcher;
                // The watcher's pending value in persisted config is cleared only when the watcher
                // is both active and pending.
                if (watcher.isActive() && watcher.isPending()) {
                    PersistedConfig watcherPersisted = ((Measurement) watcher.host).persisted;
                    Measurement.requireSetUp(watcherPersisted);
                    watcherPersisted.pendingValue.set(null);
                }
                // When upload is not possible, the diagnostics below are logged only if
                // measurement is enabled, and nothing else in this branch is changed. The receiver
                // and service registration checks are skipped for instant apps or when settings
                // ask to skip them.
                if (!measurement.isUploadPossible()) {
                    if (measurement.isEnabled()) {
                        if (!utils.hasPermission("android.permission.INTERNET")) {
                            Measurement.requireInitialized(logger);
                            errors.message("App is missing INTERNET permission");
                        }
                        if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            Measurement.requireInitialized(logger);
                            errors.message("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context context = measurement.context;
                        if (!PackageInfoWrapper.forContext(context).isInstantApp() && !settings.skipsRegistrationChecks()) {
                            if (!MeasurementUtils.isReceiverEnabled(context)) {
                                Measurement.requireInitialized(logger);
                                errors.message("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!MeasurementUtils.isServiceEnabled(context)) {
                                Measurement.requireInitialized(logger);
                                errors.message("AppMeasurementService not registered/enabled");
                            }
                        }
                        Measurement.requireInitialized(logger);
                        errors.message("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    boolean noGmpAppId = TextUtils.isEmpty(measurement.getAppMetadata().getGmpAppId());
                    StringPref appInstanceId = persisted.appInstanceId;
                    // Since && binds tighter than ||, this holds when a GMP app id exists, or when
                    // IGNORE_ADMOB_APP_ID is off and an AdMob app id exists.
                    if (!noGmpAppId || !settings.isEnabled(null, Flags.IGNORE_ADMOB_APP_ID)
                            && !TextUtils.isEmpty(measurement.getAppMetadata().getAdmobAppId())) {
                        FeatureFlag ignoreAdmobAppId = Flags.IGNORE_ADMOB_APP_ID;
                        boolean appIdChanged;
                        if (settings.isEnabled(null, ignoreAdmobAppId)) {
                            String gmpAppId = measurement.getAppMetadata().getGmpAppId();
                            persisted.checkOnWorker();
                            String storedGmpAppId = persisted.prefs().getString("gmp_app_id", null);
                            boolean gmpAppIdEmpty = TextUtils.isEmpty(gmpAppId);
                            boolean storedGmpAppIdEmpty = TextUtils.isEmpty(storedGmpAppId);
                            // With the flag on, a change is reported only when both the current
                            // and the stored GMP ids are non-empty and differ. For example, a
                            // stored null and a current value give no change, so an id appearing
                            // for the first time does not trigger a reset.
                            if (!gmpAppIdEmpty && !storedGmpAppIdEmpty) {
                                Preconditions.checkNotEmpty(gmpAppId);
                                appIdChanged = !gmpAppId.equals(storedGmpAppId);
                            } else {
                                appIdChanged = false;
                            }
                        } else {
                            String gmpAppId = measurement.getAppMetadata().getGmpAppId();
                            persisted.checkOnWorker();
                            String storedGmpAppId = persisted.prefs().getString("gmp_app_id", null);
                            String admobAppId = measurement.getAppMetadata().getAdmobAppId();
                            persisted.checkOnWorker();
                            // With the flag off, the decision is left to appIdsChanged, which
                            // receives both the GMP pair and the AdMob pair.
                            appIdChanged = utils.appIdsChanged(gmpAppId, storedGmpAppId, admobAppId,
                                    persisted.prefs().getString("admob_app_id", null));
                        }
                        if (appIdChanged) {
                            Measurement.requireInitialized(logger);
                            info.message("Rechecking which service to use due to a GMP App Id change");
                            persisted.checkOnWorker();
                            persisted.checkOnWorker();
                            Boolean measurementEnabled;
                            // measurement_enabled is read before the whole preference file is
                            // cleared and written back afterwards, and only if it existed, so the
                            // user's enable choice survives an app-id reset.
                            if (persisted.prefs().contains("measurement_enabled")) {
                                measurementEnabled = persisted.prefs().getBoolean("measurement_enabled", true);
                            } else {
                                measurementEnabled = null;
                            }
                            SharedPreferences.Editor editor = persisted.prefs().edit();
                            editor.clear();
                            editor.apply();
                            if (measurementEnabled != null) {
                                persisted.checkOnWorker();
                                SharedPreferences.Editor enabledEditor = persisted.prefs().edit();
                                enabledEditor.putBoolean("measurement_enabled", measurementEnabled);
                                enabledEditor.apply();
                            }
                            // After the preferences are wiped, local storage is reset, the service
                            // connection is restarted, the first-open time becomes this start and
                            // the instance id is cleared.
                            measurement.getStorage().reset();
                            measurement.serviceClient.disconnect();
                            measurement.serviceClient.connect();
                            firstOpen.set(startTime);
                            appInstanceId.set(null);
                        }
                        // The current ids are stored whether or not a change was found, so the
                        // next startup compares against this run's values. Under the flag, the
                        // AdMob id is cleared instead of stored.
                        String gmpAppId = measurement.getAppMetadata().getGmpAppId();
                        persisted.checkOnWorker();
                        SharedPreferences.Editor editor = persisted.prefs().edit();
                        editor.putString("gmp_app_id", gmpAppId);
                        editor.apply();
                        if (settings.isEnabled(null, ignoreAdmobAppId)) {
                            persisted.checkOnWorker();
                            SharedPreferences.Editor admobEditor = persisted.prefs().edit();
                            admobEditor.putString("admob_app_id", null);
                            admobEditor.apply();
                        } else {
                            String admobAppId = measurement.getAppMetadata().getAdmobAppId();
                            persisted.checkOnWorker();
                            SharedPreferences.Editor admobEditor = persisted.prefs().edit();
                            admobEditor.putString("admob_app_id", admobAppId);
                            admobEditor.apply();
                        }
                    }
                    // Consent settings are read again here, so the instance id is cleared whenever
                    // analytics storage is not granted at this point.
                    if (!persisted.getConsentSettings().isGranted(analyticsStorage)) {
                        appInstanceId.set(null);
                    }
                    Measurement.requireActive(frontend);
                    String instanceId = appInstanceId.get();
                    frontend.appInstanceId.set(instanceId);
                    // Only a failure to load the named class matters. In that case, stored feature
                    // rollouts are warned about and cleared; when the class loads, nothing
                    // happens.
                    try {
                        utilsHost.context.getClassLoader()
                                .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    } catch (ClassNotFoundException e) {
                        StringPref featureRollouts = persisted.featureRollouts;
                        if (!TextUtils.isEmpty(featureRollouts.get())) {
                            Measurement.requireInitialized(logger);
                            logger.warnings.message("Remote config removed with active feature rollouts");
                            featureRollouts.set(null);
                        }
                    }
                    if (!TextUtils.isEmpty(measurement.getAppMetadata().getGmpAppId()) || !settings.isEnabled(null, Flags.IGNORE_ADMOB_APP_ID)
                            && !TextUtils.isEmpty(measurement.getAppMetadata().getAdmobAppId())) {
                        boolean enabled = measurement.isEnabled();
                        SharedPreferences preferences = persisted.preferences;
                        // The deferred-collection preference is written only when it has never
                        // been stored and settings do not define it, and its value is the inverse
                        // of enabled.
                        if ((preferences == null || !preferences.contains("deferred_analytics_collection"))
                                && !settings.hasDeferredCollectionFlag()) {
                            persisted.setDeferredCollection(!enabled);
                        }
                        if (enabled) {
                            Measurement.requireActive(frontend);
                            frontend.startCollection();
                        }
                        // The session tracker is reset, the app instance id is requested with a
                        // fresh empty reference, and the stored default event parameters are sent
                        // to the service client.
                        SessionManager sessionManager = measurement.sessionManager;
                        Measurement.requireActive(sessionManager);
                        sessionManager.tracker.reset();
                        measurement.getServiceClient().fetchAppInstanceId(new AtomicReference<>());
                        measurement.getServiceClient().sendDefaultParams(persisted.defaultEventParams.getBundle());
                    }
                }
                zzqr.zzb();
                if (settings.isEnabled(null, Flags.TRIGGER_URIS)) {
                    utils.checkOnWorker();
                    if (utils.getTriggerApiStatus() == 1L) {
                        // The fetch target is the flag's seconds times 1000 plus a random 0 to
                        // 4999 ms, measured against uptime, with a floor of 500 ms. For example, a
                        // flag of 30 and a random 2000 make 32000; at an uptime of 10000 the delay
                        // is 22000, while at an uptime of 60000 it drops to 500.
                        long fetchAfterBoot = ((Integer) Flags.TRIGGER_FETCH_DELAY_SEC.get(null)).intValue() * 1000L + new Random().nextInt(5000);
                        long delay = Math.max(500L, fetchAfterBoot - SystemClock.elapsedRealtime());
                        // Only a delay above the 500 ms floor is logged.
                        if (delay > 500L) {
                            Measurement.requireInitialized(logger);
                            verbose.messageWithArg(delay,
                                    "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                        }
                        Measurement.requireActive(frontend);
                        frontend.checkOnWorker();
                        // The trigger task is created once and reused, so a later startup
                        // reschedules the same task.
                        if (frontend.triggerTask == null) {
                            frontend.triggerTask = new DelayedTask(frontend, frontendHost, 0);
                        }
                        frontend.triggerTask.schedule(delay);
                    }
                }
                // Reached only on a normal finish; an exception anywhere above leaves
                // startupComplete unset.
                persisted.startupComplete.set(true);
                return;
            }
            case 15: {
                // Kind 15 applies a conditional user property on the scheduler's worker. A null
                // property value clears the property and a non-null one sets it. In both cases the
                // app id must be non-empty, and an unknown app, where getAppInfo returns null, is
                // ignored.
                ConditionalRunner runner = (ConditionalRunner) target;
                runner.scheduler.ensureWorkerThread();
                ConditionalUserProperty property = (ConditionalUserProperty) payload;
                Object value = property.userProperty.zza();
                MeasurementScheduler scheduler = runner.scheduler;
                if (value == null) {
                    String appId = property.appId;
                    Preconditions.checkNotEmpty(appId);
                    AppInfo appInfo = scheduler.getAppInfo(appId);
                    if (appInfo != null) {
                        scheduler.clearConditionalProperty(property, appInfo);
                    }
                } else {
                    String appId = property.appId;
                    Preconditions.checkNotEmpty(appId);
                    AppInfo appInfo = scheduler.getAppInfo(appId);
                    if (appInfo != null) {
                        scheduler.setConditionalProperty(property, appInfo);
                    }
                }
                return;
            }
            case 16: {
                // Kind 16 replaces the cached id on the app metadata with the string in target and
                // calls refresh only when a previous value existed and differs. For example, null
                // to a gives no refresh, a to b refreshes, and a to null also refreshes.
                Measurement measurement = (Measurement) ((MeasurementFrontend) payload).host;
                AppMetadata appMetadata = measurement.getAppMetadata();
                String previous = appMetadata.cachedId;
                String newValue = (String) target;
                boolean changed = previous != null && !previous.equals(newValue);
                appMetadata.cachedId = newValue;
                if (changed) {
                    measurement.getAppMetadata().refresh();
                }
                return;
            }
            case 17: {
                MeasurementFrontend frontend = (MeasurementFrontend) payload;
                frontend.checkOnWorker();
                // Kind 17 does nothing below API level 30. Otherwise it rebuilds a map from source
                // to timestamp using the two parallel arrays persisted in the trigger-URI state.
                if (Build.VERSION.SDK_INT >= 30) {
                    PersistedConfig persisted = ((Measurement) frontend.host).persisted;
                    Measurement.requireSetUp(persisted);
                    BaseBundle uriBundle = persisted.triggerUriState.getBundle();
                    int[] uriSources = uriBundle.getIntArray("uriSources");
                    long[] uriTimestamps = uriBundle.getLongArray("uriTimestamps");
                    SparseArray<Long> sparseArray;
                    if (uriSources != null && uriTimestamps != null) {
                        // Arrays of different lengths are logged and replaced by an empty map, as
                        // are missing arrays, so then every incoming URI passes the filter below.
                        if (uriSources.length != uriTimestamps.length) {
                            MeasurementLogger logger = ((Measurement) persisted.host).logger;
                            Measurement.requireInitialized(logger);
                            logger.errors.message("Trigger URI source and timestamp array lengths do not match");
                            sparseArray = new SparseArray<>();
                        } else {
                            sparseArray = new SparseArray<>();
                            for (int i = 0; i < uriSources.length; i++) {
                                sparseArray.put(uriSources[i], uriTimestamps[i]);
                            }
                        }
                    } else {
                        sparseArray = new SparseArray<>();
                    }
                    // Skip URIs whose source already has an equal or newer timestamp stored.
                    for (TriggerUri triggerUri : (List<TriggerUri>) target) {
                        int source = triggerUri.source;
                        // For example, a stored timestamp of 1000 for source 3 skips a URI from
                        // source 3 with timestamp 1000 but adds one with timestamp 1001.
                        if (sparseArray.contains(source) && sparseArray.get(source) >= triggerUri.timestamp) {
                            continue;
                        }
                        frontend.getTriggerUris().add(triggerUri);
                    }
                    // Processing runs even when no URI was added.
                    frontend.processTriggerUris();
                }
                return;
            }
            case 18: {
                // Kind 18 answers a session-id request with the result receiver in payload. The id
                // is null when analytics storage consent is denied, when the session has expired,
                // or when the stored id is 0.
                MeasurementFrontend frontend = (MeasurementFrontend) target;
                SessionManager sessionManager = ((Measurement) frontend.host).sessionManager;
                Measurement.requireActive(sessionManager);
                Measurement sessionHost = (Measurement) sessionManager.host;
                PersistedConfig persisted = sessionHost.persisted;
                Measurement.requireSetUp(persisted);
                Long sessionId;
                if (!persisted.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    MeasurementLogger logger = sessionHost.logger;
                    Measurement.requireInitialized(logger);
                    logger.notices.message("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    PersistedConfig sessionPersisted = sessionHost.persisted;
                    Measurement.requireSetUp(sessionPersisted);
                    if (!sessionPersisted.isSessionExpired(System.currentTimeMillis())) {
                        LongPreference storedSessionId = sessionPersisted.sessionId;
                        if (storedSessionId.get() != 0L) {
                            sessionId = storedSessionId.get();
                        } else {
                            sessionId = null;
                        }
                    } else {
                        sessionId = null;
                    }
                }
                Measurement frontendHost = (Measurement) frontend.host;
                zzcy resultReceiver = (zzcy) payload;
                // A known id goes through utils.returnLong; otherwise the receiver gets null
                // directly, and only that direct call catches and logs RemoteException.
                if (sessionId != null) {
                    MeasurementUtils utils = frontendHost.utils;
                    Measurement.requireSetUp(utils);
                    utils.returnLong(resultReceiver, sessionId);
                } else {
                    try {
                        resultReceiver.zze(null);
                    } catch (RemoteException e) {
                        MeasurementLogger logger = frontendHost.logger;
                        Measurement.requireInitialized(logger);
                        logger.errors.messageWithArg(e, "getSessionId failed with exception");
                    }
                }
                return;
            }
            case 19:
                ((MeasurementFrontend) target).setMeasurementEnabled((Boolean) payload, true);
                return;
            case 20: {
                MeasurementFrontend frontend = (MeasurementFrontend) target;
                Measurement measurement = (Measurement) frontend.host;
                PersistedConfig persisted = measurement.persisted;
                Measurement.requireSetUp(persisted);
                persisted.checkOnWorker();
                persisted.checkOnWorker();
                // Kind 20 stores a proposed DMA consent only if canOverride accepts its source
                // against the stored one; a rejected proposal is only logged with its source, and
                // nothing is written or sent.
                DmaConsent stored = DmaConsent.parse(persisted.prefs().getString("dma_consent_settings", null));
                DmaConsent proposed = (DmaConsent) payload;
                boolean accepted = ConsentSettings.canOverride(proposed.source, stored.source);
                MeasurementLogger logger = measurement.logger;
                if (accepted) {
                    SharedPreferences.Editor editor = persisted.prefs().edit();
                    editor.putString("dma_consent_settings", proposed.serialized);
                    editor.apply();
                    Measurement.requireInitialized(logger);
                    logger.verbose.messageWithArg(proposed, "Setting DMA consent(FE)");
                    Measurement frontendHost = (Measurement) frontend.host;
                    // Once stored, the consent is pushed in one of two ways: a ConsentUpdateTask
                    // when the service supports remote updates, otherwise a ServiceTask that
                    // carries fresh app info, sent only while the service is available.
                    if (frontendHost.getServiceClient().isRemoteUpdateSupported()) {
                        ServiceClient client = frontendHost.getServiceClient();
                        client.checkOnWorker();
                        client.checkInitialized();
                        client.runOnService(new ConsentUpdateTask(client, 1));
                    } else {
                        ServiceClient client = frontendHost.getServiceClient();
                        client.checkOnWorker();
                        client.checkInitialized();
                        if (client.isServiceAvailable()) {
                            AppInfo appInfo = client.buildAppInfo(false);
                            client.runOnService(new ServiceTask(client, appInfo, 4));
                        }
                    }
                } else {
                    Measurement.requireInitialized(logger);
                    Integer proposedSource = proposed.source;
                    logger.info.messageWithArg(proposedSource, "Lower precedence consent source ignored, proposed source");
                }
                return;
            }
            case 21: {
                MeasurementFrontend frontend = ((AppMeasurementDynamiteService) target).a.frontend;
                Measurement.requireActive(frontend);
                frontend.checkOnWorker();
                frontend.checkInitialized();
                EventInterceptor current = frontend.interceptor;
                InterceptorHandle proposed = (InterceptorHandle) payload;
                // Kind 21 allows setting the interceptor when it is the same object as the current
                // one or when none is set. Replacing a different non-null interceptor, including
                // clearing it to null, fails checkState.
                if (proposed != current) {
                    Preconditions.checkState(current == null, "EventInterceptor already set.");
                }
                frontend.interceptor = proposed;
                return;
            }
            case 22: {
                ServiceClient client = (ServiceClient) target;
                MeasurementService service = client.service;
                Measurement measurement = (Measurement) client.host;
                // Kind 22 logs an error and sends nothing when there is no connected service.
                if (service == null) {
                    MeasurementLogger logger = measurement.logger;
                    Measurement.requireInitialized(logger);
                    logger.errors.message("Failed to send current screen to service");
                } else {
                    try {
                        ScreenInfo screen = (ScreenInfo) payload;
                        // A null screen is sent as id 0 with null name and class; recordActivity
                        // runs only after a send that succeeded.
                        if (screen == null) {
                            service.setCurrentScreen(0L, null, null, measurement.context.getPackageName());
                        } else {
                            service.setCurrentScreen(screen.screenId, screen.screenName, screen.screenClass, measurement.context.getPackageName());
                        }
                        client.recordActivity();
                    } catch (RemoteException e) {
                        MeasurementLogger logger = ((Measurement) client.host).logger;
                        Measurement.requireInitialized(logger);
                        logger.errors.messageWithArg(e, "Failed to send current screen to the service");
                    }
                }
                return;
            }
            case 23:
                // Kind 23 passes the handler's client and the ComponentName in payload to the
                // static disconnect handler.
                ServiceClient.handleDisconnect(((ServiceConnectionHandler) target).client, (ComponentName) payload);
                return;
            case 24:
                handleConnectionLost();
                return;
            case 25:
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobCompleter) ((JobServiceHolder) payload).handler).finishJob((JobParameters) target);
                return;
            case 26:
                queueRunnable();
                return;
            case 27:
                deliverSignals();
                return;
            case 28:
                drainQueue();
                return;
            default: {
                WorkRunner runner = (WorkRunner) target;
                // The default case skips starting work when the future is already cancelled.
                // Otherwise it waits for the prerequisite in payload, then links the future to
                // startWork. A Throwable from either step becomes the future's exception.
                if (!(runner.future.value instanceof CancelledMarker)) {
                    try {
                        ((ListenableResult) payload).get();
                        WorkLog.get().debug(WorkRunner.TAG, "Starting work for " + runner.spec.workerClassName);
                        runner.future.setFuture(runner.worker.startWork());
                    } catch (Throwable th) {
                        runner.future.setException(th);
                    }
                }
                return;
            }
        }
    }
}
