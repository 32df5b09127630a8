/*
 * Downloads what a lesson or a whole scene needs offline, namely scene video and audio, caption
 * data, grammar files, lesson videos and words, as an AsyncTask behind a progress dialog. One
 * constructor takes a single lesson with a content version; the other takes a scene response whose
 * lessons are appended in doInBackground, and whether scene is null selects most branches.
 * doInBackground first sums an estimated total, then fetches item by item and adds each finished
 * part to currentSize, while two handlers bound to the constructing thread receive per-file
 * download states and feed the same counters. Any failure or cancel code published through
 * onProgressUpdate cancels the task, and the listener then gets one result code.
 */
package com.branelia.task;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.branelia.AppConst;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.db.WordDbManager;
import com.branelia.manager.GrammarCacheManager;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SceneCacheManager;
import com.branelia.manager.VideoCacheManager;
import com.branelia.manager.WordDownloadManager;
import com.branelia.manager.WordMp3CacheManager;
import com.branelia.network.api.HDSceneNewApis;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.response.HDCaptionResponse;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.util.NetworkUtil;
import com.branelia.utility.DialogUtils;
import com.branelia.widget.DialogProgressBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.ArrayList;

/**
 * 下载课程相关数据，单词，音频，语法，视频
 */
public class HDDownloadLessonDataTask extends AsyncTask<HDLessonInfoModel, Integer, Integer> implements HttpUtils.DownloadCommandListener {


    /**
     * Holds the single lesson from the first constructor, or the scene's lessons appended in
     * doInBackground.
     */
    private ArrayList<HDLessonInfoModel> lessons = new ArrayList<HDLessonInfoModel>();
    private Handler grammarHandler;
    private Handler videoHandler;
    private DialogProgressBar dialogProgressBar = null;
    /**
     * totalSize is the estimate made up front and currentSize the part finished so far; both
     * doInBackground and the videoHandler thread add to currentSize through addCurrentSize.
     */
    private int totalSize = 0;
    private int currentSize = 0;
    /**
     * Collects each failure message in the order they occur; here it is only logged.
     */
    private StringBuffer errorMsg = new StringBuffer();

    /**
     * Only RESULT_OK leaves onProgressUpdate without cancelling; any other published value ends
     * the task.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAILED = -2;
    public static final int RESULT_CANCELLED = 3;

    private BaseFragmentActivity activity;
    private DownloadLessonsResultListener downloadLessonsResultListener;


    private HDSceneInfoResponse sceneInfoResponse;
    private HDSceneInfoModel scene;
    /**
     * Version 1 counts each lesson's video, fetches its captions and downloads that video, while
     * version 2 takes video and captions from the scene.
     */
    private int version;

    WordDbManager wm;

    public interface DownloadLessonsResultListener {
        public void onDownloadResult(int ret);
    }

    /**
     * Maps a finished download's URL back to the size counted in totalSize. In version 1 a lesson
     * with a matching videoPath gives its videoSize; otherwise the scene's reading video or audio
     * size applies, and an unmatched URL adds 0.
     */
    private long getFileSize(String lessonVideoPath) {
        long ret = 0;
        if (version == 1) {
            for (HDLessonInfoModel v : lessons){
                if (v.videoPath.equals(lessonVideoPath)){
                    return v.videoSize;
                }
            }
        }

        if (lessonVideoPath != null && lessonVideoPath.equals(scene.exReadUrl)) {
            GyLog.d("scene.exReadSize : " + scene.exReadSize);
            ret = scene.exReadSize;
        }else if (lessonVideoPath != null && lessonVideoPath.equals(scene.exReadAudioUrl)) {
            GyLog.d("scene.exReadAudioSize : " + scene.exReadAudioSize);
            ret = scene.exReadAudioSize;
        }

        return ret;
    }

    /**
     * synchronized because handler callbacks and doInBackground add to currentSize from different
     * threads.
     */
    private synchronized void addCurrentSize(long size) {
        currentSize += size;
    }


