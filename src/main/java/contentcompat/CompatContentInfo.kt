package contentcompat

import android.content.ClipDescription
import android.net.Uri

class CompatContentInfo(val uri: Uri, val description: ClipDescription, val linkUri: Uri)
