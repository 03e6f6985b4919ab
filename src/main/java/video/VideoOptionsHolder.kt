package video

class VideoDelegate {
    var callbacks: Any? = null

    fun zzC(callbacks: Any?) {
        this.callbacks = callbacks
    }
}

class VideoOptionsHolder(val delegate: VideoDelegate)
