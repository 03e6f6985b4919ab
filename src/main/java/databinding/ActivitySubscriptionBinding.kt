package databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

/** Views of layout activity_subscription, bound by SubscriptionActivity.onCreate. */
class ActivitySubscriptionBinding(
    val root: LinearLayout,
    val ivBack: ImageView,
    val btnContinue: AppCompatButton,
    val layoutMonthly: ConstraintLayout,
    val layoutYearly: ConstraintLayout,
    val layoutLifetime: ConstraintLayout,
    val offerText: TextView,
    val tvPrivacy: TextView,
    val actionButton: Button,
    val priceText: TextView,
    val periodText: TextView,
    val secondPriceText: TextView,
    val secondPeriodText: TextView,
    val tvTerms: TextView,
    val tvSubscribe: TextView,
    val thirdPriceText: TextView,
    val pager: ViewPager2,
)
