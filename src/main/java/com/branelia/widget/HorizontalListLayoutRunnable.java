/*
 * Runnable whose only action is to request a new layout pass of the HorizontalListView it was
 * built with.
 */
package com.branelia.widget;

class HorizontalListLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutRunnable(HorizontalListView horizontallistview) {
        listView = horizontallistview;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
