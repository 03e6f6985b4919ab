/*
 * Selects one of three purchase plans when its tab is tapped. Mode 0, mode 1 and any other value
 * map to productIds index 0, 1 and 2, and to the monthly, yearly and lifetime layouts.
 */
package app.handlers

import android.view.View
import app.ads.AppState
import databinding.ActivitySubscriptionBinding
import com.ralviria.lyricalvideomaker.videomaker.SubscriptionActivity

class PlanSelectListener(private val activity: SubscriptionActivity, private val binding: ActivitySubscriptionBinding, private val mode: Int)  : View.OnClickListener{
   override fun onClick(v: View?) {
       when(mode)
       {
           0->{
               // find returns the first entry whose id matches, or null when that product is not
               // loaded, in which case SubscriptionClickListener's buy action does nothing.
               activity.purchaseModel = AppState.pendingCallbacks.find {
                       it.id == AppState.productIds[0]
                   }

               // reset activation
               activity.deactivateTabs()
               // Because every tab was cleared just before, this layout is left as the only
               // activated one.
               binding.layoutMonthly.isActivated = true
           }
           1-> {
               activity.purchaseModel = AppState.pendingCallbacks.find {
                   it.id == AppState.productIds[1]
               }

               // reset activation
               activity.deactivateTabs()
               binding.layoutYearly.isActivated = true
           }
           else->{
               activity.purchaseModel = AppState.pendingCallbacks.find {
                   // productIds must hold at least three entries, or this index throws.
                   it.id == AppState.productIds[2]
               }

               // reset activation
               activity.deactivateTabs()
               binding.layoutLifetime.isActivated = true
           }
       }
    }

}
