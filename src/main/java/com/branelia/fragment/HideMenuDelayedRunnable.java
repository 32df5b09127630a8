/*
 * Second stage of the menu hide: slides the WatchFragment's bottom menu out when its delay
 * expires.
 */
package com.branelia.fragment;

class HideMenuDelayedRunnable implements Runnable {
    final HideMenuRunnable owner;

    HideMenuDelayedRunnable(HideMenuRunnable hideMenuRunnable) {
        owner = hideMenuRunnable;
    }

    @Override
    public void run() {
        owner.fragment.slideOutBottomMenu();
    }
}
