/*
 * Clears the image disc cache and three manager caches on a background thread while the settings
 * fragment shows loading. onPreExecute turns loading on and doInBackground delegates to
 * clearCaches. onPostExecute then hides loading and shows the completion toast.
 */
package com.branelia.fragment;

import android.os.AsyncTask;

import com.branelia.R;
import com.branelia.manager.GrammarCacheManager;
import com.branelia.manager.StudyRecordVoiceManager;
import com.branelia.manager.VideoCacheManager;
import com.cyrerex.lib.utils.ImageProxy;

class ClearCacheTask extends AsyncTask<Void, Void, Void> {
    final HDSettingsClearFragment fragment;

    ClearCacheTask(HDSettingsClearFragment fragment) {
        this.fragment = fragment;
    }

    protected Void clearCaches(Void... params) {
        // One try block covers all four clears, so an exception in one skips those after it. The
        // exception is printed, and the task still finishes and reports completion.
        try {
            ImageProxy.clearDiscCache();
            VideoCacheManager.getInstance().clear();
            GrammarCacheManager.getInstance().clear();
            StudyRecordVoiceManager.getInstance().clear();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void onClearDone(Void result) {
        this.fragment.showLoading(false);
        this.fragment.showToast(R.string.complete_clear);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return clearCaches(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onClearDone(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.showLoading(true);
    }
}
