/*
 * Copies the wheel's scrolling state into the owning view's field whenever it changes.
 */
package com.branelia.widget.scenewheelview;

class ScrollChangeListener implements OnScrollChangeListener {
    final GySceneWheelView view;

    ScrollChangeListener(GySceneWheelView view) {
        this.view = view;
    }

    @Override
    public void onScrollChanged(boolean scrolling) {
        view.scrolling = scrolling;
    }
}
