/*
 * Clears the saved search history by writing an empty string under the moore_lishi_key preference,
 * then hides the history section of the search screen.
 */
package com.branelia.library;

import android.view.View;

import com.cyrerex.lib.utils.SharedPreferencesUtils;

// 清空历史搜索记录
class ClearHistoryClickListener implements View.OnClickListener {

	final MooreSearchActivity activity;

	ClearHistoryClickListener(MooreSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferencesUtils.putString("moore_lishi_key", "");
		activity.historyLayout.setVisibility(View.GONE);
	}

}
