/*
 * Scroll phases of the horizontal list: idle, finger-driven scrolling, or flinging.
 */
package com.branelia.widget;

public enum ScrollState {
    SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING;
}
