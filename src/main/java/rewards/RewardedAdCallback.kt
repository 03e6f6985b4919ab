// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a rewarded ad callback and its listener.
package rewards

interface RewardListener {
    fun onUserEarnedReward()
}

class RewardedAdCallback(val listener: RewardListener)
