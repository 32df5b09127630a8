/*
 * Adapter data observer for HDHorListView. On change or invalidation it marks the data as not
 * valid, resets the list's state, and forces a redraw and a relayout.
 */
package com.branelia.widget;

import android.database.DataSetObserver;

class HorListViewDataObserver extends DataSetObserver {
    final HDHorListView owner;
    HorListViewDataObserver(HDHorListView horlistview) {
        super();
        owner = horlistview;
    }
    @Override
    public void onChanged() {
        owner.dataChanged = true;
        owner.dataValid = false;
        owner.resetState();
        owner.invalidate();
        owner.requestLayout();
    }
    @Override
    public void onInvalidated() {
        owner.dataValid = false;
        owner.resetState();
        // Unlike onChanged, invalidation also clears the recycled views and leaves dataChanged as
        // it was.
        owner.clearRecycler();
        owner.invalidate();
        owner.requestLayout();
    }
}
