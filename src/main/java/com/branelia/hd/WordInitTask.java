/*
 * Prepares word data before playback. The background step collects the non-empty grammar ids from
 * the lesson's captions, gives them to the activity, and queues a word download when the database
 * reports new words. Loading shows and caption clicks stay blocked from pre-execute until
 * post-execute or cancellation. Only normal completion starts playback.
 */
package com.branelia.hd;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branelia.db.WordDbManager;
import com.branelia.manager.WordDownloadManager;
import com.branelia.network.model.HDCaptionModel;
import com.cyrerex.lib.utils.GyLog;

import java.util.ArrayList;

class WordInitTask extends AsyncTask<String, Void, Void> {
    final HDExtractiveReadActivity activity;

    WordInitTask(HDExtractiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading(true);
        activity.videoView.setCaptionsClickable(false);
    }

    @Override
    protected Void doInBackground(String... params) {
        GyLog.d("--------------------------------------------------------------InitTask start");
        ArrayList<String> grammarIds = new ArrayList<String>();
        for(HDCaptionModel model : activity.lessonInfo.hdCaptionModels){
            // Captions without a grammarId are skipped, so grammarIds can be shorter than the
            // caption list.
            if(!TextUtils.isEmpty(model.grammarId)){
                grammarIds.add(model.grammarId);
            }
            GyLog.d(model.getContent());
            GyLog.d(model.grammarId + " " + model.startTime + "/" + model.endTime);
            GyLog.d("--------------------------------------------------------------");
        }
        activity.setGrammars(grammarIds);
        WordDbManager wdm = new WordDbManager(activity);
        boolean needDownload = wdm.hasNewWords(activity.lessonInfo);
        // The database is closed right after the check and before any download is queued.
        wdm.closeDB();

        if(needDownload)//加入下载队列
            WordDownloadManager.getInstance().addTask(activity.lessonInfo);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.showLoading(false);
        activity.videoView.setCaptionsClickable(true);
        activity.startPlayback();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.showLoading(false);
        activity.videoView.setCaptionsClickable(true);
    }
}
