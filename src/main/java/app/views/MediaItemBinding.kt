package app.views

import android.view.View

/** Binding of layout item_media: the row root, its play badge and its thumbnail. */
class MediaItemBinding(val root: View, val playButton: View, val thumbnail: View, @Suppress("UNUSED_PARAMETER") kind: Int)
