// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a rewarded ad's reward callback.
package callbacks

import rewarditems.RewardItem

// Told when the user earns a reward.
interface Callback {
    fun onUserEarnedReward(reward: RewardItem)
}
