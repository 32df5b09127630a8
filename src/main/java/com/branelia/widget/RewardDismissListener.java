package com.branelia.widget;

/**
 * Called when a reward popup closes after a successful redemption.
 */
public interface RewardDismissListener {
	public void onRewardDismissed();
}
