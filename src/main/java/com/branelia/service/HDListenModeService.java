/*
 * Plays a shuffled list of songs from one song group as a background service driven by integer
 * commands sent through startService under the "extra0" extra. Callers pick the group through the
 * static songGroups and groupIndex setters, set the shared play flag, then send CMD_INIT. Playing,
 * skipping, pausing and seeking all go through onCommand on the main thread. Each song gets a
 * fresh MediaPlayer that prefers a cached local copy and queues downloads of the current and next
 * file. A worker thread polls the player once a second while unpaused and publishes position and
 * duration through NotifySongChange, which also receives null whenever playback pauses or stops.
 */
package com.branelia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.branelia.manager.DownloadFileManager;
import com.branelia.network.model.HDSongGroupModel;
import com.branelia.network.model.HDSongModel;
import com.branelia.notify.NotifySongChange;
import com.branelia.preload.CacheFileNames;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.utils.GyLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class HDListenModeService extends Service {
    private static final String TAG = "HDListenModeService";
    public static final int CMD_INIT = 1;
    public static final int CMD_RESUME = 2;
    public static final int CMD_PAUSE = 3;
    public static final int CMD_PRE = 4;
    public static final int CMD_NEXT = 5;
    public static final int CMD_PROCESS = 6;
    /**
     * Static, so the group list, selected index, play flag and current song are shared with
     * callers that never bind to the service, and they persist across service instances within the
     * process.
     */
    private static ArrayList<HDSongGroupModel> songGroups = new ArrayList<>();
    private static int groupIndex;
    /**
     * Read by onPrepared, onCompletion, preSong and nextSong; pauseSong and stopSong clear it, and
     * nothing in this class sets it to true, so starting playback depends on setIsPlaying being
     * called from outside.
     */
    private static boolean isPlaying = false;
    private static HDSongModel curSong=null;
    /**
     * Position of the playing song within the shuffled songs list, not within the group's own
     * order.
     */
    private int curIndex;
    //当前乐曲进度线程
    private  SongProgressThread songProgressThread;
    //当前播放音频
    private ArrayList<HDSongModel> songs = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    // Set once mediaPlayer is prepared. Until then pause, resume and seek leave the player alone.
    private boolean prepared;

    //暂停播放音频
    public static void pauseMedia(Context context){
        // startService creates the service if it is not running and delivers CMD_PAUSE to
        // onCommand.
        Intent searchIntent = new Intent(context, HDListenModeService.class);
        searchIntent.putExtra("extra0", CMD_PAUSE);
        context.startService(searchIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread starts paused and blocks in wait() until resumeThread is first called.
        songProgressThread= new SongProgressThread();
        songProgressThread.start();
    }

    /**
     * onCommand ignores a null intent, which the system can deliver when it restarts a service
     * that used the default sticky start result.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onCommand(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // stopSong releases any player and clears the play flag; stopThread then wakes the worker
        // so its loop can end.
        stopSong();
        songProgressThread.stopThread();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public static ArrayList<HDSongGroupModel> getSongGroups() {
        return songGroups;
    }

    public static void setSongGroups(ArrayList<HDSongGroupModel> songGroups) {
        HDListenModeService.songGroups = songGroups;
    }

    public static int getGroupIndex() {
        return groupIndex;
    }

    public static void setGroupIndex(int groupIndex) {
        HDListenModeService.groupIndex = groupIndex;
    }

    /**
     * Returns an empty title rather than failing when songGroups is null or groupIndex is past its
     * end.
     */
    public static String getCurTypeName(){
        if(songGroups!= null&&groupIndex<songGroups.size()){
            return songGroups.get(groupIndex).title;
        }
        return "";
    }

    public static boolean isIsPlaying() {
        return isPlaying;
    }

    public static void setIsPlaying(boolean isPlaying) {
        HDListenModeService.isPlaying = isPlaying;
    }

    public static HDSongModel getCurSong() {
        return curSong;
    }

    private void onCommand(Intent intent) {
        if (intent != null) {
            // A missing extra reads as 0, which matches no case, so it is ignored like any unknown
            // value.
            int cmd = intent.getIntExtra("extra0", 0);
            GyLog.d(TAG, "onCommand:"+cmd);
            switch (cmd) {
                // CMD_INIT needs groupIndex to be a valid index into songGroups; the group's songs
                // are copied before shuffling, so the shared group list keeps its order.
                case CMD_INIT:
                    songs.clear();
                    ArrayList<HDSongModel> data = songGroups.get(groupIndex).songs;
                    if(data!= null){
                        songs.addAll(data);
                        Collections.shuffle(songs);
                    }
                    stopMedia();
                    curIndex = 0;
                    if(songs.size()>0){
                        // The first song is announced at position 0 at once, before any player
                        // exists, so listeners can show it during the 100 ms delay.
                        curSong = songs.get(0);
                        curSong.curPos= 0;
                        NotifySongChange.getInstance().notify(curSong);
                        BraneliaApp.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // songs.get(0) is read when the runnable runs, so a newer CMD_INIT
                                // arriving within the delay makes this play the new list's first
                                // song.
                                playSong(songs.get(0),0, isPlaying);
                            }
                        },100);
                    }
                    break;
                case CMD_PAUSE:
                    pauseSong();
                    break;
                case CMD_RESUME:
                    resumeSong();
                    break;
                case CMD_PRE:
                    preSong();
                    break;
                case CMD_NEXT:
                    nextSong();
                    break;
                case CMD_PROCESS:
                    // The seek target comes from "extra1" in milliseconds, as MediaPlayer.seekTo
                    // expects, defaulting to 0.
                    int pos = intent.getIntExtra("extra1",0);
                    changeProcess(pos);
                    break;
            }
        }
    }



    /**
     * Every call releases the old player and builds a new one. prepareAsync() returns at once, and
     * the song starts once prepared if the play flag is still set. With play false, it is prepared
     * but not started until CMD_RESUME.
     */
    private void playSong(HDSongModel song,int pos,final boolean play){
        stopMedia();
        String dir = AppEnvironment.getSongDir();
        DownloadFileManager.getInstance().addTask(dir, song.filePath);
        // indexOf finds the first equal entry; the next file is queued only when one follows, so
        // the last song prefetches nothing rather than wrapping to index 0.
        int index = songs.indexOf(song);
        if (index < songs.size() - 1) {
            HDSongModel nextSong = songs.get(index + 1);
            DownloadFileManager.getInstance().addTask(dir, nextSong.filePath);
        }
        curSong = song;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // A track that ends while the flag is cleared stays finished instead of advancing.
                if (isIsPlaying()) {
                   nextSong();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Returning false makes MediaPlayer also call the completion listener; pauseSong
                // has already cleared the play flag, so that call does not advance.
                pauseSong();
                return false;
            }
        });
        try {
            String path = song.filePath;
            // A cached copy under the song directory is played when present; otherwise the remote
            // filePath is used as given.
            String localPath = CacheFileNames.getCacheFilePath(AppEnvironment.getSongDir(), song.filePath);

            if (FileUtils.fileExists(localPath))
                path = localPath;

            GyLog.d(TAG, "playSong:"+song.fileName + " " + path);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    prepared = true;
                    // A pause or resume sent while the song prepared has set the play flag.
                    if(isIsPlaying()) {
                        mediaPlayer.start();
                        songProgressThread.resumeThread();
                    }
                }
            });
            mediaPlayer.setDataSource(path);
            // Reset just before prepareAsync, so commands cannot reach the new player while it
            // prepares.
            prepared = false;
            mediaPlayer.prepareAsync();
        }catch (IOException e){
            e.printStackTrace();
            // On a failed setup the new player is released and dropped, and stopSong clears the
            // play flag and announces null, leaving no player until the next command builds one.
            mediaPlayer.release();
            mediaPlayer = null;
            stopSong();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            stopSong();
        }
    }

    private void preSong() {
        if(songs.size()!=0) {
            // Steps back one place, wrapping from first to last: with 4 songs, index 0 becomes 3.
            if (curIndex > 0)
                curIndex--;
            else
                curIndex = songs.size() - 1;

            playSong(songs.get(curIndex),0, isIsPlaying());
        }
    }

    //下一首
    private void nextSong() {
        if(songs.size()!=0) {
            // Wraps from last to first: with 4 songs, index 3 becomes 0.
            if (curIndex < songs.size() - 1)
                curIndex++;
            else
                curIndex = 0;

            playSong(songs.get(curIndex),0,isIsPlaying());
        }
    }

    //继续播放
    private void resumeSong() {
        // Before prepared is set this does nothing and does not touch the play flag, so a resume
        // during preparation needs isPlaying already true for onPrepared to start the song.
        if(mediaPlayer!= null && prepared){
            mediaPlayer.start();
            songProgressThread.resumeThread();
        }
    }

    private void changeProcess(int pos){
        if(mediaPlayer!= null && prepared){
            mediaPlayer.seekTo(pos);
        }
    }

    //暂停播放
    private void pauseSong() {
        // The player is paused only once prepared, but the flag is cleared and null announced in
        // every case, so a song still preparing will not start when onPrepared runs.
        if(mediaPlayer!= null && prepared){
            mediaPlayer.pause();
            songProgressThread.pauseThread();
        }
        NotifySongChange.getInstance().notify(null);
        setIsPlaying(false);
    }



    private void stopSong() {
        stopMedia();
        NotifySongChange.getInstance().notify(null);
        setIsPlaying(false);
    }

    /**
     * Unlike stopSong, this keeps the play flag and sends no notification, so a track change
     * carries the current play state over to the next song.
     */
    private void stopMedia(){
        if(mediaPlayer!= null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            songProgressThread.pauseThread();
        }
    }

    private class SongProgressThread extends Thread{
        private boolean running = true;

        // wake the thread so it can leave its loop
        private void stopThread() {
            resumeThread();
            running = false;
        }

        private boolean paused = true;
        private void resumeThread(){
             synchronized (this){
                 paused = false;
                 notify();
            }
        }

        private void pauseThread(){
            // Sets the flag without the lock or notify; the loop sees it on its next pass, so at
            // most one more poll can run.
            paused = true;

        }

        @Override
        public void run() {
            while (running) {
                try {
                    if (paused) {
                        synchronized (this) {
                            // Checked again under the lock, so a resumeThread that ran between the
                            // two checks is not missed and wait() cannot block after it.
                            if (paused)
                                this.wait();
                        }
                    } else {
                        // Only a player that is actually playing is read; curSong is updated in
                        // place, so every holder of that model sees the new curPos and durationMs.
                        if(mediaPlayer!= null&&mediaPlayer.isPlaying()) {
                            int pos = mediaPlayer.getCurrentPosition();
                            curSong.curPos = pos;
                            curSong.durationMs = mediaPlayer.getDuration();
                            NotifySongChange.getInstance().notify(curSong);
                        }
                    }
                    // Sets the one-second update rate; it also runs right after a wake from
                    // wait(), so a resumed thread first reports about a second later.
                    sleep(1000);
                }catch (Exception e){
                    // An interrupt during wait or sleep is logged like any other exception, and
                    // the loop goes on while running is true.
                    e.printStackTrace();
                }
            }
        }
    }
}
