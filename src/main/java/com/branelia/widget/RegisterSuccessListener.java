/*
 * Callback that SubmitCallback fires after the server confirms an event registration.
 */
package com.branelia.widget;

public interface RegisterSuccessListener {
    public void onRegisterSuccess();
}
