/*
 * Tab selection handler for the user space: it copies the current page name into the previous one,
 * sets a new name for tabs 0, 2 and 3, reports the page change and a click, then updates the coin
 * display.
 */
package com.branelia.hd;

import android.text.TextUtils;

import com.branelia.adapter.OnTabSelectedListener;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.cyrerex.lib.utils.GyLog;

class UserSpacePageChangeListener extends OnTabSelectedListener {
	final HDUserSpaceActivity activity;

	UserSpacePageChangeListener(HDUserSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int index) {
		GyLog.e("----------------------" + "index = " + index);
		// The previous name is overwritten only when a current name exists.
		if (!TextUtils.isEmpty(activity.getJhCurPageName())) {
			activity.setJhPrePageName(activity.getJhCurPageName());
		}
		// Index 1 or any other value keeps the old current name, so the report sends the same name
		// as current and previous.
		if (index == 0) {
			activity.setJhCurPageName(StatParams.homeKey);
		} else if (index == 3) {
			activity.setJhCurPageName(StatParams.recordKey);
		} else if (index == 2) {
			activity.setJhCurPageName(StatParams.signInKey);
		}
		StatReporter.getInstance().reportPageChange(activity, activity.getJhCurPageName(), activity.getJhPrePageName());
		switch (index) {
		case 0:// 首页
			StatReporter.getInstance().reportClick(activity, StatParams.actionParam75);
			break;
		case 2:// 签到
			StatReporter.getInstance().reportClick(activity, StatParams.actionParam77);
			break;
		case 3:// 个人设置
			StatReporter.getInstance().reportClick(activity, StatParams.actionParam76);
			break;
		}
		activity.updateGuabi(false);
	}

}
