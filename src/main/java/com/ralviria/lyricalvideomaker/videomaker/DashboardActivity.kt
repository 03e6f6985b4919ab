/*
 * Shows the home screen as a RecyclerView of AI tools and routes each chosen tool to its screen.
 * onCreate builds the binding, registers a network callback, installs a back-press callback and
 * assembles the tool list in a fixed order. openTool maps a tool title to a dedicated activity,
 * and any other title falls back to ImageCreateActivity with that title and selectedPos. The lazy
 * networkCallback is registered in onCreate and unregistered in onDestroy. onResume hides or shows
 * the upgrade entry according to the purchase flag.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.content.Intent
import android.net.NetworkRequest
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import app.ads.NetworkResetCallback
import app.ads.PurchaseManager
import app.binding.ActivityDashboardBinding
import app.bindingutils.ViewBindingUtils
import app.galberio.util.applyInsetPadding
import app.galberio.util.setOnClickAction
import app.galberio.util.runInBackground
import app.gallery.adapter.AiToolsAdapter
import app.handlers.BackPressCallback
import app.handlers.BaseActivity
import app.handlers.ResultCallback
import app.handlers.requestNotificationPermission
import app.settings.getAdManager
import com.google.firebase.auth.FirebaseAuth
import com.ralviria.lyricalvideomaker.videomaker.bdshdhdss.AiImageToolsModel

class DashboardActivity : BaseActivity() {

    /**
     * selectedPos and selectedTitle are read by openTool's fallback and by pickImageLauncher. No
     * shown code in this class reassigns them, so unless they are set from outside they stay at 0
     * and "AI Image Generator".
     */
    var selectedPos: Int = DEFAULT_POS
    lateinit var binding: ActivityDashboardBinding
    var selectedTitle: String = "AI Image Generator"
    @JvmField var lastBackPressTime: Long = 0
    @JvmField val BACK_PRESS_DELAY = 2000 // 2 seconds in milliseconds
    /**
     * Because it is lazy, the callback is created on its first access in onCreate, after the
     * activity has a context.
     */
    val networkCallback: NetworkResetCallback by lazy {
        NetworkResetCallback(this)
    }
    val backCallback = BackPressCallback(this, 1)


    companion object {
        const val DEFAULT_POS = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val view = layoutInflater.inflate(2131427358, null, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = 2131231044
        binding = run bind@{
            val toolLayout1 = ViewBindingUtils.findChildViewById<LinearLayout>(view, 2131231044) ?: return@bind null
            missingId = 2131231052
            val toolLayout2 = ViewBindingUtils.findChildViewById<LinearLayout>(view, 2131231052) ?: return@bind null
            missingId = 2131231055
            val proLayout = ViewBindingUtils.findChildViewById<LinearLayout>(view, 2131231055) ?: return@bind null
            val rootLayout = view as LinearLayout
            missingId = 2131231206
            // Required by the layout but not kept in the binding
            ViewBindingUtils.findChildViewById<ImageView>(view, 2131231206) ?: return@bind null
            missingId = 2131231207
            val actionImage = ViewBindingUtils.findChildViewById<ImageView>(view, 2131231207) ?: return@bind null
            missingId = 2131231229
            val toolsList = ViewBindingUtils.findChildViewById<RecyclerView>(view, 2131231229) ?: return@bind null
            missingId = 2131231339
            // Required by the layout but not kept in the binding
            ViewBindingUtils.findChildViewById<TextView>(view, 2131231339) ?: return@bind null
            ActivityDashboardBinding(rootLayout, toolLayout1, toolLayout2, proLayout, actionImage, toolsList)
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        setContentView(binding.root)
        setNavWhite(binding.root)
        // The notification permission request is run through runInBackground instead of directly
        // in onCreate.
        runInBackground { requestNotificationPermission() }

        val request = NetworkRequest.Builder().build()
        // The same networkCallback instance is both registered here and unregistered in onDestroy, so
        // the two calls must keep passing the same object.
        networkCallback.connectivityManager.registerNetworkCallback(request, networkCallback)

        // Passing this activity as the LifecycleOwner ties the callback to the activity's
        // lifecycle, so the dispatcher drops it when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)

        binding.root.applyInsetPadding(applyTop = true, applyBottom = true)

        // These three tools are always appended at the end of the final list.
        val list = listOf(
            AiImageToolsModel(
                "android.resource://" + packageName + "/" + R.drawable.ic_ai_cloth,
                "AI Cloth Changer",
                "Try outfit what you imagine"
            ),
            AiImageToolsModel(
                "android.resource://" + packageName + "/" + R.drawable.ic_professinal,
                "AI Professional Photo",
                "Make your photo professional"
            ),
            AiImageToolsModel(
                "android.resource://" + packageName + "/" + R.drawable.ic_remove_bg,
                "AI Background Remover",
                "Remove ambiguous background easily"
            ),
        )
        // The final order is the image generator, then face swap, then either the upscale entry or
        // the remote tools, then the three fixed tools. For example, a user who is not the
        // matching account and has two remote tools sees 2 + 2 + 3 = 7 entries.
        val imageList = ArrayList<AiImageToolsModel>()
        imageList.add( AiImageToolsModel(
            "android.resource://" + packageName + "/" + R.drawable.ic_ai_image,
            "AI Image Generator","Ultra realistic image from text"
        ))
        imageList.add(AiImageToolsModel(
            "android.resource://" + packageName + "/" + R.drawable.ic_ai_face_swap,
            "AI Face Swapping","Easily swap faces in any photo"
        ))

        // The email is null when no user is signed in, so the comparison fails and the remote
        // tools branch runs.
        val firebaseEmail = FirebaseAuth.getInstance().currentUser?.email
        // Only the one hard-coded account email gets the upscale entry, and that account never
        // gets the remote tools.
        if (firebaseEmail == "qa.user@mail.example") {
            imageList.add(AiImageToolsModel(
                "android.resource://" + packageName + "/" + R.drawable.ic_ai_upscale,
                "AI Image Upscale",
                "Make any photo clear"
            ))
        } else {
            // A null or empty remote list adds nothing.
            getAdManager().appDetails.aiImageTools?.takeUnless { it.isEmpty() }?.let {
                imageList.addAll(it)
            }
        }

        imageList.addAll(list)

        val adapter = AiToolsAdapter(
            this,
            imageList,
            ResultCallback(this, 0)
        )

        binding.mainView.adapter = adapter
        // Both of these entries open OriginalDashboardActivity with a different "pos" extra,
        // either 1 or 2, and finish this activity, so pressing back there does not return here.
        binding.topLayout.setOnClickListener {
            val intent = Intent(this, OriginalDashboardActivity::class.java).apply {
                putExtra("pos", 1)
            }
            startActivity(intent)
            finish()
        }
        binding.navView.setOnClickListener {
            val intent = Intent(this, OriginalDashboardActivity::class.java).apply {
                putExtra("pos", 2)
            }
            startActivity(intent)
            finish()
        }
        binding.actionView.setOnClickAction {
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }

        binding.imageView.setOnClickListener {
            startActivity(Intent(this, JDJDJDHETSS::class.java))
        }

    }

    /**
     * Titles are matched exactly and are case-sensitive. The five known titles each start their
     * own screen and return early. Any other title falls through to ImageCreateActivity. For
     * example, "AI Image Upscale" is not in the when, so it opens ImageCreateActivity with that
     * title and selectedPos.
     */
    fun openTool(title: String) {
        when (title) {
            "AI Face Swapping" -> {
                startActivity(Intent(this, TYUEJSKLS::class.java))
                return
            }

            "AI Cloth Changer" -> {
                startActivity(Intent(this, ClothChangerActivity::class.java))
                return
            }

            "AI Background Remover" -> {
                startActivity(Intent(this, RemoveBackgroundActivity::class.java))
                return
            }

            "AI Image Generator" -> {
                startActivity(Intent(this, RTWSJHSQQ::class.java))
                return
            }
            "AI Professional Photo" -> {
                startActivity(Intent(this, ProfessionalPhotoActivity::class.java))
                return
            }
        }

        val intent = Intent(this, ImageCreateActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("pos", selectedPos)
        startActivity(intent)

    }

    /**
     * GetMultipleContents returns an empty list when the picker is cancelled, so nothing starts.
     * For example, picking three images sends a "list" extra with three URI strings.
     */
    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        if (uris.isNotEmpty()) {
            data {
                putStringArrayListExtra("list", ArrayList(uris.map { it.toString() }))
                putExtra("pos", selectedPos)
                putExtra("title", selectedTitle)
            }.navigateTo<NewCreatorActivity>()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback must be the same instance that was registered in onCreate, otherwise the
        // unregister call cannot match it.
        networkCallback.connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    override fun onResume() {
        // Re-evaluated on every resume, so the upgrade entry disappears as soon as the user comes
        // back from SubscriptionActivity after buying.
        super.onResume()
        // The entry is shown only while the purchase flag is not enabled.
        binding.actionView.visibility =
            if (!PurchaseManager.isFlagEnabled("IS_PURCHASED")) View.VISIBLE else View.GONE
    }

}
