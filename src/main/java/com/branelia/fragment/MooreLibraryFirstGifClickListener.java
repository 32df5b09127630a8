/*
 * When the animated first cover is tapped, opens the detail screen for the first sheet of the
 * bound group, started from the adapter's context.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.library.MooreLibraryDetailActivity;
import com.branelia.network.model.MooerSheetGroupModel;

class MooreLibraryFirstGifClickListener implements View.OnClickListener
{
    final MooreLibraryAdapter adapter;
    final MooerSheetGroupModel model;
    MooreLibraryFirstGifClickListener(MooreLibraryAdapter adapter, MooerSheetGroupModel model)
    {
        this.adapter = adapter;
        this.model = model;
    }
    @Override
    public void onClick(View v) {
        MooreLibraryDetailActivity.start(adapter.context,model.list.get(0).sheetId);
    }
}
