/*
 * Turns a hot-word response into the paired rows that HotWordAdapter shows. On success it clears
 * the stored hotWords when refreshing, appends the new words, numbers every word by its position
 * and rebuilds hotKeys in pairs before notifying the adapter. Success and failure both hide
 * loading and end the pull-to-refresh.
 */
package com.branelia.library;

import com.branelia.network.model.HotWordModel;
import com.branelia.network.model.MooreHotKeyModel;
import com.branelia.network.response.HotWorkResponse;
import com.cyrerex.lib.http.HttpCallback;

import java.util.ArrayList;

class HotWordsCallback extends HttpCallback<HotWorkResponse> {
	final MooreSearchActivity activity;
	final boolean refresh;

	HotWordsCallback(MooreSearchActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	public void onHotWordsLoaded(HotWorkResponse response) {
		activity.showLoading(false);
		activity.hotSearchList.onRefreshComplete();
		if (response.isSuccess()) {
			// Without refresh, new words are added after the ones already loaded, and hotKeys is
			// still rebuilt from the whole list.
			if (refresh) {
				activity.hotWords.clear();
			}
			activity.hotKeys.clear();
			
			if (response.datas != null && response.datas.size() > 0) {
				activity.hotWords.addAll(response.datas);
			}
			if (activity.hotWords.size() > 0) {
				// pos is 1-based over the whole list, so ranks continue across loads.
				for (int i = 0; i < activity.hotWords.size(); i++) {
					activity.hotWords.get(i).pos = i + 1;
				}
				// group the hot words in pairs, one pair per list row
				int num = activity.hotWords.size() % 2 == 0 ? activity.hotWords.size() / 2 : activity.hotWords.size() / 2 + 1;
				// num is the count halved and rounded up: 5 words give 3 rows, words 0-1, 2-3 and
				// 4 alone; the guard below leaves that last row with one word.
				for (int i = 0; i < num; i++) {
					ArrayList<HotWordModel> hotWordModels = new ArrayList<HotWordModel>();
					hotWordModels.add(activity.hotWords.get(i * 2));
					if(i * 2 + 1 < activity.hotWords.size())
						hotWordModels.add(activity.hotWords.get(i * 2 + 1));
					MooreHotKeyModel hotKeyModel = new MooreHotKeyModel();
					hotKeyModel.hotWordModels = hotWordModels;
					activity.hotKeys.add(hotKeyModel);
				}
			}
			activity.hotAdapter.notifyDataSetChanged();
		}
	}

	public void onHotWordsFailed(HotWorkResponse response, Throwable exp) {
		activity.showLoading(false);
		activity.hotSearchList.onRefreshComplete();
	}

	@Override
	public void onFailed(HotWorkResponse result, Throwable exp) {
		onHotWordsFailed(result, exp);
	}

	@Override
	public void onSuccess(HotWorkResponse result) {
		onHotWordsLoaded(result);
	}
}
