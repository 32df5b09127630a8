/*
 * Runnable that asks HDHorListView for a new layout pass each time it runs.
 */
package com.branelia.widget;

class LayoutRequestRunnable implements Runnable {
    final HDHorListView owner;
    LayoutRequestRunnable(HDHorListView horlistview) {
        super();
        owner = horlistview;
    }
    @Override
    public void run() {
        owner.requestLayout();
    }
}
