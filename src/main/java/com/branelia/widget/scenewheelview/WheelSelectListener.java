/*
 * Forwards every wheel selection to setCurrentPos, which records the position and preloads
 * neighbouring images.
 */
package com.branelia.widget.scenewheelview;

class WheelSelectListener implements OnWheelItemSelectedListener {
    final GySceneWheelView view;

    WheelSelectListener(GySceneWheelView view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(WheelView parent, int position) {
        view.setCurrentPos(position);
    }
}
