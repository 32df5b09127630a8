/*
 * Receives the network translation for a word from lookupWord. A successful, non-empty response
 * has every returned entry stored in the local word database, then the dialog is shown; any other
 * response shows the not-found toast. Both paths first hide the loading indicator.
 */
package com.branelia.activity;

import com.branelia.R;
import com.branelia.db.WordDbManager;
import com.branelia.network.model.WordModel;
import com.branelia.network.response.WordTranslationResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.ToastUtils;

class WordTranslationCallback extends HttpCallback<WordTranslationResponse> {
	
	final TtsBaseActivity activity;
	final String word;
	
	WordTranslationCallback(TtsBaseActivity activity, String word) {
		this.activity = activity;
		this.word = word;
	}
	
	public void onTranslationLoaded(WordTranslationResponse resp) {
		activity.showLoading(false);
		if(resp.isSuccess() && resp.wordInfos != null && resp.wordInfos.size() > 0) {
			WordDbManager db = new WordDbManager(activity);
			try {
				for(WordModel wd : resp.wordInfos) {
					db.storeWordInfo(wd);
				}
			} finally {
				if(db != null) {
					db.closeDB();
				}
			}
			
			// The dialog re-queries by the original word, so if none of the stored entries match
			// it, the not-found toast appears instead.
			activity.showWordDialog(word);
		} else {
			ToastUtils.showToast(activity, activity.getString(R.string.word_not_find));
		}
	}

	public void onTranslationFailed(WordTranslationResponse resp, Throwable e) {
		activity.showLoading(false);
		ToastUtils.showToast(activity, activity.getString(R.string.word_not_find));
	}

	@Override
	public void onFailed(WordTranslationResponse resp, Throwable error) {
		onTranslationFailed(resp,error);
	}

	@Override
	public void onSuccess(WordTranslationResponse t) {
		onTranslationLoaded(t);
	}
	
}
