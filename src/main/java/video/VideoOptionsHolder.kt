// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a video controller delegate.
package video

class VideoDelegate {
    var callbacks: Any? = null

    fun zzC(callbacks: Any?) {
        this.callbacks = callbacks
    }
}

class VideoOptionsHolder(val delegate: VideoDelegate)
