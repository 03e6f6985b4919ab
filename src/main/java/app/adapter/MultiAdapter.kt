/*
 * Gathers many unrelated callbacks, loader factories, layout helpers, logging hooks and consent
 * bookkeeping into one class whose instances differ only by an integer kind and one untyped
 * payload. Each constructor sets the kind and builds or stores the payload that its methods need.
 * Each interface method casts payload to the type it expects, so an instance answers only the
 * calls that match how it was built, and other calls fail with ClassCastException. Only build and
 * toString read kind again. The state the instance holds is the payload, which register can
 * replace, and the volatile companion instance.
 */
package app.adapter

import analytics.EventReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import appcontext.ContextHolder
import assembly.CompositeFactory
import breadcrumbs.BreadcrumbSource
import cachekeys.CacheKeyUpdater
import callbacks.Callback
import checks.Assertions
import com.facebook.FacebookSdk
import com.facebook.appevents.InternalAppEventsLogger
import com.google.android.gms.common.api.internal.u_2
import com.google.android.gms.common.internal.f_2
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import common.EventListener
import common.PairedFactory
import androidx.core.content.ContextCompat
import contracts.Wrapper
import crashlogs.BreadcrumbHandler
import crashlogs.LogTask
import deferred.DeferredFactory
import deferred.DeferredHost
import deferred.DeferredValue
import dispatch.MultiDelegate
import errors.TokenRefreshException
import events.EventHandler
import factories.ModuleFactory
import fido.FidoCallback
import fido.FidoClient
import fidooptions.RequestOptions
import handlers.Action
import insets.InsetsControllerImpl
import jsonwriting.Hashing
import jsonwriting.JsonDefaults
import jsonwriting.JsonWritable
import loaders.ModelLoader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.ResourceLoader
import loaders.UnitLoaderFactory
import loaders.UriFetcherFactory
import loaders.UriLoader
import measurement.ConsentSource
import app.measurement.ConsentType
import measurement.MeasurementService
import modules.AppModule
import modules.ModuleBinding
import paths.ResourcePath
import provision.InstanceProvider
import records.RecordEntry
import relay.AttributesBuilder
import relay.DelegatingHost
import results.LookupResult
import rewarditems.RewardItem
import rewards.RewardedAdCallback
import scoping.Scopes
import text.Strings
import tokenrefresh.TokenRefresher
import tokenstate.RefreshCallback
import treewalk.TreeWalker
import video.VideoOptionsHolder
import videocallbacks.VideoCallbackAdapter
import viewstate.ViewStates
import viewtree.ChildVisitor
import viewtree.ViewProcessor
import widget.Batch
import widget.BoundsCallback
import widget.ChildLayoutParams
import widget.ListLayoutManager
import widget.WrappingFactory
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import org.json.JSONException
import org.json.JSONObject

