/*
 * A circle with a centre and radius that supports hit tests, a bounding box and the angle from the
 * centre to a point, plus static helpers that wrap angles and indices into range.
 */
package com.branelia.widget.scenewheelview;

import android.graphics.Rect;

public class Circle {
    float radius;
    float x;
    float y;

    Circle() {
    }

    Circle(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    /**
     * Wraps degrees into [-180, 180). Adding 360 before the second modulo keeps negative input
     * correct: -190 gives -10 % 360 = -10, then +360 = 350, then % 360 - 180 = 170.
     */
    static float normalizeAngle(float degrees) {
        return (((degrees + (float) 180) % (float) 360) + (float) 360) % ((float) 360) - ((float) 180);
    }

    /**
     * Non-negative modulo: a negative i is raised by whole multiples of n. For example, mod(-3, 5)
     * has floor(-0.6) = -1, so it adds 5 to give 2. An n of 0 returns i unchanged.
     */
    static int mod(int i, int n) {
        if (n != 0) {
            if (i < 0) {
                i += n * -1 * ((int) Math.floor(((float) i) / ((float) n)));
            } else {
                i %= n;
            }
        }
        return i;
    }

    /**
     * Folds a1 - a2 once into [-180, 180]: 170 - (-170) = 340 becomes -20. One fold is enough when
     * both inputs lie within ±180.
     */
    static float angleDiff(float a1, float a2) {
        float diff = a1 - a2;
        if (diff > ((float) 180)) {
            return diff - ((float) 360);
        }
        if (diff < ((float) -180)) {
            return diff + ((float) 360);
        }
        return diff;
    }

    public float getX() {
        return this.x;
    }

    boolean contains(float x, float y) {
        float dx = this.x - x;
        float dy = this.y - y;
        if ((dx * dx) + (dy * dy) <= this.radius * this.radius) {
            return true;
        }
        return false;
    }

    public float getY() {
        return this.y;
    }

    /**
     * Radians from the centre to the point. The y difference is reversed because screen y grows
     * downward, so a point above the centre gives a positive angle.
     */
    float angleTo(float x, float y) {
        return (float) Math.atan2((double) (this.y - y), (double) (x - this.x));
    }

    public float getRadius() {
        return this.radius;
    }

    float angleToDegrees(float x, float y) {
        return (float) Math.toDegrees((double) angleTo(x, y));
    }

    Rect getBounds() {
        return new Rect(Math.round(this.x - this.radius), Math.round(this.y - this.radius), Math.round(this.x + this.radius), Math.round(this.y + this.radius));
    }

    @Override
    public String toString() {
        return "Radius: " + this.radius + " X: " + this.x + " Y: " + this.y;
    }
}
