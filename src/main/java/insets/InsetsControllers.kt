// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt, app/handlers/BaseActivity.kt): androidx.core's insets controllers.
package insets

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi
import app.adapter.MultiAdapter

/**
 * Window insets controllers by API level (androidx.core's WindowInsetsControllerCompat impls).
 * The keyboard adapter is kept for the IME calls; the navigation bar calls use the window only.
 * Below API 26 the platform has no light navigation bar, so the legacy controller leaves it alone.
 */
open class LegacyInsetsController(val window: Window, val adapter: MultiAdapter) {
    open fun setLightNavigationBars(isLight: Boolean) {
    }
}

// API 26-29: the light navigation bar is a system UI visibility flag on the decor view.
@RequiresApi(Build.VERSION_CODES.O)
open class InsetsControllerApi26(window: Window, adapter: MultiAdapter) : LegacyInsetsController(window, adapter) {
    override fun setLightNavigationBars(isLight: Boolean) {
        val decorView = window.decorView
        val flag = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        decorView.systemUiVisibility =
            if (isLight) decorView.systemUiVisibility or flag else decorView.systemUiVisibility and flag.inv()
    }
}

// API 30+: the window's WindowInsetsController sets the appearance; the old decor flag is cleared
// when turning light bars off so it does not linger.
@RequiresApi(Build.VERSION_CODES.R)
open class InsetsControllerApi30(window: Window, adapter: MultiAdapter) : LegacyInsetsController(window, adapter) {
    override fun setLightNavigationBars(isLight: Boolean) {
        val controller = window.insetsController ?: return
        val appearance = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        if (isLight) {
            controller.setSystemBarsAppearance(appearance, appearance)
        } else {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            controller.setSystemBarsAppearance(0, appearance)
        }
    }
}

// API 35+: only the WindowInsetsController appearance is used.
@RequiresApi(35)
class InsetsControllerApi35(window: Window, adapter: MultiAdapter) : InsetsControllerApi30(window, adapter) {
    override fun setLightNavigationBars(isLight: Boolean) {
        val appearance = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        window.insetsController?.setSystemBarsAppearance(if (isLight) appearance else 0, appearance)
    }
}

/**
 * Keyboard controller state (API 30+): holds the view it was made from, or the platform
 * WindowInsetsController it wraps.
 */
class InsetsControllerImpl(var view: View?, val kind: Int) {
    var controller: WindowInsetsController? = null
}
