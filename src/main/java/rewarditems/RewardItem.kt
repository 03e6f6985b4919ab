// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a rewarded ad's reward item.
package rewarditems

class RewardItem