class MultiAdapter : EventHandler, BoundsCallback, LoaderFactory, UriFetcherFactory, Wrapper, CacheKeyUpdater<Any?>,
    u_2<Any?, Any?>, Action, ViewProcessor, OnFailureListener, JsonWritable, InstanceProvider<Any>, Observer<Any?>,
    Callback, f_2, EventReceiver, BreadcrumbSource, DeferredFactory {
    /**
     * Set by every constructor, though the Context constructor replaces some caller values with
     * 25. build reads it, where 7 selects the resource loader, and so does toString, where 13
     * renders consent sources.
     */
    var kind: Int
    /**
     * Holds whatever the chosen constructor produced, such as an EnumMap for kind 13, a 4-byte
     * ByteBuffer for kind 10 or an IntArray(2) for kind 18. It stays null for kinds 6 and 28 until
     * register assigns it.
     */
    var payload: Any? = null

    /**
     * Stores both values without checking that the payload fits the kind, so a mismatch shows up
     * only at the first cast.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    // kind = 27, otherwise 25
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            27 -> {
                // These private preferences become the payload, and the restore check below may
                // clear them before any other code reads them.
                val sp = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                payload = sp
                // Checks whether the app was restored from a cloud backup; if it was, the settings must be cleared here
                val appidNoBackupDirectory = File(ContextCompat.getNoBackupFilesDir(context), "com.google.android.gms.appid-no-backup")
                // Files in the no-backup directory are not restored with app data. A missing
                // marker next to non-empty preferences therefore means the preferences came from a
                // restore rather than from an earlier run.
                if (!appidNoBackupDirectory.exists()) {
                    try {
                        // createNewFile returns false if the marker already exists by then, and in
                        // that case nothing is cleared. Only the call that actually creates the
                        // marker may wipe state.
                        if (appidNoBackupDirectory.createNewFile()) {
                            val empty = synchronized(this) {
                                sp.all.isEmpty()
                            }
                            if (!empty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state")
                                synchronized(this) {
                                    // commit writes synchronously, so the cleared state is on disk
                                    // before the constructor returns.
                                    sp.edit().clear().commit()
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // A failure to create the marker is only logged at debug level. It leaves
                        // the preferences untouched, so the check runs again at the next
                        // construction.
                        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                        }
                    }
                }
            }

            else -> {
                // Any kind other than 27 is replaced by 25, so the stored kind can differ from the
                // argument; for example, 3 becomes 25.
                this.kind = 25
                payload = InternalAppEventsLogger(context, null)
            }
        }
    }

    // kind = 25
    constructor(context: Context, str: String) {
        kind = 25
        payload = InternalAppEventsLogger(context, str)
    }

    // kind = 11
    constructor(client: FidoClient, options: RequestOptions) {
        // Only the options are stored; accept receives the client separately when it runs.
        kind = 11
        payload = options
    }

    // kind = 3
    constructor(module: AppModule) {
        kind = 3
        // One binding is shared by all the factories below. The second factory depends on the
        // first, the composite depends on the second and third, and the payload wraps the
        // composite, so each is built once through Scopes.singleton in dependency order.
        val binding = ModuleBinding(module)
        val first = Scopes.singleton(MultiDelegate(binding, 2))
        val second = Scopes.singleton(PairedFactory(2, binding, first))
        val third = Scopes.singleton(ModuleFactory(binding, 2))
        val combined = Scopes.singleton(CompositeFactory(second, third, binding, 4))
        payload = Scopes.singleton(WrappingFactory(combined, 1))
    }

    // kind = 13
    constructor(originEnum: EnumMap<ConsentType, ConsentSource>) {
        kind = 13
        // Copies the entries into a fresh EnumMap. Later changes to the argument don't reach this
        // instance, and setStatus calls don't reach the argument.
        payload = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).also {
            it.putAll(originEnum)
        }
    }

    // kind = 15
    constructor(videoOptions: VideoOptionsHolder, listener: EventListener) {
        kind = 15
        // The listener is stored before this instance is handed to the adapter, so a callback that
        // arrives during registration already finds it in payload.
        payload = listener
        val adapter = VideoCallbackAdapter(this, 1)
        videoOptions.delegate.zzC(adapter)
    }

    // kind = 16
    constructor(root: View) {
        kind = 16
        // From API 30 (R) on, the insets controller implementation is used with the root view
        // attached; older versions get the delegate variant built from the same view.
        payload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            InsetsControllerImpl(root, 12).also {
                it.view = root
            }
        } else {
            MultiDelegate(root, 12)
        }
    }

    // kind = 16
    constructor(controller: WindowInsetsController) {
        kind = 16
        // No view is passed here; the controller is assigned directly on the implementation
        // instead.
        payload = InsetsControllerImpl(null, 12).also {
            it.controller = controller
        }
    }

    // kind = 24
    constructor(builder: AttributesBuilder) {
        kind = 24
        // Copying into a new HashMap and then wrapping it as unmodifiable means later builder
        // changes are not seen and holders of the map cannot alter it.
        val map = HashMap(builder.attributes)
        payload = Collections.unmodifiableMap(map)
    }

    // kind = 25
    constructor(loggerImpl: InternalAppEventsLogger) {
        kind = 25
        payload = loggerImpl
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // The kind 4 map is what addCollectionPath fills. The kind 10 buffer serves update,
            // the kind 13 map serves setStatus and toString, and the kind 18 array serves
            // getState.
            4 -> payload = HashMap<String, HashSet<ResourcePath>>()
            5 -> payload = ArrayDeque<Any>()
            6 -> payload = null
            10 -> payload = ByteBuffer.allocate(4)
            13 -> payload = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            18 -> payload = IntArray(2)
            28 -> {
            }
            else -> payload = HashSet<Any>()
        }
    }

    /**
     * Returns true only when the service has no appId and its logger tag is loggable at DEBUG.
     * With a non-empty appId the result is false at any log level. checkInitialized runs before
     * the logger's tag is read.
     */
    fun shouldLog(): Boolean {
        (payload as MeasurementService).let {
            // Checks whether d (debug) level logging is possible
            if (TextUtils.isEmpty(it.appId)) {
                val logger = it.logger
                MeasurementService.checkInitialized(logger)
                if (Log.isLoggable(logger.getLogTag(), Log.DEBUG)) {
                    return true
                }
            }
        }
        return false
    }

    fun setStatusFromCode(adTechnologyProviderListType: ConsentType, resultCode: Int) {
        // Maps result codes to sources; for example, 30 gives INITIALIZATION and -10 gives
        // MANIFEST. An unlisted code such as 5 stores UNSET, replacing any earlier entry for that
        // type.
        val status = when (resultCode) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (payload as EnumMap<ConsentType, ConsentSource>)[adTechnologyProviderListType] = status
    }

    /**
     * Overwrites any earlier source for the same type. The payload must be the kind 13 EnumMap.
     */
    fun setStatus(adTechnologyProviderListType: ConsentType, source: ConsentSource) {
        (payload as EnumMap<ConsentType, ConsentSource>)[adTechnologyProviderListType] = source
    }

    override fun unwrap(): Any? = payload

    /**
     * client must be the FIDO client and result the completion source. The stored request options
     * go through the client's service together with a callback built on that source.
     */
    override fun accept(client: Any?, result: Any?) {
        val fidoClient = client as zzp
        val source = result as TaskCompletionSource<*>
        (fidoClient.service as zzs).zzc(FidoCallback(source), payload as RequestOptions)
    }

    /**
     * Start edge of a child, including its left decoration inset and margin. For example, left
     * 100, inset 8 and margin 4 give 88; getChildEnd adds the right-side values in the same way.
     */
    override fun getChildStart(view: View): Int = view.left - (view.layoutParams as ChildLayoutParams).let {
        it.decorInsets.left + it.leftMargin
    }

    /**
     * The batch and record methods all fetch the host's delegate on each call, so a delegate that
     * changes on the host is used by the next call.
     */
    override fun openBatch(batch: Batch) {
        (payload as DelegatingHost).getDelegate().openBatch(batch)
    }

    /**
     * A null obj leaves the digest untouched, and even the key bytes are skipped. Otherwise the
     * key bytes go in first, then the int as four big-endian bytes from the shared buffer. The
     * lock keeps position and putInt from interleaving across threads. position(0) makes putInt
     * write at index 0, since a second putInt at position 4 would overflow the 4-byte buffer.
     */
    override fun update(`object`: ByteArray, obj: Any?, digest: MessageDigest) {
        (obj as Int?)?.let {
            digest.update(`object`)
            synchronized(payload as ByteBuffer) {
                (payload as ByteBuffer).position(0)
                digest.update((payload as ByteBuffer).putInt(it).array())
            }
        }
    }

    override fun perform() {
        (payload as Runnable).run()
    }

    override fun getType(): Type = payload as Type

    override fun closeBatch(batch: Batch) {
        (payload as DelegatingHost).getDelegate().closeBatch(batch)
    }

    /**
     * Each call builds a new ContextHolder around whatever the wrapped provider returns; a
     * non-Context result fails the cast.
     */
    override fun get(): Any {
        val context = (payload as InstanceProvider<*>).get() as Context
        return ContextHolder(context)
    }

    /**
     * Parent bounds come from the layout manager's padding. Start is the left padding, and end is
     * width minus right padding; for example, 1080 and 16 give 1064.
     */
    override fun getParentStart(): Int = (payload as ListLayoutManager).getLeftPadding()

    /**
     * Kind 7 reads from a Resources payload. Every other kind returns a loader that uses this
     * instance as its fetcher factory, so buildFetcher then needs a ContentResolver payload.
     */
    override fun build(registry: LoaderRegistry): ModelLoader = when (kind) {
        7 -> ResourceLoader(payload as Resources, UnitLoaderFactory.instance)
        else -> UriLoader(this)
    }

    /**
     * Writes a "params" object with either the Base64 body or its digest, plus the raw length. For
     * example, with 12000 bytes the Base64 text is MD5-hashed and written as bodydigest, and
     * bodylength is 12000, the byte count before encoding. If the digest is null, only bodylength
     * appears.
     */
    override fun writeJson(jsonWriter: JsonWriter) {
        val defaults = JsonDefaults.instance
        jsonWriter.name("params").beginObject()
        val bArr = payload as ByteArray
        val i = bArr.size
        // Flag 0 is Base64.DEFAULT, which adds line breaks to long output. The text is produced
        // even when only its digest gets written.
        val encodeToString = Base64.encodeToString(bArr, 0)
        if (i < 10000) { // Under 10000 bytes the whole body is written, otherwise only its MD5 digest
            jsonWriter.name("body").value(encodeToString)
        } else {
            val digest = Hashing.digest(encodeToString, "MD5")
            digest?.let {
                jsonWriter.name("bodydigest").value(it)
            }
        }
        jsonWriter.name("bodylength").value(i)
        jsonWriter.endObject()
    }

    /**
     * The IntArray(2) payload is reused on every call as the output of getLocationOnScreen, giving
     * screen x and y, while width and height come from the view. A null view yields an all-zero
     * state.
     */
    override fun getState(view: View?): JSONObject {
        if (view != null) {
            val width = view.width
            val height = view.height
            val iArr = payload as IntArray
            view.getLocationOnScreen(iArr)
            return ViewStates.create(iArr[0], iArr[1], width, height)
        }
        return ViewStates.create(0, 0, 0, 0)
    }

    override fun applyRecord(index: Int, record: RecordEntry) {
        (payload as DelegatingHost).getDelegate().applyRecord(index, record)
    }

    override fun getParentEnd(): Int = (payload as ListLayoutManager).let { it.width - it.getRightPadding() }

    override fun resultFor(index: Int): LookupResult = (payload as DelegatingHost).getDelegate().resultFor(index)

    /**
     * Does nothing until register has set a handler. The event is serialized with bundleToJson,
     * prefixed, stamped with milliseconds since the core's start time and queued on the disk-write
     * worker. A JSONException during serialization only logs a warning and drops the event.
     */
    override fun onEvent(bundle: Bundle, str: String) {
        (payload as BreadcrumbHandler?)?.let {
            try {
                val message = "\$A\$:" + bundleToJson(bundle, str)
                val core = it.core
                val timestamp = System.currentTimeMillis() - core.startTime
                core.workers.diskWriteWorker.submit(LogTask(core, timestamp, message, 0))
            } catch (jsonException: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.")
            }
        }
    }

    /**
     * Only token-refresh failures reschedule; other exceptions are ignored.
     */
    override fun onFailure(e: Exception) {
        if (e is TokenRefreshException) {
            val logger = TokenRefresher.logger
            logger.log("Failure to refresh token; scheduling refresh after failure")
            ((payload as RefreshCallback).refresher as TokenRefresher).let {
                // The delay doubles from 30, 60, 120, 240 and 480, stays at 960, and resets to 30
                // from any other value. For example, 120 becomes 240: nextRefreshMillis becomes
                // now plus 240000, and the runnable is posted 240000 ms later.
                val intValue = it.delaySeconds.toInt()
                it.delaySeconds = if (intValue != 30
                    && intValue != 60
                    && intValue != 120
                    && intValue != 240
                    && intValue != 480
                ) {
                    if (intValue != 960) 30L else 960L
                } else 2L * it.delaySeconds

                val currentTimeMillis = System.currentTimeMillis()
                it.nextRefreshMillis = it.delaySeconds * 1000L + currentTimeMillis
                logger.log(Strings.concat(it.nextRefreshMillis, "Scheduling refresh for "))
                it.handler.postDelayed(it.refreshRunnable, it.delaySeconds * 1000L)
            }
        }
    }

    /**
     * The reward item is not passed on; only the listener held by the callback is notified.
     */
    override fun onUserEarnedReward(reward: RewardItem) {
        (payload as RewardedAdCallback).listener.onUserEarnedReward()
    }

    /**
     * Needs a ContentResolver payload, and each call makes a new fetcher for the given uri.
     */
    override fun buildFetcher(uri: Uri): com.bumptech.glide.load.data.DataFetcher<*> =
        com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(payload as ContentResolver, uri)

    override fun discard(index: Int) {
        (payload as DelegatingHost).getDelegate().discard(index)
    }

    /**
     * The new value is registered on its host through a delegate wrapper before it is returned.
     */
    override fun create(host: DeferredHost): Any = DeferredValue(host).also {
        host.addHandler(MultiDelegate(it, 20))
    }

    /**
     * A view that is not a ViewGroup ends the walk here. The augmented path visits children in
     * ascending z, and children that share a z keep child index order; for example, z values 2, 0,
     * 2 are visited as index 1, then 0, then 2. The plain path uses child index order. In both
     * paths the visitor must be a TreeWalker.
     */
    override fun iterateChildren(view: View, dataList: JSONObject, delegateProvider: ChildVisitor, isAugment: Boolean, isRoot: Boolean) {
        if (view !is ViewGroup) {
            return
        } else if (isAugment) {
            // Augmented tree walk, handling the nodes in z order
            val sortedMap = HashMap<Float, ArrayList<View>>()
            for (childIndex in 0 until view.childCount) {
                val childAt = view.getChildAt(childIndex)
                val childList = sortedMap[childAt.z] ?: ArrayList()
                childList.add(childAt)
                sortedMap[childAt.z] = childList
            }
            val sortedZ = ArrayList(sortedMap.keys)
            sortedZ.sort()
            sortedZ.forEach { zOrder ->
                val childList = sortedMap[zOrder]!!
                for (childView in childList) {
                    (delegateProvider as TreeWalker).visit(childView, this, dataList, isRoot)
                }
            }
        } else {
            for (childIndex in 0 until view.childCount) {
                (delegateProvider as TreeWalker).visit(view.getChildAt(childIndex), this, dataList, isRoot)
            }
        }
    }

    /**
     * Replaces the payload with the handler, so onEvent forwards from now on, and a later register
     * replaces this handler.
     */
    override fun register(receiver: BreadcrumbHandler) {
        payload = receiver

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs")
        }
    }

    /**
     * For kind 13 the text is "1" followed by one symbol per ConsentType in enum declaration
     * order, with UNSET's symbol for types never set. Other kinds use the default Object text.
     */
    override fun toString(): String = when (kind) {
        13 -> {
            val builder = StringBuilder("1")
            for (type in ConsentType.values()) {
                val source = (payload as EnumMap<ConsentType, ConsentSource>)[type] ?: ConsentSource.UNSET
                builder.append(source.symbol)
            }
            builder.toString()
        }
        else -> super.toString()
    }

    override fun getChildAt(index: Int): View = (payload as ListLayoutManager).getChildAt(index)

    /**
     * Acts only when a non-null owner arrives and the fragment shows a dialog. The fragment's
     * view, which requireView insists exists, becomes the dialog's content. The move is refused if
     * the view already has a parent, and nothing is set when there is no dialog.
     */
    override fun onChanged(value: Any?) {
        if (value as LifecycleOwner? != null) {
            val fragment = payload as DialogFragment
            if (fragment.showsDialog) {
                val view = fragment.requireView()
                if (view.parent != null) {
                    throw IllegalStateException("DialogFragment can not be attached to a container view")
                }
                if (fragment.dialog != null) {
                    if (Log.isLoggable("FragmentManager", 3)) {
                        Log.d("FragmentManager", "DialogFragment ${this} setting the content view on ${fragment.dialog}")
                    }
                    fragment.dialog?.setContentView(view)
                }
            }
        }
    }

    override fun getChildEnd(view: View): Int = view.right + (view.layoutParams as ChildLayoutParams).let {
        it.decorInsets.right + it.rightMargin
    }

    // Adds the parent path to the set keyed by the collection id
    fun addCollectionPath(path: ResourcePath): Boolean {
        Assertions.check(path.segments.size % 2 == 1, "Expected a collection path.")
        val collectionId = path.getLastSegment()
        val parentPath = path.popLast() as ResourcePath
        val parentPaths = payload as HashMap<String, HashSet<ResourcePath>>
        var set = parentPaths[collectionId]
        if (set == null) {
            set = HashSet()
            parentPaths[collectionId] = set
        }
        return set.add(parentPath)
    }

    /**
     * Forwards only when automatic app-event logging is enabled; otherwise the event is dropped.
     * The payload must be the kind 25 logger.
     */
    fun logAnalyticsEvent(bundle: Bundle, str: String) {
        val sdk = FacebookSdk
        if (sdk.getAutoLogAppEventsEnabled()) {
            (payload as InternalAppEventsLogger).logEventImplicitly(str, bundle)
        }
    }

    override fun handleRecord(index: Int, record: RecordEntry) {
        (payload as DelegatingHost).getDelegate().handleRecord(index, record)
    }

    companion object {

        /**
         * Builds an object with "name" and a "parameters" object holding one entry per bundle key;
         * for example, key a with 1 and name x give name x and parameters a:1. A JSONException
         * from put reaches the caller, and onEvent catches it.
         */
        @JvmStatic
        fun bundleToJson(bundle: Bundle, name: String): String {
            return JSONObject().also { root ->
                JSONObject().also { parameters ->
                    bundle.run {
                        keySet().forEach { key ->
                            parameters.put(key, get(key))
                        }
                    }
                    root.put("name", name)
                    root.put("parameters", parameters)
                }
            }.toString()
        }

        /**
         * Volatile, so a value stored by one thread is seen by readers on other threads without
         * locking.
         */
        @JvmField
        @Volatile
        var instance: MultiAdapter? = null
    }
}
