/*
 * Opens the library detail screen for one sheet, using the adapter's context and the sheet id
 * captured when the row was bound, so each row's listener targets its own sheet.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.library.MooreLibraryDetailActivity;
import com.branelia.network.model.MooerSheetModel;

class MyFragmentSheetClick implements View.OnClickListener {
	final MyFragmentSheetAdapter adapter;
	final MooerSheetModel model;
	MyFragmentSheetClick(MyFragmentSheetAdapter adapter, MooerSheetModel model) {
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		MooreLibraryDetailActivity.start(adapter.context, model.sheetId);
	}
}
