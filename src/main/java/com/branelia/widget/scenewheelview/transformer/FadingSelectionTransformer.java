package com.branelia.widget.scenewheelview.transformer;

import android.graphics.drawable.Drawable;

import com.branelia.widget.scenewheelview.WheelView;

public class FadingSelectionTransformer implements WheelSelectionTransformer {

    @Override
    public void transform(Drawable itemDrawable, WheelView.ItemState itemState) {
        // Fade out the selection as the item moves away from the center position
        double factor = Math.pow(Math.abs(itemState.getRelativePosition()), 2.5);
        // Position 0 gives 255; ±0.5 gives 209 (0.5^2.5 ≈ 0.177); beyond ±1 the result goes
        // negative, hence the clamp.
        int alpha = (int) (255 * (1.0 - factor));
        if (alpha > 255) {
            alpha = 255;
        }
        else if (alpha < 0) {
            alpha = 0;
        }
        itemDrawable.setAlpha(alpha);
    }
}
