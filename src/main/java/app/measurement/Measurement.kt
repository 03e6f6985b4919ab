// Declared for the library residue in app.tasks.TaskRunner: Firebase measurement (not served
// here) under the names that class uses, with the members it touches.
package app.measurement

import android.app.job.JobParameters
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import app.prefs.StringPref
import app.hooks.StateWatcher
import com.google.android.gms.internal.measurement.zzcy
import com.google.android.gms.internal.measurement.zzdh
import com.google.android.gms.internal.measurement.zzih
import java.util.EnumMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/** A part of [Measurement]; [host] is the measurement it belongs to. */
open class MeasurementComponent(@JvmField val host: Any?) {
    /**
     * Callers must set this to true before checkInitialized, which throws otherwise.
     */
    @JvmField
    var initialized = false

    /** Registers the component with its host. */
    open fun initialize() {}

    /**
     * Open with an empty body, so subclasses that do not override it do nothing at this step.
     */
    open fun setUp() {}

    fun checkOnWorker() {}

    /**
     * Throws IllegalStateException("Not initialized") while initialized is false, so set the flag
     * before any method that calls this.
     */
    fun checkInitialized() {
        if (!initialized) throw IllegalStateException("Not initialized")
    }

    /**
     * Casts host on each read, so any component whose host is null or not a Measurement throws
     * here. AppMetadata.getPackageName, PersistedConfig.prefs and ServiceClient.buildAppInfo all
     * reach the context this way.
     */
    protected val measurement: Measurement get() = host as Measurement
}

/** The measurement runtime: its components, settings and logger. */
class Measurement(@JvmField val context: Context) {
    /**
     * Every val component is built eagerly in declaration order while the Measurement is
     * constructed. Those given this only store it as host, so they can read measurement once
     * construction is done.
     */
    @JvmField
    val worker = WorkerThread()
    @JvmField
    val settings = MeasurementSettings()
    @JvmField
    val logger = MeasurementLogger()
    @JvmField
    val utils = MeasurementUtils(this)
    @JvmField
    val persisted = PersistedConfig(this)
    @JvmField
    val frontend = MeasurementFrontend(this)
    @JvmField
    val sessionManager = SessionManager(this)
    /**
     * The nullable components start as null and must be assigned before their getters below are
     * used.
     */
    @JvmField
    var identity: IdentityProvider? = null
    @JvmField
    var appMetadata: AppMetadata? = null
    @JvmField
    var storage: LocalStorage? = null
    @JvmField
    var serviceClient: ServiceClient? = null
    @JvmField
    var uploadController: UploadController? = null
    @JvmField
    var appIdOverride: String? = null
    @JvmField
    var expectedComponentCount = 0
    @JvmField
    val initializedCount = AtomicInteger()
    @JvmField
    var initialized = false
    /**
     * Wall-clock milliseconds captured once, when this Measurement is constructed.
     */
    @JvmField
    val startTime = System.currentTimeMillis()

    /**
     * Uses !!, so it throws NullPointerException until appMetadata is assigned; getStorage and
     * getServiceClient work the same way.
     */
    fun getAppMetadata(): AppMetadata = appMetadata!!

    fun getStorage(): LocalStorage = storage!!

    fun getServiceClient(): ServiceClient = serviceClient!!

    fun isUploadPossible(): Boolean = false

    fun isEnabled(): Boolean = false

    companion object {
        /**
         * Like requireActive and requireSetUp, this only delegates to requirePresent, so each
         * check is just a null test.
         */
        @JvmStatic
        fun requireInitialized(component: Any?) = requirePresent(component)

        @JvmStatic
        fun requirePresent(component: Any?) {
            // Throws IllegalStateException("Component not created") only for null; any non-null
            // value passes, whatever its state.
            if (component == null) throw IllegalStateException("Component not created")
        }

        @JvmStatic
        fun requireActive(component: Any?) = requirePresent(component)

        @JvmStatic
        fun requireSetUp(component: Any?) = requirePresent(component)
    }
}

