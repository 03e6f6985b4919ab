// Declared for the library residue in app.tasks.TaskRunner.
package app.fonts

import android.graphics.Typeface

/** Told when a requested font is loaded. */
interface FontLoadCallback {
    fun onLoaded(typeface: Typeface)
}
