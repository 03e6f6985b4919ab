package facemodule

import android.content.Context

class ModuleLoader(val context: Context)
