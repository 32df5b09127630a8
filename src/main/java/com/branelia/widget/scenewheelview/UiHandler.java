/*
 * Handler that redraws the wheel on every message, ignoring the message content.
 */
package com.branelia.widget.scenewheelview;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
    final GySceneWheelView view;

    UiHandler(GySceneWheelView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 0 equals View.VISIBLE, so a null, invisible or gone wheel is not redrawn.
        if (this.view.wheelView != null && this.view.wheelView.getVisibility() == 0) {
            this.view.wheelView.postInvalidate();
        }
    }
}
