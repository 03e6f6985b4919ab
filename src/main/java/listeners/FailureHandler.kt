package listeners

import com.google.android.gms.tasks.OnFailureListener
import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity

/**
 * Face detection failed on a processing screen. Kind 15: the professional photo falls back to the
 * user's own photo (showError). Kind 18 belongs to the cloth changer.
 */
class FailureHandler(private val owner: Any, private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            15 -> (owner as ProfessionalPhotoMakingActivity).showError()
            18 -> (owner as com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity).showError()
        }
    }
}
