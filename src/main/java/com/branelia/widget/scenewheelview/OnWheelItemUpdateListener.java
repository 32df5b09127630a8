package com.branelia.widget.scenewheelview;

import com.branelia.widget.scenewheelview.media.FrameProvider;

/**
 * Callback giving a frame provider plus an item's position and selection state.
 */
public interface OnWheelItemUpdateListener {
    public void onItemUpdate(FrameProvider provider, int position, boolean isSelected);
}
