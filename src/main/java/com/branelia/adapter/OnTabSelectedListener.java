/*
 * A subclass overrides the empty onTabSelected to hear each tab index that FragmentTabController
 * selects.
 */
package com.branelia.adapter;

public class OnTabSelectedListener {
    public void onTabSelected(int index) {
    }
}
