/*
 * Runs a new search without leaving the result screen. A non-empty trimmed query reloads the song
 * fragment and the sheet fragment, passing true to each, but only when that fragment is not null.
 * An empty query shows a toast instead.
 */
package com.branelia.library;

import android.text.TextUtils;
import android.view.View;

class SearchResultSearchClickListener implements View.OnClickListener {

	final MooreSearchResultActivity activity;

	SearchResultSearchClickListener(MooreSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keyWord = activity.searchEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(activity.keyWord)) {
			activity.keyWord = activity.searchEdit.getText().toString().trim();
			if (activity.songFragment != null)
				activity.songFragment.loadSongs(true, activity.keyWord);
			if (activity.sheetFragment != null) {
				activity.sheetFragment.loadSheets(true, activity.keyWord);
			}
		} else {
			activity.showToast("请输入搜索内容");
		}
	}

}
