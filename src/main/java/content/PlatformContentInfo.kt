// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): platform content info.
package content

import android.content.ClipDescription
import android.net.Uri

class PlatformContentInfo(val uri: Uri, val description: ClipDescription, val linkUri: Uri)
