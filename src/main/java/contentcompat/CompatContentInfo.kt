// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): androidx.core's content info compat.
package contentcompat

import android.content.ClipDescription
import android.net.Uri

class CompatContentInfo(val uri: Uri, val description: ClipDescription, val linkUri: Uri)
