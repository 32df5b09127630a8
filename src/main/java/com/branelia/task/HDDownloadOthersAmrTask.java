/*
 * Downloads, on a background thread, the audio files in the voice list and then the grammar files
 * in the caption list, and gives one result code to a listener. Both loops call
 * HttpUtils.downloadFile with this task as its DownloadCommandListener, so the downloader can
 * query the task's cancel state. Cancellation is checked before each item and once more at the
 * end, so a cancel part-way through gives RESULT_CANCELLED instead of RESULT_OK. The handlers
 * built in init turn failure and cancel messages into publishProgress calls.
 */
package com.branelia.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.manager.GrammarCacheManager;
import com.branelia.manager.VideoCacheManager;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDVoiceModel;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.ArrayList;

/**
 * 下载其他人的声音文件和语法文件
 */
public class HDDownloadOthersAmrTask extends AsyncTask<HDLessonInfoModel, Integer, Integer> implements HttpUtils.DownloadCommandListener {

    /**
     * Result codes returned by doInBackground and handed to the listener; the handlers also
     * publish RESULT_FAILED and RESULT_CANCELLED as progress.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAILED = -2;
    public static final int RESULT_CANCELLED = 3;
    private Handler grammarHandler;
    private Handler videoHandler;
    private DownloadLessonsResultListener downloadLessonsResultListener;
    private ArrayList<HDVoiceModel> othersVoiceList;
    private ArrayList<HDCaptionModel> pkList;


    public HDDownloadOthersAmrTask(ArrayList<HDVoiceModel> othersVoiceList,ArrayList<HDCaptionModel> pkList,DownloadLessonsResultListener downloadLessonsResultListener) {
        super();
        this.downloadLessonsResultListener = downloadLessonsResultListener;
        this.othersVoiceList = othersVoiceList;
        this.pkList = pkList;
        init();
    }

    /**
     * The handlers use the no-argument Handler constructor, which binds them to the calling
     * thread's Looper, so the task must be constructed on a thread that has one, such as the main
     * thread.
     */
    private void init() {
        // msg.what: 2 -- 下载失败, 4 -- 下载取消
        grammarHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int msgCode = msg.what;
                if (msgCode == 2) {
                    //下载失败
                    publishProgress(RESULT_FAILED);
                } else if (msgCode == 4) {
                    publishProgress(RESULT_CANCELLED);
                }
            }
        };

        videoHandler = new Handler(){

            public void handleMessage(android.os.Message msg) {
                int msgCode = msg.what;
                int currentSize = msg.arg1;
                int totalSize = msg.arg2;
                String savePath = (String) msg.obj;
                if (msgCode == 2) {
                    //下载失败
                    publishProgress(RESULT_FAILED);
                } else if (msgCode == 4) {
                    publishProgress(RESULT_CANCELLED);
                }
            }
        };
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Integer doInBackground(HDLessonInfoModel... params) {
        for (HDVoiceModel voice : othersVoiceList) {
            if (isCancelled()) {
                return RESULT_CANCELLED;
            }
            // The save path is built before the empty check, so getAmrFileName is called even for
            // an empty path; only non-empty filePath values are downloaded.
            String savePath = AppEnvironment.getVideosCacheDir() + VideoCacheManager.getInstance().getAmrFileName(voice.filePath);
            if(!TextUtils.isEmpty(voice.filePath)){
                HttpUtils.getInstance().downloadFile(voice.filePath, savePath, null, this);
            }
        }


        //下载语法
        if (!isCancelled()) {
            for(HDCaptionModel captionsLine : pkList){
                if (isCancelled()) {
                    return RESULT_CANCELLED;
                }
                if(!TextUtils.isEmpty(captionsLine.gramUrl)){
                    GyLog.d("download grammar:" + captionsLine.grammarId + ", " + captionsLine.gramUrl);
                    // Grammar files go to the path GrammarCacheManager picks for the URL, and
                    // grammarHandler receives this download's failure and cancel messages.
                    String savePath = GrammarCacheManager.getInstance().getGrammarFilePath(captionsLine.gramUrl);
                    HttpUtils.getInstance().downloadFile(captionsLine.gramUrl, savePath, grammarHandler, this);
                }
            }
            // A cancel that arrives during the last grammar download is still reported as
            // RESULT_CANCELLED.
            return isCancelled() ? RESULT_CANCELLED : RESULT_OK;
        } else {
            return RESULT_CANCELLED;
        }
    }


    @Override
    protected void onPostExecute(Integer result) {
        if (downloadLessonsResultListener != null) {
            downloadLessonsResultListener.onDownloadResult(result);
        }

    }


    @Override
    protected void onCancelled() {
        super.onCancelled();

    }

    @Override
    public boolean isDownloadCancelled() {
        return isCancelled();
    }

    /**
     * Receives one of the RESULT_ codes from onPostExecute.
     */
    public interface DownloadLessonsResultListener {

        void onDownloadResult(int result);
    }
}
