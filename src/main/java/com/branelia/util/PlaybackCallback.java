/*
 * Callback that AudioUtil calls from its playback finally block when PCM playback ends or stops.
 */
package com.branelia.util;

public interface PlaybackCallback {
    public void onPlaybackFinished();
}