/** The measurement worker thread. */
class WorkerThread {
    /**
     * Bound to the main looper, so tasks posted here run on the main thread, not on a separate
     * worker thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun checkOnWorker() {}

    fun post(task: Runnable) {
        // Queues the task and returns at once; it runs later on the main thread, after messages
        // already queued there.
        handler.post(task)
    }
}

/** Gives access to the worker thread. */
interface WorkerAccess {
    fun ensureReady()

    fun getWorker(): WorkerThread
}

/** One log level of the measurement logger. */
class LogChannel(private val priority: Int) {
    fun message(message: String?) {
        // Every channel logs under the tag "FA". A null message is turned into the text "null"
        // instead of throwing.
        Log.println(priority, "FA", message.toString())
    }

    /**
     * With message "Failed" and arg 3, this logs "Failed: 3"; messageWithArgs with args 3 and 4
     * logs "Failed: 3, 4".
     */
    fun messageWithArg(arg: Any?, message: String?) = message("$message: $arg")

    fun messageWithArgs(arg1: Any?, message: String?, arg2: Any?) = message("$message: $arg1, $arg2")
}

class MeasurementLogger {
    @JvmField
    val errors = LogChannel(Log.ERROR)
    @JvmField
    val warnings = LogChannel(Log.WARN)
    /**
     * Uses the same WARN priority as warnings, so the two channels cannot be told apart in logcat.
     */
    @JvmField
    val notices = LogChannel(Log.WARN)
    @JvmField
    val info = LogChannel(Log.INFO)
    @JvmField
    val debug = LogChannel(Log.DEBUG)
    @JvmField
    val verbose = LogChannel(Log.VERBOSE)
}

/** A feature flag with its default [value]. */
class FeatureFlag(private val value: Any?) {
    /**
     * A non-null override wins. Passing null yields the default, so get(null) on
     * RECONNECT_DELAY_MS gives 5000L.
     */
    fun get(override: Any?): Any? = override ?: value
}

object Flags {
    @JvmField
    val DELAYED_RECONNECT = FeatureFlag(false)
    @JvmField
    val RECONNECT_DELAY_MS = FeatureFlag(5000L)
    @JvmField
    val CLIENT_UPLOAD = FeatureFlag(false)
    @JvmField
    val UPLOAD_DELAY_MS = FeatureFlag(5000L)
    @JvmField
    val TRIGGER_URIS = FeatureFlag(false)
    @JvmField
    val IGNORE_ADMOB_APP_ID = FeatureFlag(false)
    @JvmField
    val TRIGGER_FETCH_DELAY_SEC = FeatureFlag(30)
}

class MeasurementSettings {
    @JvmField
    var debugApp: String? = null

    /**
     * appId is ignored. Only a default that equals Boolean true enables a flag, so a numeric flag
     * such as UPLOAD_DELAY_MS reads as disabled here.
     */
    fun isEnabled(appId: String?, flag: FeatureFlag): Boolean = flag.get(null) == true

    fun getClientVersion(): Long = 119002L

    fun getConsentDefault(key: String, allowUnset: Boolean): ConsentStatus = ConsentStatus.UNINITIALIZED

    fun getBooleanFlag(key: String): Boolean? = null

    fun skipsRegistrationChecks(): Boolean = false

    fun hasDeferredCollectionFlag(): Boolean = false
}

enum class ConsentStatus {
    UNINITIALIZED,
}

enum class ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
}

/** Consent per type, and the [source] it came from. */
class ConsentSettings(@JvmField val consents: EnumMap<ConsentType, ConsentStatus>, @JvmField val source: Int) {
    /**
     * Starts with an empty EnumMap, so no consent type has a stored status.
     */
    constructor(source: Int) : this(EnumMap(ConsentType::class.java), source)

    fun isGranted(type: ConsentType): Boolean = false

    companion object {
        /** Whether consent from [source] may replace consent from [storedSource]; lower wins. */
        @JvmStatic
        fun canOverride(source: Int, storedSource: Int): Boolean = source <= storedSource

        @JvmStatic
        fun fromBundle(source: Int, bundle: Bundle): ConsentSettings = ConsentSettings(source)
    }
}

