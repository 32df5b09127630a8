/*
 * Handles a click on a hot-word row's first slot: the word at index 0 becomes the search screen's
 * keyword and opens the result screen with 1 as the last argument, where typed searches pass 0.
 */
package com.branelia.library;

import android.view.View;

import com.branelia.network.model.MooreHotKeyModel;

class HotWordFirstClickListener implements View.OnClickListener {

	final HotWordAdapter adapter;
	final MooreHotKeyModel hotKeys;

	HotWordFirstClickListener(HotWordAdapter adapter, MooreHotKeyModel hotKeys) {
		this.adapter = adapter;
		this.hotKeys = hotKeys;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.keyword = hotKeys.hotWordModels.get(0).name;
		MooreSearchResultActivity.start(adapter.activity, hotKeys.hotWordModels.get(0).name, 1);
	}

}
