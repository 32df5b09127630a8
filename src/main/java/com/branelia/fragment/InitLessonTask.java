/*
 * Prepares a lesson off the UI thread before the speak fragment plays it. prepareLesson loads the
 * cached lesson detail, fills video fields and captions for version 2 scenes, downloads each
 * caption's grammar file, queues word downloads and hands the grammar ids to the activity.
 * Download failures reach the task through DownloadMessageHandler, whose progress values cancel
 * it, so onCancelled reports the error in place of onPostExecute. The result is 1 on success, -1
 * when a grammar file is missing or empty, and null when there is no activity.
 */
package com.branelia.fragment;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.branelia.R;
import com.branelia.activity.RecognizeSpeechActivity;
import com.branelia.db.WordDbManager;
import com.branelia.manager.GrammarCacheManager;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.WordDownloadManager;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.util.DateUtils;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.ArrayList;

class InitLessonTask extends AsyncTask {
    /**
     * Status codes published as progress: only maxStatus (1) lets the task go on, and errorStatus
     * (-2) or cancelStatus (-3) make onInitProgress cancel it.
     */
    int cancelStatus;
    int errorStatus;
    final SpeakPartFragment fragment;
    int maxStatus;
    /**
     * Created in the constructor with no Looper argument, so it delivers messages on the thread
     * that builds the task.
     */
    private Handler downloadHandler;
    /**
     * Gathers every grammar failure message across downloads; it is only appended to and logged.
     */
    StringBuffer errorLog;

    InitLessonTask(SpeakPartFragment speakPartFragment){
        super();
        maxStatus = 1;
        errorStatus = -2;
        cancelStatus = -3;
        errorLog = new StringBuffer();
        downloadHandler = new DownloadMessageHandler(this);
        fragment = speakPartFragment;
    }

    protected Integer prepareLesson(String... arr) {
        GyLog.d("--------------------------------------------------------------InitTask start");
        RecognizeSpeechActivity activity = (RecognizeSpeechActivity)fragment.getActivity();
        if (activity != null) {
            // A cached detail replaces curLesson, but the score is copied over first so the
            // current score survives the swap.
            HDLessonInfoModel model = LessonCacheManager.getInstance().loadLessonDetail(fragment.curScene.sceneId, fragment.curLesson.lessonId);
            if (model != null) {
                model.score = fragment.curLesson.score;
                fragment.curLesson = model;
            }
            LessonCacheManager.getInstance().setCurLessonDetail(fragment.curLesson);
            if(fragment.curScene.version == 2) {//新版视频课程
                fragment.curLesson.videoPath = fragment.curScene.videoUrl;
                fragment.curLesson.videoSize = fragment.curScene.exReadSize;
                fragment.curLesson.startTimeV2 = DateUtils.parseDurationMillis(fragment.curLesson.startTimeStr,25);
                fragment.curLesson.endTimeV2 =  DateUtils.parseDurationMillis(fragment.curLesson.endTimeStr,25);
                // Captions are only rebuilt when the lesson has none. Each scene caption lying
                // wholly inside the lesson window is kept: with a window of 10000 to 20000, a
                // caption from 12000 to 15000 is taken and one from 18000 to 21000 is not.
                if(fragment.curLesson.hdCaptionModels.size() == 0){
                    fragment.curLesson.hdCaptionModels = new ArrayList<HDCaptionModel>();
                    for(HDCaptionModel mod : fragment.sceneInfoResponse.hdCaptionModels){
                        if(mod.startTime >= fragment.curLesson.startTimeV2 && mod.endTime <= fragment.curLesson.endTimeV2){
                            fragment.curLesson.hdCaptionModels.add(mod);
                        }
                    }
                }
            }
            String path = null;
            for (HDCaptionModel cap : fragment.curLesson.hdCaptionModels) {
                if (!TextUtils.isEmpty(cap.gramUrl)) {
                    GyLog.d("download grammar:" + cap.grammarId + ", " + cap.gramUrl);
                    path = GrammarCacheManager.getInstance().getGrammarFilePath(cap.gramUrl);
                    HttpUtils.getInstance().downloadFile(cap.gramUrl, path, downloadHandler, null);
                    // The file is checked right after downloadFile returns. A missing or empty
                    // grammar file ends the task with -1, and the later captions are not fetched.
                    if (!FileUtils.isNonEmptyFile(path)) {
                        return -1;
                    }
                }
            }

            // download words
            WordDbManager dbHelper = new WordDbManager(fragment.getParentActivity());
            boolean needDownload = dbHelper.hasNewWords(fragment.curLesson);

            dbHelper.closeDB();
            if (needDownload) {
                WordDownloadManager.getInstance().addTask(fragment.curLesson);
            }

            // speaking examples
            ArrayList<String> exampleList = new ArrayList<String>();
            // Collects the non-empty grammar ids in caption order for activity.setGrammars; every
            // caption is logged either way.
            for (HDCaptionModel cap : fragment.curLesson.hdCaptionModels) {
                if (!TextUtils.isEmpty(cap.grammarId)) {
                    exampleList.add(cap.grammarId);
                }
                GyLog.d(cap.getContent());
                GyLog.d(cap.grammarId + " " + cap.startTime + "/" + cap.endTime);
                GyLog.d("--------------------------------------------------------------");
            }
            activity.setGrammars(exampleList);
            return 1;
        }

        return null;
    }

    protected void onInitResult(Integer result) {
        fragment.showLoading(false);
        // Null (no activity) and -1 (missing grammar file) both fall through to the error toast.
        if (result != null && result == 1) {
            fragment.updateGalleryVisibility();
            fragment.loadLesson();
        } else {
            fragment.showToast(R.string.notify_load_lesson_error);
        }
    }

    protected void onInitProgress(Integer[] values) {
        super.onProgressUpdate(values);
        // Any first value other than maxStatus cancels the task. For example, errorStatus -2 from
        // a failed grammar download cancels it, while a value of 1 is ignored.
        if ((values != null) && (values.length > 0) && (values[0].intValue() != maxStatus)) {
            cancel(true);
        }
    }

    // Lets the download handler publish progress from outside the task.
    void postProgress(Integer... values) {
        publishProgress(values);
    }

    @Override
    protected Object doInBackground(Object[] arr) {
        return prepareLesson();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        fragment.showLoading(false);
        fragment.showToast(R.string.notify_load_lesson_error);
    }

    @Override
    protected void onPostExecute(Object result) {
        onInitResult((Integer)result);
    }

    @Override
    protected void onProgressUpdate(Object[] progresses) {
        onInitProgress((Integer[])progresses);
    }
}
