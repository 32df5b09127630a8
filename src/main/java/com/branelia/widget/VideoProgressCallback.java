/*
 * VideoProgressUpdater calls it each tick unless playback is stalled.
 */
package com.branelia.widget;

/**
 * 接口，当视频进度变化时回调
 */
public interface VideoProgressCallback {
    void onProgress(int pos); //播放进度，不仅是经过的播放时间，还有seek的时间
}
