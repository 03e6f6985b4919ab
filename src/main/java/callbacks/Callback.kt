package callbacks

import rewarditems.RewardItem

// Told when the user earns a reward.
interface Callback {
    fun onUserEarnedReward(reward: RewardItem)
}
