/*
 * Holds a wheel's angle and circle, plus speed and step-count values.
 */
package com.branelia.widget.scenewheelview;

public class WheelGeometry {
    float angle;
    Circle circle = new Circle();
    float speed;
    int steps;

    WheelGeometry() {
    }

    public float getAngle() {
        return this.angle;
    }

    public Circle getCircle() {
        return this.circle;
    }
}
