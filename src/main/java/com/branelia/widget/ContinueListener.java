/*
 * Callback that ExitDialog fires when the user chooses to keep studying.
 */
package com.branelia.widget;

public interface ContinueListener {
    public void onContinue();
}
