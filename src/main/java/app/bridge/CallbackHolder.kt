/*
 * Bundles many unrelated callback and adapter roles into one class whose behaviour depends
 * entirely on the object stored in obj. Each method casts obj to the type it needs: a ByteBuffer
 * being read, a connection broker guarded by a lock, a RecyclerView being animated, a latch
 * released by task listeners, an atomic state holder, or a runtime used for a Play Store version
 * check. The constructors choose the role by fixing type and filling obj, and type is read again
 * only by build. Callers must therefore invoke only the methods that match the constructor they
 * used. updateState and recycle change the shared object, using compare-and-set or synchronized
 * access.
 */
package app.bridge

import accessibility.ViewCommand

import adcache.AdCache

import adevents.AdLoadListener
import adevents.AdRequest

import adformats.LoadedAd

import adloading.AdLoaderClient

import adstate.AdLoadState

import apiclient.ConnectionBroker

import appupdate.ContextModule
import appupdate.UpdateListenerRegistry

import binding.AiOutputBinding

import connection.ConnectionStatus

import content.PlatformContentInfo

import contentcompat.CompatContentInfo

import datastate.DataState
import datastate.DataTransform
import datastate.ErrorState
import datastate.FinalState
import datastate.TransformScope
import datastate.UninitializedState
import datastate.ValueState

import delegates.DelegatingLoader

import errors.UnmatchedBranchException

import facemodule.ModuleLoader

import futures.DeferredResult
import futures.FutureAdapter
import futures.FutureConverter

import handlers.CompletionHandler

import headers.ByteReader
import headers.EndOfDataException

import lazyvalue.MemoizedValue

import loaders.AssetLoader
import loaders.FetcherFactory
import loaders.LoaderCache
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.ModelLoader

import measurement.MeasurementHost
import measurement.MeasurementRuntime

import packages.PackageManagers

import pool.PooledItem

import provider.Provider

import recaptcha.RecaptchaConfigException

import recycler.ItemBounds
import recycler.ItemChangeAnimator
import recycler.ItemHolder

import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions

import stateflow.AtomicState
import stateflow.StateFlows

import util.CharTables

import wrapper.WrappedObject

import zoom.MatrixTouchHandler

import android.content.ClipDescription
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.ParcelFileDescriptor
import android.content.res.AssetManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.load.data.DataFetcher
import com.facebook.FacebookSdk
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.api.internal.c0_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.zzapq
import com.google.android.gms.internal.ads.zzapv
import com.google.android.gms.internal.ads.zzcab
import com.google.android.gms.internal.ads.zzgbn
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzrz
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzsa
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzse
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjc
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjf
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzkh
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzmb
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzmg
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient

import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.Lock

/**
 * Example of role selection: CallbackHolder(7) stores a nested CallbackHolder(6), whose obj falls
 * to the default LoaderCache(500L). Calling build on the outer holder then takes the else branch
 * and returns a DelegatingLoader over that nested holder.
 */
