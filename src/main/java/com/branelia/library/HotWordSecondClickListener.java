/*
 * Handles a click on a hot-word row's second slot: the word at index 1 becomes the keyword and
 * opens the result screen with 1. HotWordAdapter attaches it only to two-word rows, so index 1
 * exists.
 */
package com.branelia.library;

import android.view.View;

import com.branelia.network.model.MooreHotKeyModel;

class HotWordSecondClickListener implements View.OnClickListener {

	final HotWordAdapter adapter;
	final MooreHotKeyModel hotKeys;

	HotWordSecondClickListener(HotWordAdapter adapter, MooreHotKeyModel hotKeys) {
		this.adapter = adapter;
		this.hotKeys = hotKeys;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.keyword = hotKeys.hotWordModels.get(1).name;
		MooreSearchResultActivity.start(adapter.activity, hotKeys.hotWordModels.get(1).name, 1);
	}

}
