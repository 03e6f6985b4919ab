// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): ML Kit face module loader.
package facemodule

import android.content.Context

class ModuleLoader(val context: Context)
