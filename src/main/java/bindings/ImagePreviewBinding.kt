package bindings

import android.view.View

/** Binding of layout activity_image_preview (TRUYSJDLK), in the order TRUYSJDLK builds it. */
class ImagePreviewBinding(
    val root: View,
    val backButton: View,
    val homeButton: View,
    val firstOption: View,
    val secondOption: View,
    val thirdOption: View,
    val photoView: View,
    val deleteButton: View,
    val actionButton: View,
    val fourthOption: View,
)
