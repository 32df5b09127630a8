/*
 * Method-less interface that SetPasswordDialog accepts and keeps as its callback.
 */
package com.branelia.widget;

public abstract interface PasswordResultCallback  {
}
