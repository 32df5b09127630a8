/*
 * Callback that adjusts a wheel item's bounds rectangle according to that item's state.
 */
package com.branelia.widget.scenewheelview.transformer;

import android.graphics.Rect;

import com.branelia.widget.scenewheelview.WheelView;

public interface WheelItemTransformer {
    void transform(WheelView.ItemState state, Rect currentBounds);
}
