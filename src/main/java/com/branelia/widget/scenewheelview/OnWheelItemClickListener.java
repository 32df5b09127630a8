package com.branelia.widget.scenewheelview;

/**
 * Callback for a tap on a wheel item, with its position and selection state.
 */
public interface OnWheelItemClickListener {
    public void onItemClick(WheelView wv, int position, boolean isSelected);
}
