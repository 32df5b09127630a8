/*
 * Plays short app sound effects through one shared SoundPool. The first getInstance call stores
 * the application context and builds the pool. The constructor loads every sound resource and
 * records, under each public constant, the sample id that SoundPool assigns. playSound looks up
 * that id by constant. destroy releases the pool and drops the instance, so a later getInstance
 * builds and loads a fresh one.
 */
package com.branelia.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import com.branelia.R;

public class SoundEffectManager {

    public static final int SOUNT_ID_WORD_FAILED = 1001;
    public static final int SOUNT_ID_WORD_SUCCESS = 1002;
    public static final int SOUNT_ID_STEP_FINISH = 1003;
    public static final int SOUNT_ID_TIME_ALARM = 1004;
    public static final int SOUNT_ID_RECOGNIZE_RESULT = 1005;
    public static final int SOUNT_ID_watchtvover = 1006;
    public static final int SOUNT_ID_COMPLETE_LESSON = 1007;
    public static final int SOUNT_ID_unlock = 1008;

    private SoundPool soundPool;
    /**
     * Maps the public constants to the sample ids returned by SoundPool.load; the two differ, so
     * playback must go through this map.
     */
    private SparseArray<Integer> soundMap;

    private boolean isSoundClosed=false;

    /**
     * Held as the application context so the singleton keeps no Activity alive.
     */
    private static Context mContext;

    private static SoundEffectManager instance;

    private SoundEffectManager(){
        soundMap = new SparseArray<>();
        init();
    }

    public static SoundEffectManager getInstance(Context context) {
        if(instance == null) {
            synchronized(SoundEffectManager.class) {
                mContext = context.getApplicationContext();
                instance = new SoundEffectManager();
            }
        }
        return instance;
    }

    private void init() {
        // Up to 30 samples can play at once on the music stream. SoundPool loads asynchronously,
        // so a play issued before a sample finishes loading may give no sound.
        soundPool = new SoundPool(30, AudioManager.STREAM_MUSIC, 0);

        soundMap.put(SOUNT_ID_WORD_FAILED, soundPool.load(mContext, R.raw.word_failed, 1));
        soundMap.put(SOUNT_ID_WORD_SUCCESS, soundPool.load(mContext, R.raw.word_sucess, 1));
        soundMap.put(SOUNT_ID_STEP_FINISH, soundPool.load(mContext, R.raw.step_finish, 1));
        soundMap.put(SOUNT_ID_TIME_ALARM, soundPool.load(mContext, R.raw.time_alarm, 1));
        soundMap.put(SOUNT_ID_unlock, soundPool.load(mContext, R.raw.unlock, 1));
        soundMap.put(SOUNT_ID_RECOGNIZE_RESULT, soundPool.load(mContext, R.raw.recognize_result, 1));
        soundMap.put(SOUNT_ID_watchtvover, soundPool.load(mContext, R.raw.watch_story_over, 1));
        soundMap.put(SOUNT_ID_COMPLETE_LESSON, soundPool.load(mContext, R.raw.complete_lesson, 1));

    }

    /**
     * After release the pool cannot play, so this object must not be used again; only a new
     * getInstance call yields a working manager.
     */
    public void destroy(){
        if(instance != null) {
            soundPool.release();
            instance = null;
        }
    }

    public void playSound(int soundId) {
        playSound(soundId, false);
    }

    public void playSound(int soundId, boolean doLoop) {
       // Constants absent from the map are ignored. With doLoop the loop count is 1, which
       // SoundPool treats as one repeat, so the sample plays twice.
       if(isSoundClosed==false && soundMap.get(soundId)!=null) {
           soundPool.play(soundMap.get(soundId), 1,1,0, doLoop ? 1 : 0, 0);
       }
    }
}
