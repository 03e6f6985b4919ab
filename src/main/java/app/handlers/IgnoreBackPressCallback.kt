package app.handlers

import androidx.activity.OnBackPressedCallback

/**
 * Back handling of the processing screens (kinds 0, 4, 5: background remover, video search,
 * cloth change): while enabled, Back is swallowed so a running job is not left half done.
 */
class IgnoreBackPressCallback(enabled: Boolean, val kind: Int) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
    }
}
