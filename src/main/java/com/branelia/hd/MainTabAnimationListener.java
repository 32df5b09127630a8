/*
 * Completes a tab switch when the tab's move animation ends: it records the new current tab,
 * removes the moved view, resets the icons, selects the tab, rebinds the scene wheels and starts
 * the stored background animation.
 */
package com.branelia.hd;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class MainTabAnimationListener implements Animation.AnimationListener {
		final MainActivity activity;
		final int position;
		final View view;
		/**
		 * A second animation kept for the end step; inside onAnimationEnd the parameter of the
		 * same name shadows it, hence this.animation.
		 */
		final TranslateAnimation animation;

		MainTabAnimationListener(MainActivity activity, int position, View view, TranslateAnimation animation) {
			this.activity = activity;
			this.position = position;
			this.view = view;
			this.animation = animation;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			activity.currentTab = position;
			activity.tabLayout.removeView(view);
			activity.resetTabIcons();
			activity.selectTab(position);
			activity.bindTabWheels(activity.categoryGroups);
			// currentTab was just set to position, so the view at that position is animated.
			activity.tabViews[activity.currentTab].startAnimation(this.animation);// 背景按钮切换动画
		}
	}
