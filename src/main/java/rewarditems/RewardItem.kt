package rewarditems

class RewardItem
