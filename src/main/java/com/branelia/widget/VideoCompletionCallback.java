/*
 * Called by VideoCompletionListener and VideoProgressUpdater when playback reaches the end.
 */
package com.branelia.widget;

/**
 * 接口，用于播放完成时回调
 */
public interface VideoCompletionCallback {
    void onVideoCompleted();
}
