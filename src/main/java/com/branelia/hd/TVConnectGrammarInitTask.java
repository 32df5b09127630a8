/*
 * Background task that downloads the caption's grammar file to its cache path and registers the
 * grammar id with the activity, then hides loading on the UI thread.
 */
package com.branelia.hd;

import android.os.AsyncTask;

import com.branelia.manager.GrammarCacheManager;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.ArrayList;

class TVConnectGrammarInitTask extends AsyncTask<String, Void, Void> {

	final HDTVConnectActivity activity;

	TVConnectGrammarInitTask(HDTVConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... arg0) {
		GyLog.d("--------------------------------------------------------------InitTask start");

		// The cache manager maps the grammar URL to a local path; the download runs on this same
		// background thread before setGrammars is called.
		String gptFile = GrammarCacheManager.getInstance().getGrammarFilePath(activity.captionModel.gramUrl);
		HttpUtils.getInstance().downloadFile(activity.captionModel.gramUrl, gptFile, null, null);

		ArrayList<String> list = new ArrayList<String>();
		list.add(activity.captionModel.grammarId);
		activity.setGrammars(list);

		return null;
	}

	/**
	 * onPostExecute runs on the UI thread, which is why loading is hidden here rather than in
	 * doInBackground.
	 */
	@Override
	protected void onPostExecute(Void result) {
		activity.showLoading(false);
	}
}
