package videocallbacks

class VideoCallbackAdapter(val target: Any?, val kind: Int)
