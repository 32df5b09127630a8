/*
 * Contract for writing bounds derived from a wheel's geometry into a caller-supplied Rect.
 */
package com.branelia.widget.scenewheelview.bounds;

import android.graphics.Rect;

import com.branelia.widget.scenewheelview.WheelGeometry;

public interface BoundsCalculator {
	void calculateBounds(WheelGeometry geometry, Rect bounds);
}
