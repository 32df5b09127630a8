/*
 * Fetches translations for caption words not yet in the local word database and stores them. A
 * background thread, started when the singleton is built, takes queued tasks oldest first. It
 * sleeps on downloadLock while the queue is empty or paused, and addTask or resumeUpload wakes it.
 * Each task's comma-separated words go out in one API call, each returned entry is saved, and each
 * requested word without a match is reported as an analytics event.
 */
package com.branelia.manager;

import android.text.TextUtils;

import com.branelia.BraneliaApp;
import com.branelia.db.WordDbManager;
import com.branelia.network.api.WordApi;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.WordModel;
import com.branelia.network.response.WordTranslationResponse;
import com.cyrerex.lib.utils.GyAnalyseProxy;
import com.cyrerex.lib.utils.GyLog;

import java.util.ArrayList;

/**
 * 下载word功能
 */
public class WordDownloadManager implements Runnable {

    /**
     * Queue capacity: addTask trims the list below this before appending, so at most three tasks
     * wait.
     */
    private static final int MAX_SIZE = 3;
    private static WordDownloadManager instance;
    private boolean running;


    /**
     * Guards only the wake-up handshake; the task list is guarded separately by this object's
     * monitor through the synchronized methods.
     */
    private Object downloadLock = new Object();
    /**
     * Records a signal even if it arrives before the worker waits, so it is not lost; the worker
     * clears it after waking.
     */
    private boolean notified = false;
    private ArrayList<WordsTask> downloadTasks;
    private WordsTask curTask;
    private boolean isPaused = false;

    private WordDownloadManager() {

        running = true;
        downloadTasks = new ArrayList<WordsTask>();

        start();
    }

    public static synchronized WordDownloadManager getInstance() {
        if (instance == null) {
            instance = new WordDownloadManager();
        }
        return instance;
    }

    private synchronized WordsTask getTask() {
        GyLog.d("===========================download thread getTask......");
        return downloadTasks.size() > 0 ? downloadTasks.remove(0) : null;
    }

    private void start() {
        new Thread(this).start();
    }

    /**
     * Skips the queue and blocks the caller for the database lookup and network request, since
     * downloadWords runs on this thread.
     */
    public void DownloadCaptionWords(ArrayList<HDCaptionModel> captionModels){
        WordDbManager mWordDB = new WordDbManager(BraneliaApp.getInstance());
        String newWords = mWordDB.getNewWords(captionModels);
        mWordDB.closeDB();
        if (!TextUtils.isEmpty(newWords)) {
            WordsTask task = new WordsTask();
            task.words = newWords;
            downloadWords(task);
        }
    }

    public synchronized void addTask(WordsTask task) {
        GyLog.d("===========================download thread addTask......");
        // Drops the newest waiting tasks, not the oldest: with [A, B, C] queued, adding D removes
        // C and leaves [A, B, D].
        while (downloadTasks.size() >= MAX_SIZE) {
            downloadTasks.remove(downloadTasks.size() - 1);
        }

        downloadTasks.add(task);


        // Also clears any pause, so adding a task restarts downloading.
        resumeUpload();
        GyLog.d("===========================download thread addTask end! size:" + downloadTasks.size());
    }

    public void addTask(HDLessonInfoModel lessonInfoModel) {
        WordDbManager mWordDB = new WordDbManager(BraneliaApp.getInstance());
        String newWords = mWordDB.getNewWords(lessonInfoModel.hdCaptionModels);
        mWordDB.closeDB();
        if (!TextUtils.isEmpty(newWords)) {
            WordsTask task = new WordsTask();
            task.words = newWords;
            addTask(task);
        }
    }

    /**
     * Only stops the worker from taking new tasks; a download in progress finishes and queued
     * tasks stay.
     */
    public void pauseUpload() {
        GyLog.d("===========================pauseUpload:");
        isPaused = true;
    }

    public synchronized void removeAllTask() {
        GyLog.d("===========================download thread removeAllTask......");
        downloadTasks.clear();
    }

    public void resumeUpload() {
        GyLog.d("===========================resumeUpload:");
        isPaused = false;
        try {
            synchronized (downloadLock) {
                notified = true;
                downloadLock.notify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        GyLog.d("===========================download thread start......");

        while (running) {

            // While paused the queue is left untouched and the worker sleeps until signalled.
            if (isPaused) {
                curTask = null;
            } else {
                curTask = getTask();
            }

            if (curTask == null) {
                try {
                    GyLog.d("===========================download thread wait task......");
                    synchronized (downloadLock) {
                        // After a signal the worker returns to the loop top and keeps taking tasks
                        // until the queue is empty or paused again.
                        while (!notified) {
                            downloadLock.wait();
                        }
                        notified = false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            //如果当前存在任务，下载其单词
            downloadWords(curTask);
        }
    }

    private void downloadWords(WordsTask task) {
        WordDbManager mWordDB = null;

        try {
            mWordDB = new WordDbManager(BraneliaApp.getInstance());

            GyLog.d("download newWords:" + task.words);
            if (!TextUtils.isEmpty(task.words)) {
                WordTranslationResponse response = WordApi.getWordTranslation(task.words);
                if (response != null && response.isSuccessWithoutToast()) {
                    if (response.wordInfos != null) {
                        for (WordModel info : response.wordInfos) {
                            mWordDB.storeWordInfo(info);
                        }

                        // Matches each requested word to a returned key, exactly or ignoring case,
                        // so "Apple" is found by "apple"; unmatched words are logged and reported,
                        // not retried.
                        String[] wordList = task.words.split(",");
                        for (String word : wordList) {
                            boolean find = false;
                            for (WordModel info : response.wordInfos) {
                                if (word.equals(info.key) || word.toLowerCase().equals(info.key.toLowerCase())) {
                                    find = true;
                                    break;
                                }
                            }

                            if (find == false) {
                                GyLog.d("---------------------miss word:",word);
                                GyAnalyseProxy.onEvent(BraneliaApp.getInstance(),"MissWord",word);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any network or database failure just ends this task, and finally still closes the
            // database.
            e.printStackTrace();
        } finally {
            if (mWordDB != null) {
                mWordDB.closeDB();
            }
        }
    }

    public class WordsTask {
        public String words;
    }
}