    /**
     * Single-lesson task; the version comes from the caller because there is no scene to read it
     * from.
     */
    public HDDownloadLessonDataTask(BaseFragmentActivity activity, int version, HDLessonInfoModel lessonInfoModel, DownloadLessonsResultListener listener) {
        this.activity = activity;
        lessons.add(lessonInfoModel);
        this.downloadLessonsResultListener = listener;
        this.version = version;
        init();
    }


    /**
     * Scene task; the lessons are appended from the scene response later, in doInBackground.
     */
    public HDDownloadLessonDataTask(BaseFragmentActivity activity, HDSceneInfoResponse sceneInfoResponse, DownloadLessonsResultListener listener) {
        this.activity = activity;
        this.sceneInfoResponse = sceneInfoResponse;
        scene = sceneInfoResponse.getSceneInfoModel();
        this.downloadLessonsResultListener = listener;
        version = scene.version;
        init();
    }

    private void init() {
        // The no-argument Handler constructor binds to the looper of the thread running the
        // constructor, so the task must be built on a looper thread, normally the main thread, for
        // download messages to arrive.
        wm = new WordDbManager(activity);

        // msg.what: 1 finished, 2 failed, 3 progress, 4 cancelled
        grammarHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int downloadState = msg.what;
                if (downloadState == 2) {
                    errorMsg.append(activity.getString(R.string.download_grammer_fail) + msg.obj);
                    GyLog.e(errorMsg.toString());
                    // Publishing a failure code makes onProgressUpdate cancel the whole task, so
                    // one failed grammar file stops everything that follows.
                    publishProgress(RESULT_FAILED);
                } else if (downloadState == 4) {
                    publishProgress(RESULT_CANCELLED);
                }
            }
        };
        videoHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int downloadState = msg.what;
                int totalSize = msg.arg1;
                // In state 3, arg2 is added only for display: with currentSize 11,264 and arg2
                // 4,000 the bar shows 15,264 while the counter stays 11,264.
                int downloadSize = msg.arg2;
                String path = String.valueOf(msg.obj);
                if (downloadState == 2) {
                    errorMsg.append(activity.getString(R.string.download_video_fail) + msg.obj);
                    GyLog.e(errorMsg.toString());
                    publishProgress(RESULT_FAILED);
                } else if (downloadState == 4) {
                    publishProgress(RESULT_CANCELLED);
                } else if (downloadState == 3) {
                    updateProgress(HDDownloadLessonDataTask.this.totalSize, HDDownloadLessonDataTask.this.currentSize + downloadSize);
                } else if (downloadState == 1) {

                    // A finished file adds its full counted size, so progress already shown by
                    // state 3 is not counted twice.
                    long fileSize = getFileSize(path);
                    addCurrentSize(fileSize);
                    updateProgress(HDDownloadLessonDataTask.this.totalSize, HDDownloadLessonDataTask.this.currentSize);
                }
            }
        };
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressBar(true);
    }

    /**
     * Runs in two passes, first building totalSize and then downloading, checking isCancelled
     * between steps so a cancel from the dialog or a published failure stops it at the next check.
     * The params array is not read; the lessons come from the constructors.
     */
    @Override
    protected Integer doInBackground(HDLessonInfoModel... params) {
        GyLog.d("DownloadLessonDataTask doInBackground() start ------------------------------------");
        // Fixed weights count each lesson's caption info as 1,024 and its grammar as 10,240 in the
        // progress totals, whatever the real sizes.
        int size_lesoninfo = 1 * 1024;
        int size_lesongrammer = 10 * 1024;

        if (scene != null) {
            long studentId = AppParams.getInstance().getCurrentUserId();
            // This local shadows the field, which stays the response given to the constructor; a
            // cached scene response is preferred, and on a miss it is fetched and, for version 2,
            // its captions are filled.
            HDSceneInfoResponse sceneInfoResponse = SceneCacheManager.getInstance().getSceneInfo(scene.sceneId);
            if (sceneInfoResponse == null) {
                sceneInfoResponse = HDSceneNewApis.getStuSceneInfoSync(studentId, scene.sceneId,scene.version);
                if (version == 2 && sceneInfoResponse != null){
                    HDSceneNewApis.fillLessonCaptionsData(sceneInfoResponse.hdCaptionModels, sceneInfoResponse);
                }
            }

            // Without a usable scene response nothing is downloaded and the task ends as
            // RESULT_FAILED.
            if ((sceneInfoResponse == null) || !sceneInfoResponse.isSuccessWithoutToast()) {
                errorMsg.append(activity.getString(R.string.download_storydetail_fail) + "sceneId:" + scene.sceneId);
                GyLog.e(errorMsg.toString());
                return RESULT_FAILED;
            }

            if (scene.version == 2){
                // For version 2 the story model replaces the scene model, and its videoUrl becomes
                // exReadUrl, which getFileSize matches finished downloads against.
                sceneInfoResponse.hdSceneInfoModel = sceneInfoResponse.hdStoryInfoModel;
                scene.exReadUrl = sceneInfoResponse.hdSceneInfoModel.videoUrl;
            }

            // A known reading size is kept, while the audio size is requested on every run; both
            // go into the total.
            if (scene.exReadSize== 0) {
                scene.exReadSize = HttpUtils.getInstance().getDownloadFileSize(scene.exReadUrl);
            }
            scene.exReadAudioSize = HttpUtils.getInstance().getDownloadFileSize(scene.exReadAudioUrl);
            totalSize += scene.exReadSize;
            totalSize += scene.exReadAudioSize;

            lessons.addAll(sceneInfoResponse.hdLessonInfoModels);
        }
        // Example: a version 1 task with no scene and lessons of 3,000,000 and 2,000,000 bytes
        // gets totalSize 5,000,000 + 2 × (1,024 + 10,240) = 5,022,528.
        for (HDLessonInfoModel l : lessons) {
            if (version == 1){
                totalSize += l.videoSize;
            }
            totalSize += size_lesoninfo;//课程信息
            totalSize += size_lesongrammer;//语法
        }
        if (isCancelled()) {
            return RESULT_CANCELLED;
        }
        // With no argument, onProgressUpdate only redraws the bar with the new total.
        publishProgress();

        if (scene != null) {
            GyLog.d("check download scene:", scene.title);
            //场景-->课文
            if (scene.version == 1){
                String sceneVideoFilePath = VideoCacheManager.getInstance().getVideoFilePath(scene.exReadUrl);
                HttpUtils.getInstance().downloadFile(scene.exReadUrl, sceneVideoFilePath, videoHandler, this);
            }else {
                String sceneVideoFilePath = VideoCacheManager.getInstance().getVideoFilePath(scene.videoUrl);
                HttpUtils.getInstance().downloadFile(scene.videoUrl, sceneVideoFilePath, videoHandler, this);
            }

            //场景课文-->课文音频
            publishProgress();
            if (!TextUtils.isEmpty(scene.exReadAudioUrl)) {
                String audioFilePath = VideoCacheManager.getInstance().getVideoFilePath(scene.exReadAudioUrl);
                HttpUtils.getInstance().downloadFile(scene.exReadAudioUrl, audioFilePath, videoHandler, this);
                publishProgress();
            }


        }


        for (HDLessonInfoModel l : lessons) {
            GyLog.d("check download lessoninfo:", l.title);
            HDLessonInfoModel lesson = l;
            if (scene != null){
                // For a scene, the cached lesson detail is used when present, else the model from
                // the scene response; this is the object saved back at the end of the loop.
                lesson = LessonCacheManager.getInstance().loadLessonDetail(scene.sceneId,l.lessonId);
                if (lesson == null){
                    lesson = l;
                }
            }

            if (isCancelled()) {
                return RESULT_CANCELLED;
            }

            //课时信息
            if (version == 1 && NetworkUtil.isNetworkAvailable(activity)) {
                HDCaptionResponse captionResponse = HDSceneNewApis.getLessonCaptionsSync(lesson.lessonId);
                if ((captionResponse == null) || !captionResponse.isSuccessWithoutToast()) {
                    errorMsg.append(activity.getString(R.string.download_zimu_fail) + "lessonId:" + lesson.lessonId);
                    GyLog.e(errorMsg.toString());
                    return RESULT_FAILED;
                }

                // Empty captions are filled from the response; existing ones are updated from it.
                if (lesson.hdCaptionModels == null || lesson.hdCaptionModels.size() == 0) {
                    HDSceneNewApis.fillLessonCaptionsData(lesson.hdCaptionModels, captionResponse);
                } else {
                    HDSceneNewApis.updateLessonCaptionsData(lesson.hdCaptionModels, captionResponse);
                }

                if (isCancelled()) {
                    return RESULT_CANCELLED;
                }

                addCurrentSize(size_lesoninfo);
                publishProgress();
            }

            // Each caption line with a grammar URL starts one download; the grammar weight is
            // added once per lesson after the loop, not once per file.
            for (HDCaptionModel captionsLine : lesson.hdCaptionModels) {

                if (isCancelled()) {
                    return RESULT_CANCELLED;
                }

                if (!TextUtils.isEmpty(captionsLine.gramUrl)) {
                    GyLog.d("download grammar:" + captionsLine.grammarId + ", " + captionsLine.gramUrl);
                    String grammarFilePath = GrammarCacheManager.getInstance().getGrammarFilePath(captionsLine.gramUrl);
                    HttpUtils.getInstance().downloadFile(captionsLine.gramUrl, grammarFilePath, grammarHandler, this);
                }
            }

            if (isCancelled()) {
                return RESULT_CANCELLED;
            }

            addCurrentSize(size_lesongrammer);
            publishProgress();

            // Lesson video is fetched only in version 1, and for a single lesson only when
            // AppConst.NETWORD_VIDEO is false.
            if (version == 1 && (scene != null || !AppConst.NETWORD_VIDEO)) {
                GyLog.d("download video:" + lesson.videoPath);
                String videoFilePath = VideoCacheManager.getInstance().getVideoFilePath(lesson.videoPath);
                HttpUtils.getInstance().downloadFile(lesson.videoPath, videoFilePath, videoHandler, this);
            }
            //下载对应课程的单词
            if (sceneInfoResponse != null){
                // The test above reads the field, set only by the scene constructor, so
                // single-lesson tasks download no words.
                GyLog.d("download word:");
                if (version == 1){
                    WordDownloadManager.getInstance().DownloadCaptionWords(lesson.hdCaptionModels);
                }else {
                    WordDownloadManager.getInstance().DownloadCaptionWords(sceneInfoResponse.hdCaptionModels);
                }
            }
            // Scene versions other than 1 fetch the scene captions again for each lesson and
            // download their grammar, adding a second 10,240 per lesson that totalSize did not
            // count; updateProgress clamps the result.
            if (scene != null && scene.version != 1) {
                HDSceneInfoResponse sceneInfo = SceneCacheManager.getInstance().getSceneInfo(scene.sceneId);
                if (sceneInfo == null) {
                    long studentId = AppParams.getInstance().getCurrentUserId();
                    sceneInfo = HDSceneNewApis.getStuSceneInfoSync(studentId, scene.sceneId,scene.version);
                    if (version == 2 && sceneInfo != null){
                        HDSceneNewApis.fillLessonCaptionsData(sceneInfo.hdCaptionModels, sceneInfo);
                    }
                }
                if ((sceneInfo == null) || !sceneInfo.isSuccessWithoutToast()) {
                    errorMsg.append(activity.getString(R.string.download_new_story_fail) + "sceneId:" + scene.sceneId);
                    GyLog.e(errorMsg.toString());
                    return RESULT_FAILED;
                }

                for (HDCaptionModel captionsLine : sceneInfo.hdCaptionModels) {

                    if (isCancelled()) {
                        return RESULT_CANCELLED;
                    }

                    if (!TextUtils.isEmpty(captionsLine.gramUrl)) {
                        String grammarFilePath = GrammarCacheManager.getInstance().getGrammarFilePath(captionsLine.gramUrl);
                        HttpUtils.getInstance().downloadFile(captionsLine.gramUrl, grammarFilePath, grammarHandler, this);
                    }
                }

                if (isCancelled()) {
                    return RESULT_CANCELLED;
                }

                addCurrentSize(size_lesongrammer);
                publishProgress();
            }

            // Scenes save the lesson detail used above; single lessons cache word audio for the
            // original lesson model instead.
            if (scene != null) {
                LessonCacheManager.getInstance().saveLessonDetail(scene.sceneId, lesson);
            }else {
                WordMp3CacheManager.getInstance().cacheWordMp3(l);
            }
        }
        // Reached only when no failure was returned; failures reported by handlers cancel the task
        // instead and end in onCancelled.
        return RESULT_OK;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (values != null && values.length > 0) {
            int state = values[0];
            // Any value other than RESULT_OK cancels with interruption, so a failure published by
            // a handler reaches the listener as RESULT_CANCELLED through onCancelled, not as
            // RESULT_FAILED.
            if (state != RESULT_OK) {
                cancel(true);
            }
        }
        updateProgress(this.totalSize, this.currentSize);
    }

    @Override
    protected void onPostExecute(Integer result) {
        GyLog.d("DownloadLessonDataTask onPostExecute() start ------------------------------------");
        showProgressBar(false);
        if (wm != null) {
            wm.closeDB();
        }
        // Only failures returned from doInBackground show a toast; its text depends on whether a
        // scene was being downloaded.
        if (result == RESULT_FAILED) {
            activity.showToast(scene == null ? activity.getString(R.string.notify_load_lesson_error) : activity.getString(R.string.download_failed_));
        }
        if (downloadLessonsResultListener != null) {
            downloadLessonsResultListener.onDownloadResult(result);
        }
    }

    /**
     * AsyncTask runs onCancelled instead of onPostExecute after cancel, so the dialog and database
     * cleanup is repeated here.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        GyLog.d("DownloadLessonDataTask onCancelled() start ------------------------------------");
        showProgressBar(false);
        if (wm != null) {
            wm.closeDB();
        }
        if (downloadLessonsResultListener != null) {
            downloadLessonsResultListener.onDownloadResult(RESULT_CANCELLED);
        }
    }

    @Override
    public boolean isDownloadCancelled() {
        return isCancelled();
    }

    private void showProgressBar(boolean show) {
        // A single lesson with network video uses the activity's loading indicator instead of the
        // cancellable dialog.
        if (scene == null && AppConst.NETWORD_VIDEO) {
            activity.showLoading(show);
        } else {
            // Any existing dialog is dismissed first, so showing again replaces it rather than
            // stacking a second one.
            if (dialogProgressBar != null) {
                dialogProgressBar.dismiss();
                dialogProgressBar = null;
            }
            if (show) {
                String message = scene != null ? activity.getString(R.string.downloading) : activity.getString(R.string.loading);
                String cancel = scene != null ? activity.getString(R.string.cancel_download) : activity.getString(R.string.cancel_load);

                // Both the cancel button and cancelling the dialog, for example with back, route
                // to cancelTask.
                dialogProgressBar = DialogUtils.showProgressDialog(activity, message, cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogProgressBar.dismiss();
                        cancelTask();
                    }
                });
                dialogProgressBar.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelTask();
                    }
                });
                // Draws the current counters at once; from onPreExecute both are still 0.
                updateProgress(totalSize, currentSize);
            }
        }
    }

    private void cancelTask() {
        // cancel(true) may interrupt the background thread; the toast text depends on whether a
        // scene is being downloaded.
        this.cancel(true);
        if (activity != null) {
            activity.showToast(scene == null ? activity.getString(R.string.load_cancel) : activity.getString(R.string.download_cancel));
        }
    }

    private void updateProgress(int total, int finished) {
        if (dialogProgressBar != null) {
            // finished is clamped to total: 25,000 of 22,528 is shown as 22,528 of 22,528.
            dialogProgressBar.setIndication(finished > total ? total : finished, total);
        }
    }

}