/** DMA consent, its [source] and its [serialized] form. */
class DmaConsent(
    @JvmField val consents: Map<ConsentType, ConsentStatus>,
    @JvmField val source: Int,
    @JvmField val adPersonalization: Boolean?,
    @JvmField val serialized: String?,
) {
    /**
     * extra is dropped, and consents starts as an empty EnumMap.
     */
    constructor(source: Int, adPersonalization: Boolean?, serialized: String?, extra: String?) :
        this(EnumMap(ConsentType::class.java), source, adPersonalization, serialized)

    companion object {
        @JvmStatic
        fun parse(serialized: String?): DmaConsent = DmaConsent(100, null, serialized, null)

        @JvmStatic
        fun fromBundle(source: Int, bundle: Bundle): DmaConsent = DmaConsent(source, null, null, null)

        @JvmStatic
        fun adPersonalizationFromBundle(bundle: Bundle): Boolean? = null
    }
}

class LongPreference(private val prefs: () -> SharedPreferences, private val key: String) {
    /**
     * Returns 0L when the key was never written, so 0 cannot be told apart from an unset value.
     * prefs is called on each access, and that call opens the file only once.
     */
    fun get(): Long = prefs().getLong(key, 0L)

    fun set(value: Long) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after set already sees the new value.
        prefs().edit().putLong(key, value).apply()
    }
}

/** An in-memory value. */
class ValuePref<T> {
    /**
     * Held only in memory: it is null until the first set and is lost when the process ends.
     */
    private var value: T? = null

    fun get(): T? = value

    fun set(value: T?) {
        this.value = value
    }
}

class BundlePref {
    /**
     * A new empty Bundle on every call, so changes made to the result are not kept.
     */
    fun getBundle(): Bundle = Bundle()
}

/** Measurement's stored settings. */
class PersistedConfig(host: Any?) : MeasurementComponent(host) {
    @JvmField
    var preferences: SharedPreferences? = null
    /**
     * The ::prefs reference is not called during construction, only on get and set. The
     * preferences file is therefore opened on first use, when host can already be resolved.
     */
    @JvmField
    val firstOpenTime = LongPreference(::prefs, "first_open_time")
    @JvmField
    val sessionId = LongPreference(::prefs, "session_id")
    @JvmField
    val appInstanceId = StringPref()
    @JvmField
    val featureRollouts = StringPref()
    @JvmField
    val adPersonalizationOverride = ValuePref<Boolean>()
    @JvmField
    val pendingValue = ValuePref<Any>()
    @JvmField
    val startupComplete = ValuePref<Boolean>()
    @JvmField
    val defaultEventParams = BundlePref()
    @JvmField
    val triggerUriState = BundlePref()

    fun load() {}

    /**
     * Opens the private preferences file on the first call (mode 0) and caches it in preferences,
     * so later calls reuse that instance. If preferences is assigned beforehand, that instance is
     * used instead.
     */
    fun prefs(): SharedPreferences =
        preferences ?: measurement.context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0)
            .also { preferences = it }

    fun tcfPrefs(): SharedPreferences = measurement.context.getSharedPreferences("tcf_prefs", 0)

    /**
     * Reads the stored "consent_source" int, or 100 when absent. The returned settings hold no
     * per-type consents.
     */
    fun getConsentSettings(): ConsentSettings = ConsentSettings(prefs().getInt("consent_source", 100))

    fun setDeferredCollection(deferred: Boolean) {
        prefs().edit().putBoolean("deferred_analytics_collection", deferred).apply()
    }

    fun isSessionExpired(now: Long): Boolean = true
}

class MeasurementUtils(host: Any?) : MeasurementComponent(host) {
    fun prepare() {}

    /**
     * A null packageName always gives false, even when debugApp is also null. Otherwise it needs
     * an exact, case-sensitive match.
     */
    fun isDebugApp(packageName: String?, debugApp: String?): Boolean = packageName != null && packageName == debugApp

    fun getTriggerApiStatus(): Long = 0L

    fun hasPermission(permission: String): Boolean = false

    /**
     * True if either pair differs; null equals null. For example, ("a", "a", null, "x") gives true
     * because only the admob ids differ.
     */
    fun appIdsChanged(gmpAppId: String?, storedGmpAppId: String?, admobAppId: String?, storedAdmobAppId: String?): Boolean =
        gmpAppId != storedGmpAppId || admobAppId != storedAdmobAppId

