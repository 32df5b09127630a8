/*
 * When the static first cover is tapped, opens the detail screen for the first sheet of the bound
 * group, using the adapter's context to start it.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.library.MooreLibraryDetailActivity;
import com.branelia.network.model.MooerSheetGroupModel;

class MooreLibraryFirstCoverClickListener implements View.OnClickListener
{
    final MooreLibraryAdapter adapter;
    final MooerSheetGroupModel model;
    MooreLibraryFirstCoverClickListener(MooreLibraryAdapter adapter, MooerSheetGroupModel model)
    {
        this.adapter = adapter;
        this.model = model;
    }
    @Override
    public void onClick(View v) {
        MooreLibraryDetailActivity.start(adapter.context,model.list.get(0).sheetId);
    }
}
