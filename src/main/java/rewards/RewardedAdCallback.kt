package rewards

interface RewardListener {
    fun onUserEarnedReward()
}

class RewardedAdCallback(val listener: RewardListener)
