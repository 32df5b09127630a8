/*
 * PasswordResultCallback handed to SetPasswordDialog after a code login; it keeps the
 * LoginCallback that created it.
 */
package com.branelia.widget;

class LoginGuideCallback implements PasswordResultCallback {
    final LoginCallback loginCallback;

    LoginGuideCallback(LoginCallback loginCallback) {
        super();
        this.loginCallback = loginCallback;
    }
}
