/*
 * Callback interface with a single no-argument action hook, onAction.
 */
package com.branelia.widget;

public interface HorListViewActionListener {
    void onAction();
 }
