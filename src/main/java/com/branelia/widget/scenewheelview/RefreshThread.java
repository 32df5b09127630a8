/*
 * Loop that, while running is set, messages the view's UI handler every 100 ms, so a visible wheel
 * is redrawn.
 */
package com.branelia.widget.scenewheelview;

class RefreshThread extends Thread {
    GySceneWheelView view;
    private boolean running;

    RefreshThread() {
    }

    @Override
    public void run() {
        while (this.running) {
            this.view.uiHandler.sendEmptyMessage(0);
            try {
                sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
