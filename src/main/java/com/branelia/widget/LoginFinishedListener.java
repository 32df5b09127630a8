/*
 * Callback that LoginPopupWindow.onLoginSuccess calls after a login, before the popup closes.
 */
package com.branelia.widget;

public interface LoginFinishedListener {
    void onLoginFinished();
}
