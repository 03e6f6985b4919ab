/*
 * Drives the splash screen's startup sequence by action code. Action 0 starts AppsFlyer in the
 * background and initializes the Audience Network, Mobile Ads and Unity Ads SDKs. When the
 * configured appVersion is above 12, it then either queries Play Core for update info or shows a
 * blocking new-version dialog; otherwise it calls owner.loadConfig(). Actions 1 to 4 each just
 * open the next screen, and instances with these codes are what ConfigLoadTask and the ad loaders
 * receive as callbacks. The default action loads the Facebook interstitial.
 */
package app.handlers

import app.ads.AdInitListener as UnityInitListener
import android.util.Log
import android.widget.Button
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.ralviria.lyricalvideomaker.videomaker.R
import com.ralviria.lyricalvideomaker.videomaker.SplashActivity
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import com.unity3d.ads.UnityAds
import app.settings.AppSettings
import holders.LazyHolder
import listeners.FailureListener
import dialogs.DialogBuilder
import updatecore.InstanceProvider
import updatecore.PlayLogger
import updateerrors.UpdateException
import updates.UpdateClient
import updates.UpdateManagerProvider
import updates.UpdateModule
import updates.UpdateRequest
import updates.UpdateService
import app.galberio.util.AppUtils

class StartupTask(val owner: SplashActivity, val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                AppUtils.runInBackground(AppsFlyerInitCoroutine(owner, null) as suspend () -> Unit)
                App.prefs
                AppSettings.getAdManager().run {
                    AudienceNetworkAds.buildInitSettings(owner).initialize()
                    MobileAds.initialize(owner)
                    UnityAds.initialize(owner, appDetails.unityGameId, false, UnityInitListener(this))
                    // A null appVersion defaults to 12, which fails the check and goes to
                    // loadConfig; a value of 13 enters the update path.
                    if ((AppSettings.getAdManager().appDetails.appVersion ?: 12) > 12) {
                        // A missing or empty updateAppLink means asking Play Core for an update. A
                        // non-empty link shows the custom dialog instead, whose button opens that
                        // link through ViewClickListener action 0.
                        if (AppSettings.getAdManager().appDetails.updateAppLink.isNullOrEmpty()) {
                            // Asks Play Core for the update info.
                            val holder: LazyHolder = synchronized(UpdateManagerProvider::class.java) {
                                // The shared holder is created at most once under the class lock,
                                // so concurrent callers reuse the same instance.
                                if (UpdateManagerProvider.instance == null) {
                                    UpdateManagerProvider.instance =
                                        LazyHolder(UpdateModule(owner.applicationContext ?: owner))
                                }
                                UpdateManagerProvider.instance
                            }
                            val updateClient = (holder.provider as InstanceProvider).provide() as UpdateClient
                            val packageName = updateClient.context.packageName
                            val logger = UpdateService.logger
                            val service = updateClient.service
                            val connection = service.connection
                            val task: Task<Any>
                            // Without a bound service connection the task fails at once with error
                            // code -9 instead of posting a request.
                            if (connection == null) {
                                val args = arrayOf<Any>(-9)
                                // Level 6 is Log.ERROR, so the message is logged only when error
                                // logging is enabled for the PlayCore tag.
                                if (Log.isLoggable("PlayCore", 6)) {
                                    Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args))
                                }
                                task = Tasks.forException(UpdateException(-9))
                            } else {
                                logger.info("requestUpdateInfo(%s)", packageName)
                                // The listeners below attach to source.task; the request posted on
                                // the connection's handler receives this same source.
                                val source = TaskCompletionSource<Any>()
                                val request = UpdateRequest(service, source, packageName, source)
                                connection.handler().post(UpdateRequest(connection, source, source, request))
                                task = source.task
                            }
                            // Success goes to ActionClickHandler code 0 together with the update
                            // client, and failure goes to FailureListener code 12.
                            val updateInfoHandler = ActionClickHandler(0, owner, updateClient)
                            task.addOnSuccessListener(SuccessListenerAdapter(0, updateInfoHandler))
                                .addOnFailureListener(FailureListener(owner, 12))
                        } else {
                            val alertOwnerdialogBuilder = DialogBuilder(owner).apply {
                                // With the dialog not cancelable, back presses and outside taps
                                // cannot dismiss the update prompt.
                                params.cancelable = false
                            }
                            val rateUsDialogView =
                                owner.layoutInflater.inflate(R.layout.new_version_alarm, null).apply {
                                    alertOwnerdialogBuilder.params.view = this
                                }

                            val alertOwnerdialog = alertOwnerdialogBuilder.create()
                            rateUsDialogView.findViewById<Button>(R.id.btn_update).setOnClickListener(ViewClickListener(owner, 0))
                            alertOwnerdialog.run {
                                // A transparent window background lets only the inflated layout's
                                // own background show.
                                window?.setBackgroundDrawableResource(android.R.color.transparent)
                                show()
                            }
                        }
                    } else {
                        owner.loadConfig()
                    }
                }
            }
            // Actions 1 through 4 behave identically.
            1 -> owner.openNextScreen()
            2 -> owner.openNextScreen()
            3 -> owner.openNextScreen()
            4 -> owner.openNextScreen()
            else -> {
                App.prefs
                val adManager = AppSettings.getAdManager()
                // ConfigLoadTask action 1 later calls showFbInterstitial, while StartupTask action
                // 1 simply opens the next screen.
                adManager.loadFbInterstitial(
                    ConfigLoadTask(adManager, owner, 1),
                    StartupTask(owner, 1)
                )
            }
        }
    }
}
