/*
 * On any player error, this shows a long toast on ASJSJJRESB.
 */
package app.handlers

import android.media.MediaPlayer
import app.galberio.util.AppUtils
import com.ralviria.lyricalvideomaker.videomaker.ASJSJJRESB

internal class PlaybackErrorListener(
    private val activity: ASJSJJRESB,
) : MediaPlayer.OnErrorListener {

    override fun onError(
        player: MediaPlayer,
        what: Int,
        extra: Int,
    ): Boolean {
        AppUtils.showLongToast(activity, "Error while playing")
        // Returning true marks the error as handled, so MediaPlayer does not call the completion
        // listener.
        return true
    }
}
