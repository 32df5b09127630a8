/*
 * Item click handler for the book list that opens a dialog for the tapped book, which it looks up
 * by position in the activity's loaded hdBookModels.
 */
package com.branelia.hd;

import android.view.View;
import android.widget.AdapterView;

class BuyBookItemClickListener implements AdapterView.OnItemClickListener {

    final HDBuyBookActivity activity;

    BuyBookItemClickListener(HDBuyBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showBookDialog(activity.buyBookResponse.hdBuybookModel.hdBookModels.get(position));
    }
}
