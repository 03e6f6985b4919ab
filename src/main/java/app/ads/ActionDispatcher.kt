/*
 * Runs one step of a chain of interstitial ads or, for any kind outside 0..3, handles a tap on a
 * gallery item. The three untyped fields are cast back according to kind: for 0..3 they hold the
 * AdManager, the final callback and a Context, which kinds 1 to 3 also cast to Activity.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import app.gallery.adapter.MediaAdapter
import java.io.File

/**
 * Chained interstitial steps ([kind] 0..3, which end by calling the callback) and the click on a
 * gallery item (other kinds): opens the video or the image, as the play button shows.
 */
class ActionDispatcher(
    val target: Any,
    val callback: Any,
    val context: Any,
    val kind: Int
) :  () -> Unit  {

        /**
         * Puts the manager into target and the context into the third slot so the ad branches can
         * cast them back; a kind outside 0..3 given here would fail the File cast below.
         */
        constructor(context: Context, manager: AdManager, callback: () -> Unit, kind: Int) :
            this(manager, callback, context, kind)

        override fun invoke() {
            when (kind) {
                0 -> {
                    val manager = target as AdManager
                    @Suppress("UNCHECKED_CAST")
                    val cb = callback as (() -> Unit)
                    val ctx = context as Context
                    // Kind 0 passes a kind-3 dispatcher as the second argument, so the chain can
                    // go on to the Unity step; each OnMoveAction here only runs cb.
                    manager.showFbInterstitial(OnMoveAction(cb, 6), ActionDispatcher(ctx, manager, cb, 3))
                }
                1 -> {
                    val ctx = context as Context
                    val manager = target as AdManager
                    @Suppress("UNCHECKED_CAST")
                    val cb = callback as (() -> Unit)
                    // Kind 1 passes a kind-2 dispatcher in the same way, so this chain goes from
                    // Unity to AdMob.
                    manager.showUnityInterstitial(ctx as Activity, OnMoveAction(cb, 5), ActionDispatcher(ctx, manager, cb, 2))
                }
                2 -> {
                    val ctx = context as Context
                    val manager = target as AdManager
                    @Suppress("UNCHECKED_CAST")
                    val cb = callback as (() -> Unit)
                    // End of the chain: both arguments only run cb, so whichever one the manager
                    // calls, the caller's callback runs.
                    manager.showAdmobInterstitial(ctx as Activity, OnMoveAction(cb, 7), OnMoveAction(cb, 0))
                }
                3 -> {
                    val ctx = context as Context
                    val manager = target as AdManager
                    @Suppress("UNCHECKED_CAST")
                    val cb = callback as (() -> Unit)
                    manager.showUnityInterstitial(ctx as Activity, OnMoveAction(cb, 1), OnMoveAction(cb, 2))
                }
                else -> {
                    // context = the file, target = the item's view, callback = the adapter.
                    val holder = target as app.views.MediaItemBinding
                    val adapter = callback as MediaAdapter
                    val file = context as File
                    val playButton: View = holder.playButton
                    // A visible play button marks the item as a video; any other visibility opens
                    // it as an image.
                    if (playButton.visibility == View.VISIBLE) {
                        adapter.onVideoClick(file)
                    } else {
                        adapter.onImageClick(file)
                    }
                }
            }
        }
    }
