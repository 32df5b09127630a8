/*
 * Collects grammar ids from the activity's captions on a background thread, then hides the loading
 * indicator and starts video playback once the task has finished. The ids are gathered from a
 * snapshot of the caption list and handed to setGrammars from the background thread. Cancellation
 * only hides the loading indicator, and the video is not played.
 */
package com.branelia.hd;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branelia.network.model.HDCaptionModel;
import com.cyrerex.lib.utils.GyLog;

import java.util.ArrayList;

class GrammarInitTask extends AsyncTask<String, Void, Void> {

    final HDPKActivity activity;

    GrammarInitTask(HDPKActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        GyLog.d("--------------------------------------------------------------InitTask start");
        ArrayList<String> temp = new ArrayList<String>();
        // The loop walks its own copy of the captions rather than the activity's list.
        ArrayList<HDCaptionModel> copy = new ArrayList<HDCaptionModel>();
        copy.addAll(activity.captions);
        for(HDCaptionModel c: copy) {
            GyLog.d("grammarId:" + c.grammarId);
            // Captions with a null or empty grammarId are skipped, so temp can hold fewer ids than
            // there are captions. Duplicate ids are kept.
            if(!TextUtils.isEmpty(c.grammarId)) {
                temp.add(c.grammarId);
            }

            GyLog.d(c.getContent());
            GyLog.d(c.grammarId + " " + c.startTime + "/" + c.endTime);
            GyLog.d("--------------------------------------------------------------");
        }
        activity.setGrammars(temp);
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.showLoading(false);
    }

    @Override
    protected void onPostExecute(Void result) {
        onInitFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onInitFinished(Void result) {
        activity.showLoading(false);
        activity.playVideo();
    }
}
