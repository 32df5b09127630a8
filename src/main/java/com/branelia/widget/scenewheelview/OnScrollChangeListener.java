package com.branelia.widget.scenewheelview;

/**
 * Callback told whether the wheel is scrolling or has stopped.
 */
public interface OnScrollChangeListener {
    public void onScrollChanged(boolean scrolling);
}
