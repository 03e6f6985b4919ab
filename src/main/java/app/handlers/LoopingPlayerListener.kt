package app.handlers

import android.media.MediaPlayer

/**
 * When the player is prepared, this turns on looping and starts playback.
 */
internal class LoopingPlayerListener : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        mp.isLooping = true
        mp.start()
    }
}
