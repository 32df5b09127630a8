/*
 * Callback that alters an item's selection drawable based on the item's wheel state.
 */
package com.branelia.widget.scenewheelview.transformer;

import android.graphics.drawable.Drawable;

import com.branelia.widget.scenewheelview.WheelView;

/**
 * Interface for item selection transformations.
 */
public interface WheelSelectionTransformer {
    void transform(Drawable itemDrawable, WheelView.ItemState itemState);
}
