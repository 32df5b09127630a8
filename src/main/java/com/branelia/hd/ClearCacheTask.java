/*
 * Background task that deletes the app cache directory and clears the video cache while the
 * settings activity shows a loading indicator. onPreExecute turns the indicator on, doInBackground
 * runs the deletion off the UI thread, and onPostExecute turns it off and shows the completion
 * toast.
 */
package com.branelia.hd;

import android.os.AsyncTask;

import com.branelia.AppEnvironment;
import com.branelia.R;
import com.branelia.manager.VideoCacheManager;
import com.branelia.util.FileUtils;

class ClearCacheTask extends AsyncTask<Void, Void, Void> {
    final HDSettingsActivity activity;

    ClearCacheTask(HDSettingsActivity activity) {
        this.activity = activity;
    }

    protected Void doClearCache(Void... params) {
        try {
            FileUtils.deleteDirectory(AppEnvironment.CACHE_PATH, false);
            VideoCacheManager.getInstance().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onClearCacheDone(Void result) {
        activity.showLoading(false);
        activity.showToast(R.string.complete_clear);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return doClearCache(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onClearCacheDone(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading(true);
    }

}
