package com.branelia.widget.scenewheelview;

/**
 * Callback reporting the position of the item the wheel selected.
 */
public interface OnWheelItemSelectedListener {
    public void onItemSelected(WheelView wv, int position);
}
