// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a video callback adapter.
package videocallbacks

class VideoCallbackAdapter(val target: Any?, val kind: Int)
