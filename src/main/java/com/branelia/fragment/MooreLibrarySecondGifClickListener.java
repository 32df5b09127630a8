/*
 * When the animated second cover is tapped, opens the detail screen for the second sheet of the
 * bound group. The adapter attaches this listener only for two-sheet groups, so index 1 is
 * present.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.library.MooreLibraryDetailActivity;
import com.branelia.network.model.MooerSheetGroupModel;

class MooreLibrarySecondGifClickListener implements View.OnClickListener
{
    final MooreLibraryAdapter adapter;
    final MooerSheetGroupModel model;
    MooreLibrarySecondGifClickListener(MooreLibraryAdapter adapter, MooerSheetGroupModel model)
    {
        this.adapter = adapter;
        this.model = model;
    }
    @Override
    public void onClick(View v) {
        MooreLibraryDetailActivity.start(adapter.context, model.list.get(1).sheetId);
    }
}
