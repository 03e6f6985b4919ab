/*
 * Fits a prepared video to the screen width. On prepare it loops the player, sets the view's width
 * to MATCH_PARENT, scales its height to keep the video's aspect ratio, and starts playback. Kind 0
 * takes the VideoView from an AiVideoToolsActivity binding, while any other kind uses target as
 * the VideoView itself and owner as TRHSKSLSS.
 */
package app.handlers

import android.media.MediaPlayer
import android.view.ViewGroup
import android.widget.VideoView
import app.databinding.ActivityAiVideoToolsBinding
import com.ralviria.lyricalvideomaker.videomaker.AiVideoToolsActivity
import com.ralviria.lyricalvideomaker.videomaker.TRHSKSLSS

class VideoPreparedListener(
    val kind: Int,
    val owner: BaseActivity,
    val target: Any
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        when (kind) {
            0 -> {
                val activity = owner as AiVideoToolsActivity
                val it = target as ActivityAiVideoToolsBinding
                mediaPlayer.isLooping = true

                val videoWidth = mediaPlayer.videoWidth.toFloat()
                val videoHeight = mediaPlayer.videoHeight.toFloat()
                val screenWidth = activity.resources.displayMetrics.widthPixels
                // The height is the screen width times the video's height over its width. For
                // example, a 1080-pixel screen and a 1920x1080 video give 1080 / 1920 * 1080 =
                // 607.5, which truncates to 607.
                val newVideoHeight = (screenWidth.toFloat() / videoWidth * videoHeight).toInt()

                val layoutParams = it.videoView.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = newVideoHeight
                it.videoView.layoutParams = layoutParams

                it.videoView.start()

                return
            }
            else -> {
                // Only the screen width is read from this activity, so owner serves just to supply
                // resources here.
                val activity = owner as TRHSKSLSS
                val videoView = target as VideoView
                mediaPlayer.isLooping = true

                val videoWidth = mediaPlayer.videoWidth.toFloat()
                val videoHeight = mediaPlayer.videoHeight.toFloat()
                val screenWidth = activity.resources.displayMetrics.widthPixels
                val newVideoHeight = (screenWidth.toFloat() / videoWidth * videoHeight).toInt()

                val layoutParams = videoView.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = newVideoHeight
                videoView.layoutParams = layoutParams

                videoView.start()

                return
            }
        }
    }
}
