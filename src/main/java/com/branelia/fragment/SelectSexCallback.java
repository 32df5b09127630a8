/*
 * Declares one no-argument method, onTriggered, for a host to implement.
 */
package com.branelia.fragment;

public interface SelectSexCallback {
    void onTriggered();
}
