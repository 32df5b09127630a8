/*
 * Holds a dragging flag and an enabled flag that starts true.
 */
package com.branelia.widget.scenewheelview;

class ScrollState {
    boolean dragging;
    boolean enabled = true;

    ScrollState() {
    }
}
