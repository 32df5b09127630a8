/*
 * Item click handler for ItemListDialog. It forwards the click to the dialog's itemClickListener
 * when one is set, then always dismisses the dialog, even when none is set.
 */
package com.branelia.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ItemListDialog owner;
    ItemClickListener(ItemListDialog itemlistdialog) {
        super();
        owner = itemlistdialog;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if(owner.itemClickListener != null){
            owner.itemClickListener.onItemClick(adapterview, view, i, l);
        }
        owner.dismiss();

    }
}
