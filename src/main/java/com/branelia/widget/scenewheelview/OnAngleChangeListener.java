package com.branelia.widget.scenewheelview;

/**
 * Callback that receives a new angle value.
 */
public interface OnAngleChangeListener {
    public void onAngleChanged(float angle);
}