    fun returnLong(receiver: zzcy, value: Long) {
        try {
            // The value travels in a Bundle under the key "r". A RemoteException is logged as a
            // warning and swallowed, while other exceptions still propagate.
            receiver.zze(Bundle().apply { putLong("r", value) })
        } catch (e: RemoteException) {
            Log.w("FA", "Error returning long value to wrapper", e)
        }
    }

    companion object {
        @JvmStatic
        fun isReceiverEnabled(context: Context): Boolean = false

        @JvmStatic
        fun isServiceEnabled(context: Context): Boolean = false
    }
}

class AppMetadata(host: Any?, @JvmField val sdkVersion: Long, @JvmField val initParamsId: Long) : MeasurementComponent(host) {
    @JvmField
    var cachedId: String? = null

    /**
     * Reads the package name through measurement, so it needs host to be a Measurement.
     */
    fun getPackageName(): String = measurement.context.packageName

    fun getGmpAppId(): String? = null

    fun getAdmobAppId(): String? = null

    fun refresh() {}
}

class IdentityProvider(host: Any?) : MeasurementComponent(host) {
    fun initializeComponent() {}
}

class LocalStorage(host: Any?) : MeasurementComponent(host) {
    fun reset() {}
}

class UploadController(host: Any?) : MeasurementComponent(host) {
    fun getUploadState(): zzih = zzih.CLIENT_UPLOAD_ELIGIBLE

    fun scheduleUpload(delayMs: Long?) {}
}

class MeasurementConfig(@JvmField val sdkVersion: Long, @JvmField val initializationParams: zzdh?)

class AppInfo(@JvmField val appId: String?)

/** The measurement service on the other side of the connection. */
interface MeasurementService {
    @Throws(RemoteException::class)
    fun setCurrentScreen(screenId: Long, screenName: String?, screenClass: String?, packageName: String)
}

class ServiceClient(host: Any?) : MeasurementComponent(host) {
    /**
     * A non-null service is the connected state; onConnectionLost, disconnect and handleDisconnect
     * all clear it back to null.
     */
    @JvmField
    var service: MeasurementService? = null
    @JvmField
    var reconnectExecutor: ScheduledExecutorService? = null

    fun onConnectionLost() {
        service = null
    }

    fun connect() {}

    fun disconnect() {
        service = null
    }

    fun isRemoteUpdateSupported(): Boolean = false

    /**
     * True only while service is set; it goes false as soon as the connection is lost or dropped.
     */
    fun isServiceAvailable(): Boolean = service != null

    /**
     * withProperties does not change the result. The AppInfo only carries the package name as
     * appId.
     */
    fun buildAppInfo(withProperties: Boolean): AppInfo = AppInfo(measurement.context.packageName)

    fun runOnService(task: Runnable) {
        // Runs the task at once on the caller's thread when connected. Otherwise the task is
        // dropped, not queued, so it is never retried.
        if (service != null) task.run()
    }

    fun recordActivity() {}

    fun fetchAppInstanceId(result: AtomicReference<String>) {}

    fun sendDefaultParams(params: Bundle) {}

    companion object {
        @JvmStatic
        fun handleDisconnect(client: ServiceClient, name: ComponentName) {
            // The ComponentName is not used; any disconnect clears the client's service.
            client.onConnectionLost()
        }
    }
}

class ServiceConnectionHandler(@JvmField val client: ServiceClient)

/** Sends the consent to the service. */
class ConsentUpdateTask(@JvmField val client: ServiceClient, @JvmField val kind: Int) : Runnable {
    override fun run() {}
}

/** Sends [appInfo] to the service. */
class ServiceTask(@JvmField val client: ServiceClient, @JvmField val appInfo: AppInfo, @JvmField val kind: Int) : Runnable {
    override fun run() {}
}

class ScreenInfo(@JvmField val screenId: Long, @JvmField val screenName: String?, @JvmField val screenClass: String?)

class TriggerUri(@JvmField val source: Int, @JvmField val timestamp: Long)

