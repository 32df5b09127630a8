/*
 * Callback that WebRegisterDialog fires when its register button is tapped.
 */
package com.branelia.widget;

public interface WebRegisterListener {
    public void onRegister();
}
