/*
 * Callback that receives a view's new left, top, right and bottom edges.
 */
package com.branelia.widget;

public interface BoundsChangeListener {
    public void onBoundsChanged(int left, int top, int right, int bottom);
}
