/*
 * Callback with one no-argument method to signal a video action.
 */
package com.branelia.widget;

public interface VideoActionCallback {
    void onVideoAction();
}
