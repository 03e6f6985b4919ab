package app.handlers

import android.media.MediaPlayer
import android.view.ViewGroup
import android.widget.VideoView
import app.databinding.ActivityAiVideoToolsBinding
import com.ralviria.lyricalvideomaker.videomaker.AiVideoToolsActivity
import com.ralviria.lyricalvideomaker.videomaker.TRHSKSLSS

/**
 * kind 0 expects an AiVideoToolsActivity with its binding; any other kind expects TRHSKSLSS with a
 * bare VideoView.
 */
class VideoPreparedListener(
    val kind: Int,
    val owner: BaseActivity,
    val target: Any
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        when (kind) {
            0 -> {
                val jdsbbs = owner as AiVideoToolsActivity
                val it = target as ActivityAiVideoToolsBinding
                mediaPlayer.isLooping = true

                val wigh = mediaPlayer.videoWidth.toFloat()
                val weg = mediaPlayer.videoHeight.toFloat()
                val screenWidth = jdsbbs.resources.displayMetrics.widthPixels
                // Keeps the video's aspect ratio at full screen width, e.g. screen 1080 px, video
                // 720x1280 gives height 1080 / 720 * 1280 = 1920.
                val newVideoHeight = (screenWidth.toFloat() / wigh * weg).toInt()

                val layoutParams = it.videoView.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = newVideoHeight
                it.videoView.layoutParams = layoutParams

                // Playback starts only after the new size is applied.
                it.videoView.start()

                return
            }
            else -> {
                val jdsbbs = owner as TRHSKSLSS
                val TO = target as VideoView
                mediaPlayer.isLooping = true

                val wigh = mediaPlayer.videoWidth.toFloat()
                val weg = mediaPlayer.videoHeight.toFloat()
                val tgfdrer = jdsbbs.resources.displayMetrics.widthPixels
                val dfsfgf = (tgfdrer.toFloat() / wigh * weg).toInt()

                val layoutParams = TO.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = dfsfgf
                TO.layoutParams = layoutParams

                TO.start()

                return
            }
        }
    }
}
