/*
 * Keeps a bounded first-in, first-out queue of statistics records and uploads them one at a time
 * on its own thread. Producers call addTask, which appends a record and wakes the worker. The
 * worker first sleeps 10 s, then takes records from the front and passes each session to
 * JhManager.submit. It waits on downloadLock when the queue is empty or uploads are paused. The
 * queue can be restored from, and written to, shared preferences as JSON under the key
 * "upload_jh_tasks".
 */
package com.branelia.jhstatistics;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class JhStatisticsUploadTask implements Runnable {

    /**
     * When the queue holds 100 records, addTask drops the last one before appending, so the new
     * record becomes the 100th and the first 99 stay.
     */
    private static final int MAX_SIZE = 100;

    @Expose(serialize=false)
    private static JhStatisticsUploadTask instance = null;

    @Expose(serialize=false)
    private static boolean loading = false;

    @Expose(serialize=false)
    private Object downloadLock = new Object();

    /**
     * Transient, so it is kept out of the JSON. It records that a notify was sent, so a wakeup
     * that arrives before the worker starts waiting is not lost.
     */
    private transient boolean notified = false;

    @Expose(serialize=false)
    private boolean running = true;

    @Expose(serialize=false)
    private boolean isPaused = false;

    @Expose(serialize=false)
    private JhTask curTask;

    /**
     * Changed only in synchronized methods, under this object's monitor.
     */
    private ArrayList<JhTask> downloadTasks = new ArrayList();

    private void start(){
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * When loadTasks parses saved JSON, Gson builds an instance through this no-argument
     * constructor. loading is true at that moment, so the parsed instance skips loadTasks and
     * start rather than recursing and starting a second thread.
     */
    private JhStatisticsUploadTask() {
        if (loading) {
            return;
        }
        loadTasks();
        start();
    }

    public synchronized static JhStatisticsUploadTask getInstance() {
        if (instance == null) {
            instance = new JhStatisticsUploadTask();
        }
        return instance;
    }

    public void loadTasks() {
        String content = SharedPreferencesUtils.getString("upload_jh_tasks", null);

        if (!TextUtils.isEmpty(content)) {
            JhStatisticsUploadTask instance;
            loading = true;
            try {
                instance = GsonHelper.getGson().fromJson(content, JhStatisticsUploadTask.class);
            } finally {
                loading = false;
            }
            // Only the parsed list is copied into this instance, replacing whatever this list
            // held.
            if(instance != null) {
                downloadTasks.clear();
                downloadTasks.addAll(instance.downloadTasks);
            }
        }
    }

    public synchronized void saveTasks() {
        String content = GsonHelper.toJson(this);
        SharedPreferencesUtils.putString("upload_jh_tasks", content);
    }

    public void pauseUpload(){
        GyLog.d("===========================pauseUpload:");
        isPaused = true;
    }

    public void resumeUpload(){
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

    public void addTask(ArrayList<String> sessions) {

        JhTask task = new JhTask();
        task.session = JhManager.getInstance().getSessions(sessions);
        addTask(task);
    }

    public void addTask(String session) {

        JhTask task = new JhTask();
        task.session = session;
        addTask(task);
    }

    public synchronized void addTask(JhTask task) {
        GyLog.d("===========================download thread addTask......");

        while(downloadTasks.size() >= MAX_SIZE)//如果超过最大数量，则删除最后一个
            downloadTasks.remove(downloadTasks.size() - 1);

        downloadTasks.add(task);
        // resumeUpload also clears isPaused, so adding a record ends a pause.
        resumeUpload();
        GyLog.d("===========================download thread addTask end! size:"+downloadTasks.size());
    }

    public synchronized void removeAllTask() {
        GyLog.d("===========================download thread removeAllTask......");
        downloadTasks.clear();
    }

    private synchronized JhTask getTask() {
        GyLog.d("===========================download thread getTask......");
        // Removing from index 0 uploads the oldest record first.
        return downloadTasks.size() > 0 ? downloadTasks.remove(0) : null;
    }

    @Override
    public void run() {
        GyLog.d("===========================download thread start......");
        try {
            Thread.sleep(10000);//开始休眠10秒，之后开始上传任务
        }catch (Exception e){
            e.printStackTrace();
        }

        while (running) {
            // While paused, the worker takes nothing and falls through to wait.
            if(isPaused){
                curTask = null;
            }else {
                curTask = getTask();
            }

            if (curTask != null) {
                submit(curTask);
            } else {
                try {
                    GyLog.d("===========================download thread wait task......");
                    synchronized (downloadLock) {
                        // The loop covers spurious wakeups, and resetting notified afterwards
                        // makes the next empty pass wait again.
                        while (!notified) {
                            downloadLock.wait();
                        }
                        notified = false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void submit(JhTask jhTask){
        // Runs on the worker thread, not on the caller's thread.
        JhManager.getInstance().submit(jhTask.session);
    }

    /**
     * Holds one session string. It is the item stored in the queue and in the saved JSON.
     */
    public static class JhTask{
        String session;
    }
}