/** A task run once [scheduledAt] comes. */
open class TimedTask {
    @JvmField
    var scheduledAt = 0L

    open fun execute() {}

    fun schedule(delayMs: Long) {
        // Stores an absolute wall-clock time: schedule(5000) at time T sets scheduledAt to T +
        // 5000. A new call replaces any earlier time.
        scheduledAt = System.currentTimeMillis() + delayMs
    }

    fun reset() {
        // Zero marks the task as not scheduled.
        scheduledAt = 0L
    }
}

class DelayedTask(@JvmField val frontend: MeasurementFrontend, @JvmField val owner: Measurement, @JvmField val kind: Int) : TimedTask()

/** Called when an event is logged. */
interface EventInterceptor

class TcfPreferenceListener(@JvmField val frontend: MeasurementFrontend) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        // Any change to any key, including a removal, triggers refreshTcf; the prefs and key
        // arguments are ignored.
        frontend.refreshTcf()
    }
}

/** The measurement API the app calls. */
class MeasurementFrontend(host: Any?) : MeasurementComponent(host) {
    /**
     * SharedPreferences keeps its change listeners through weak references, so this field must
     * hold the listener for it to keep receiving changes.
     */
    @JvmField
    var tcfListener: TcfPreferenceListener? = null
    @JvmField
    var tcfTask: DelayedTask? = null
    @JvmField
    var triggerTask: DelayedTask? = null
    @JvmField
    var interceptor: EventInterceptor? = null
    @JvmField
    val stateWatcher = StateWatcher(host)
    @JvmField
    val appInstanceId = AtomicReference<String>()
    private val triggerUris = ArrayList<TriggerUri>()

    fun setConsent(consent: ConsentSettings, persist: Boolean) {}

    fun applyConsent(consent: ConsentSettings) {}

    fun setDmaConsent(consent: DmaConsent, persist: Boolean) {}

    fun setUserProperty(origin: String?, name: String, value: String?, fromUser: Boolean, timestamp: Long) {}

    fun refreshTcf() {}

    fun startCollection() {}

    /**
     * Returns the live list rather than a copy, so a caller's reference sees later additions and
     * the clear done by processTriggerUris.
     */
    fun getTriggerUris(): MutableList<TriggerUri> = triggerUris

    fun processTriggerUris() {
        triggerUris.clear()
    }

    fun setMeasurementEnabled(enabled: Boolean?, fromUser: Boolean) {}
}

class SessionManager(host: Any?) : MeasurementComponent(host) {
    @JvmField
    val tracker = TimedTask()
}

/** A conditional user property's value. */
class UserPropertyValue(private val value: Any?) {
    fun zza(): Any? = value
}

class ConditionalUserProperty(@JvmField val appId: String?, @JvmField val userProperty: UserPropertyValue)

class MeasurementScheduler {
    private val worker = WorkerThread()

    @JvmField
    var pendingTasks: MutableList<Runnable>? = null

    fun ensureWorkerThread() {}

    fun getWorker(): WorkerThread = worker

    /**
     * Takes the list and sets the field to null before running anything. A nested call made while
     * the tasks run then returns at once. A new list set by a task is kept for the next call, and
     * an empty list just clears the field.
     */
    fun processPending() {
        val tasks = pendingTasks ?: return
        pendingTasks = null
        // Tasks run in list order on the caller's thread. If one throws, the ones after it are
        // lost, because the field is already null.
        tasks.forEach { it.run() }
    }

    fun getAppInfo(appId: String): AppInfo? = null

    fun clearConditionalProperty(property: ConditionalUserProperty, appInfo: AppInfo) {}

    fun setConditionalProperty(property: ConditionalUserProperty, appInfo: AppInfo) {}
}

class ConditionalRunner(@JvmField val scheduler: MeasurementScheduler)

/** A request to the install referrer service for [packageName]. */
class ReferrerRequest(@JvmField val packageName: String, @JvmField val connection: Any?)

/** Finishes a job service's job. */
interface JobCompleter {
    /**
     * Implementations are handed the JobParameters of the job to finish.
     */
    fun finishJob(params: JobParameters)
}
