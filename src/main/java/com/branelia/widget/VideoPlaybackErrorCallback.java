/*
 * VideoErrorListener passes it the player and the raw what and extra codes.
 */
package com.branelia.widget;

import android.media.MediaPlayer;

/**
 * 接口，用于播放出错时回调
 */
public interface VideoPlaybackErrorCallback {
    void onPlaybackError(MediaPlayer mediaPlayer, int i, int j);
}
