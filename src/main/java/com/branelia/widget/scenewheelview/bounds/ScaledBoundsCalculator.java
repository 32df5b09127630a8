/*
 * Writes into the caller's Rect a square centred on the wheel's circle whose half-side is the
 * radius scaled down as the wheel's angle grows in either direction.
 */
package com.branelia.widget.scenewheelview.bounds;

import android.graphics.Rect;

import com.branelia.widget.scenewheelview.Circle;
import com.branelia.widget.scenewheelview.WheelGeometry;

public class ScaledBoundsCalculator implements BoundsCalculator {
	@Override
	public void calculateBounds(WheelGeometry geometry, Rect bounds) {
		// The scale runs from 0.6 down to 0.35. Angle 0 gives 0.6, and angle 10 gives 0.6 - 0.14 =
		// 0.46. From about 17.9 in either direction, the 0.25 cap holds it at 0.35.
		float r = Math.min(1.12f, (0.6f - Math.min(0.25f, Math.abs(geometry.getAngle() * 0.014f))));

		Circle circle = geometry.getCircle();

		float radius = circle.getRadius() * r;

		float cx = circle.getX();
		float cy = circle.getY();
		bounds.set(Math.round(cx - radius), Math.round(cy - radius), Math.round(cx + radius), Math.round(cy + radius));
	}
}
