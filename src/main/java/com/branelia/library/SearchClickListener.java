/*
 * Reads the search box, trimmed, into the activity's keyword and opens the result screen passing
 * 0. Empty or all-space input shows a toast instead.
 */
package com.branelia.library;

import android.text.TextUtils;
import android.view.View;

// 搜索
class SearchClickListener implements View.OnClickListener {

	final MooreSearchActivity activity;

	SearchClickListener(MooreSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keyword = activity.searchEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(activity.keyword)) {
			MooreSearchResultActivity.start(activity, activity.keyword, 0);
		} else {
			activity.showToast("请输入搜索内容");
		}
	}

}
