/*
 * Callback that receives the new ScrollState when a list's scroll phase changes.
 */
package com.branelia.widget;

public interface ScrollStateListener {
    public void onScrollStateChanged(ScrollState scrollstate);
}