class CallbackHolder : Provider, zzmb, LoaderFactory, FetcherFactory, ByteReader, ViewCommand,
    AdLoadListener, OnSuccessListener<Any?>, OnFailureListener,
    OnCanceledListener, zzapq, Continuation<Any?, Any>, c0_2, DataTransform, FutureConverter, zzgbn {

    // Selects which of the implemented roles this instance serves; set by each constructor.
    @JvmField
    val type: Int

    /**
     * Holds the one object that every method casts to its own expected type. Calling a method on
     * an instance built for a different role fails at that cast; for type 12 the field stays null.
     */
    @JvmField
    var obj: Any? = null

    constructor(host: MeasurementHost) {
        this.type = 13
        this.obj = host.runtime
    }

    /**
     * The target index comes from the passed view, but the scroll is applied to the binding's
     * pager, and only while user input is enabled. The event is always reported as handled.
     */
    override fun scrollToPrevious(view: View): Boolean {
        val viewPager2: ViewPager2 = view as ViewPager2
        val outputBinding = obj as AiOutputBinding
        val viewPagerNew = outputBinding.viewPager as ViewPager2
        // Example: with the passed pager on item 3, the binding's pager is moved to item 2 with
        // smooth scrolling.
        val nextItem = viewPager2.currentItem - 1
        if (viewPagerNew.isUserInputEnabled) {
            viewPagerNew.setCurrentItem(nextItem, true)
        }
        return true
    }

    override fun transform(p1: TransformScope): Any? {
        // obj must be the function given to the function constructor (type 26), and the result is
        // whatever that function returns for the scope.
        return (obj as (TransformScope) -> Any?).invoke(p1)
    }

    @Throws(EndOfDataException::class)
    override fun readUnsignedShort(): Int {
        // The first byte becomes the high half, so bytes 0x12 then 0x34 give 0x1234 (4660), and
        // the result always lies in 0..65535. If only one byte is left, that byte is consumed
        // before EndOfDataException is thrown.
        return (readByte().toInt() shl 8) or readByte().toInt()
    }

    /**
     * Marks the broker connected and notifies while holding its lock, so the status change and the
     * notification happen together. The finally block releases the lock even if notifyStatus
     * throws; e does the same with the status the caller passes.
     */
    override fun d(bundle: Bundle?) {
        val gcsServiceBroker: ConnectionBroker = obj as ConnectionBroker
        (gcsServiceBroker.lock as Lock).lock()
        try {
            gcsServiceBroker.status = ConnectionStatus.SUCCESS
            ConnectionBroker.notifyStatus(gcsServiceBroker)
        } finally {
            (gcsServiceBroker.lock as Lock).unlock()
        }
    }

    override fun e(b: ConnectionStatus) {
        val gcsServiceBroker: ConnectionBroker = obj as ConnectionBroker
        (gcsServiceBroker.lock as Lock).lock()
        try {
            gcsServiceBroker.status = b
            ConnectionBroker.notifyStatus(gcsServiceBroker)
        } finally {
            (gcsServiceBroker.lock as Lock).unlock()
        }
    }

    override fun getType(): Type {
        return obj as Type
    }

    @Throws(EndOfDataException::class)
    override fun readByte(): Short {
        val byteBuffer = obj as ByteBuffer
        if (byteBuffer.remaining() >= 1) {
            return (byteBuffer.get().toInt() and 255).toShort()
        }
        throw EndOfDataException()
    }

    override fun readBytes(length: Int, buffer: ByteArray): Int {
        val byteBuffer = obj as ByteBuffer
        // Example: length 8 with 3 bytes remaining copies 3 bytes into buffer from index 0 and
        // returns 3. Both a zero length and an exhausted buffer return -1, whereas readByte throws
        // at the end of data.
        val min = Math.min(length, byteBuffer.remaining())
        if (min == 0) {
            return -1
        }
        byteBuffer[buffer, 0, min]
        return min
    }

    override fun build(request: LoaderRegistry): ModelLoader {
        return when (this.type) {
            // Type 5 serves assets from the stored AssetManager and passes this holder along.
            // Every other type expects obj to be another CallbackHolder and delegates to it.
            5 -> AssetLoader(0, obj as AssetManager, this)
            else -> DelegatingLoader((obj as CallbackHolder))
        }
    }

    fun currentState(): DataState? {
        return (obj as AtomicState).current() as DataState?
    }

    override fun buildFetcher(manager: AssetManager, path: String): DataFetcher<ParcelFileDescriptor> {
        return com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher(manager, path)
    }

    /**
     * Toggles the broker's suspended flag under its lock. The first call sets the flag and
     * forwards onConnectionSuspended(i) to the broker's callbacks; the next call clears it and
     * hands i and isSuspended to handleSuspension.
     */
    override fun l(i: Int, isSuspended: Boolean) {
        val gcsServiceBroker = obj as ConnectionBroker
        val lock = gcsServiceBroker.lock as Lock
        val unlockTarget = gcsServiceBroker.lock as Lock
        lock.lock()
        try {
            if (gcsServiceBroker.suspended) {
                gcsServiceBroker.suspended = false
                ConnectionBroker.handleSuspension(gcsServiceBroker, i, isSuspended)
            } else {
                gcsServiceBroker.suspended = true
                (gcsServiceBroker.callbacks as BaseGmsClient.BaseConnectionCallbacks).onConnectionSuspended(i)
            }
        } finally {
            unlockTarget.unlock()
        }
    }

    fun executePendingTransactions() {
        (obj as FragmentManager).executePendingTransactions();
    }

    fun zoomAndPan(targetScale: Float, focalX: Float, focalY: Float, transX: Float, transY: Float) {
        val imageMatrixTouchHandler = obj as MatrixTouchHandler
        // Scaling proceeds only when the current scale is below the maximum or the request zooms
        // out. With current 3.0 and max 3.0, a target of 1.2 returns early while 0.8 is applied.
        if (!(imageMatrixTouchHandler.currentScale() < imageMatrixTouchHandler.maxScale || targetScale < 1.0f)) {
            return
        }
        // Scales about the focal point first, then pans, and calls applyMatrix once, after both
        // changes.
        imageMatrixTouchHandler.matrix.postScale(targetScale, targetScale, focalX, focalY)
        imageMatrixTouchHandler.matrix.postTranslate(transX, transY)
        imageMatrixTouchHandler.applyMatrix()
    }

    /**
     * The holder is marked non-recyclable before the animation is queued. The animation runner is
     * posted only when an animation was actually queued.
     */
    fun animateChangeIfNeeded(oldViewHolder: ItemHolder, preLayoutInfo: ItemBounds?, postLayoutInfo: ItemBounds) {
        val recyclerView = obj as RecyclerView
        oldViewHolder.setRecyclable(false)
        val defaultItemAnimator = recyclerView.itemAnimator as ItemChangeAnimator
        val doAnimation: Boolean
        // A holder whose position changed is moved; otherwise it fades in as a new item.
        if (preLayoutInfo != null &&
            (preLayoutInfo.left != postLayoutInfo.left || preLayoutInfo.top != postLayoutInfo.top)) {
            // Example: bounds moving from (0,0) to (0,120) take this branch, and animateMove's
            // result decides whether a runner is posted.
            doAnimation = defaultItemAnimator.animateMove(
                oldViewHolder, preLayoutInfo.left, preLayoutInfo.top, postLayoutInfo.left, postLayoutInfo.top
            )
        } else {
            defaultItemAnimator.resetAnimation(oldViewHolder)
            oldViewHolder.itemView.alpha = 0.0f
            defaultItemAnimator.pendingAdditions.add(oldViewHolder)
            doAnimation = true
        }
        if (doAnimation) {
            // Posting on the next animation frame lets every move, addition and removal queued in
            // this pass start together through runPendingAnimations.
            recyclerView.postOnAnimation { recyclerView.itemAnimator?.runPendingAnimations() }
        }
    }

    override fun onAdLoaded() {
        // obj must be an AdLoadState whose cache, request and ad are already set. The ad is stored
        // in the cache's loadedAds under its request's key.
        val nView = this.obj as AdLoadState
        val nViewAdContents = nView.cache as AdCache
        nViewAdContents.loadedAds.put((nView.request as AdRequest).key, (nView.ad as LoadedAd))
    }

    /**
     * Cancel, failure and success all count the same latch down, so a waiting thread wakes on
     * whichever outcome arrives first. With a count of 1, any later calls have no effect.
     */
    override fun onCanceled() {
        (obj as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (obj as CountDownLatch).countDown()
    }

    override fun onSuccess(any: Any?) {
        (obj as CountDownLatch).countDown()
    }

    fun animateMoveImpl(oldViewHolder: ItemHolder, preLayoutInfo: ItemBounds, postLayoutInfo: ItemBounds?) {
        val recyclerView = obj as RecyclerView
        // Unscrapping the holder and keeping its view as an animating view are private to
        // RecyclerView; its own layout pass does both.
        oldViewHolder.setRecyclable(false)
        val defaultItemAnimator = recyclerView.itemAnimator as ItemChangeAnimator
        val fromX = preLayoutInfo.left
        val fromY = preLayoutInfo.top
        val view = oldViewHolder.itemView
        // Without post-layout bounds, the view's current left and top serve as the destination.
        val toLeft = postLayoutInfo?.left ?: view.left
        val toTop = postLayoutInfo?.top ?: view.top

        val doAnimation: Boolean
        // A valid holder that moved slides to its new place; otherwise it is animated out.
        if (!oldViewHolder.isInvalid() && (fromX != toLeft || fromY != toTop)) {
            view.layout(toLeft, toTop, view.width + toLeft, view.height + toTop)
            doAnimation = defaultItemAnimator.animateMove(oldViewHolder, fromX, fromY, toLeft, toTop)
        } else {
            defaultItemAnimator.resetAnimation(oldViewHolder)
            defaultItemAnimator.pendingRemovals.add(oldViewHolder)
            doAnimation = true
        }
        if (doAnimation) {
            recyclerView.postOnAnimation { recyclerView.itemAnimator?.runPendingAnimations() }
        }
    }

    @Synchronized
    fun recycle(report: PooledItem) {
        // Key and value are cleared before the item goes back into the deque, so a pooled item
        // keeps no reference to its last contents. @Synchronized serialises returns made on this
        // holder.
        report.key = null
        report.value = null
        (obj as ArrayDeque<PooledItem>).offer(report)
    }

    override fun awaitResult(x: DeferredResult): Any {
        // The adapter is returned before x completes, so the caller gets a handle immediately
        // instead of waiting.
        val h = FutureAdapter(x)
        x.onCompletion(CompletionHandler(h, 23))
        return h
    }

    fun updateState(newState: DataState) {
        // Compare-and-set loop: if another thread changes the state between current() and
        // compareAndSet, the choice is recomputed from the new value. Keeping the current state
        // still ends the loop, because that value is compared against itself.
        do {
            val callback1 = obj as AtomicState
            val current = callback1.current()
            val currentState = current as DataState?
            // Error and uninitialized states are always replaced; a loaded value only by a newer version.
            val nextState = if (currentState !is ErrorState && currentState != UninitializedState.INSTANCE) {
                if (currentState is ValueState) {
                    // Example: current version 5 with a new version 5 keeps the current state,
                    // while a new version 6 replaces it.
                    if (newState.version <= currentState.version) currentState else newState
                } else if (currentState is FinalState) {
                    // A final (closed) state is never replaced.
                    currentState
                } else {
                    // A state of any type other than error, uninitialized, value or final stops
                    // the update with an exception.
                    throw UnmatchedBranchException(0)
                }
            } else {
                newState
            }
        } while (!callback1.compareAndSet(current, nextState))
    }

    override fun skip(l: Long): Long {
        val byteBuffer = obj as ByteBuffer
        // Clamps to what remains: with 10 bytes left, skip(25) advances 10 and returns 10, while
        // skip(4) advances 4.
        val remaining = if (l < byteBuffer.remaining()) l.toInt() else byteBuffer.remaining()
        (byteBuffer as Buffer).position(byteBuffer.position() + remaining)
        return remaining.toLong()
    }

    fun isPlayStoreCompatible(): Boolean
    {
        // Returns false whenever the version cannot be read. That covers a missing PackageManager
        // and any exception from getPackageInfo, such as the package not being installed. Each
        // case logs an error after checkReady on the runtime's log; only a version code at or
        // above the threshold counts as compatible.
        val obj  = obj as MeasurementRuntime
        val versionCode = try {
            val packageManager = PackageManagers.from(obj.context) ?: run {
                val log = obj.log
                MeasurementRuntime.checkReady(log)
                log.error.log("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            }
            packageManager.getPackageInfo(/* flags= */ 128, "com.android.vending").versionCode
        } catch (e: java.lang.Exception) {
            val log = obj.log
            MeasurementRuntime.checkReady(log)
            log.error.logWithArg(e, "Failed to retrieve Play Store version for Install Referrer")
            return false
        }
        return versionCode >= 80837300
    }

    override fun then(task: Task<Any?>): Any {
        // On success, the client from the task result runs the stored action, and the task it
        // returns becomes this continuation's result.
        if (task.isSuccessful) {
            val client = task.result as RecaptchaTasksClient?
            return client!!.executeTask(obj as RecaptchaAction)
        }
        val exception = task.exception
        Preconditions.checkNotNull(exception)
        // A config-fetch failure is logged at INFO level and turned into a successful task, so the
        // chain continues. Any other exception is passed on as a failed task; a failed task with
        // no exception fails checkNotNull first.
        return if (exception !is RecaptchaConfigException) {
            Tasks.forException<Any>(exception!!)
        } else {
            if (Log.isLoggable("RecaptchaHandler", 4)) Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - ${exception.message}")
            Tasks.forResult("")
        }
    }

    override fun createRegistry(): Any {
        val context = ((obj as Provider) as ContextModule).holder.context
        // A null context stops creation with a NullPointerException instead of returning a
        // registry.
        val safeContext = context ?: throw NullPointerException(/* message= */ "Cannot return null from a non-@Nullable @Provides method")
        // The values built below are discarded; only the registry is returned.
        ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ").plus("AppUpdateListenerRegistry")
        IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
        val registry = UpdateListenerRegistry()
        HashSet<Any>()
        safeContext.getApplicationContext()
        return registry
    }

    constructor(obj: Any?, type: Int) {
        this.type = type
        this.obj = obj
    }

    constructor(context: Context) {
        this.type = 19
        val moduleOptions = zzrz.zzd("optional-module-face").zzd()
        this.obj = MemoizedValue(
            zzse(context, ModuleLoader(context), zzsa(context, moduleOptions), moduleOptions.zzb())
        )
    }

    constructor(set: Set<*>) {
        this.type = 0
        this.obj = HashMap<Any, Any?>()
        // Every entry is stored under the same key, ComponentKey::class.java, so each put replaces
        // the previous one. The map ends with at most one component, the last one iterated, and an
        // empty set leaves it empty.
        for (entry in set as Set<ComponentEntry>) {
            val map = this.obj as HashMap<Any, Any?>
            map.put(ComponentKey::class.java, entry.component)
        }
    }

    override fun loadBanner(): WrappedObject {
        val l = this.obj as AdLoaderClient
        return l.buildRequest(l.adContext, null, "BANNER", null, null, 0, null, Bundle(), null).zzb()
    }

    constructor(type: Int) {
        this.type = type
        // Code 12 leaves obj null. Code 10 gives the deque that recycle fills, 15 gives a
        // one-count latch for the task listeners, and 25 gives a state starting at
        // UninitializedState for updateState. Any unlisted code gets LoaderCache(500L).
        when (type) {
            7 -> this.obj = CallbackHolder(6)
            10 -> {
                val digits = CharTables.DIGITS
                this.obj = ArrayDeque<Any>(0)
            }
            12 -> {}
            15 -> this.obj = CountDownLatch(1)
            22 -> {
                val sharedPreferences: SharedPreferences = FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
                this.obj = sharedPreferences
            }
            25 -> this.obj = StateFlows.create(UninitializedState.INSTANCE)
            else -> this.obj = LoaderCache(500L)
        }
    }

    override fun zza(): zzmg {
        val optionsBuilder = zzjf()
        optionsBuilder.zze(zzjc.TYPE_THICK)
        val segmenterBuilder = zzkh()
        val segmenterOptions =
            obj as SelfieSegmenterOptions
        segmenterBuilder.zzc(segmenterOptions)

        optionsBuilder.zzg(segmenterBuilder.zzf())
        return zzmg.zze(optionsBuilder, 1)
    }

    override fun zza(callback: zzapv) {
        (obj as zzcab).zzd(callback)
    }

    constructor(produceNewData: Function1<*, *>) {
        this.type = 26
        this.obj = produceNewData
    }

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri) {
        this.type = 16
        if (Build.VERSION.SDK_INT >= 25) {
            this.obj = PlatformContentInfo(uri, description, linkUri)
        } else {
            this.obj = CompatContentInfo(uri, description, linkUri)
        }
    }

    constructor(byteBuffer: ByteBuffer) {
        this.type = 8
        this.obj = byteBuffer
        // Sets big-endian order on the caller's buffer itself, so the change is visible wherever
        // that buffer is shared. readUnsignedShort assembles bytes by hand and is big-endian
        // either way.
        byteBuffer.order(ByteOrder.BIG_ENDIAN)
    }
}
