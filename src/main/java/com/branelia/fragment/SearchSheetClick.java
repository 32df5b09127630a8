package com.branelia.fragment;

import android.view.View;

import com.branelia.library.MooreLibraryDetailActivity;
import com.branelia.network.model.MooerSheetModel;

/**
 * Opens the detail screen of the sheet a search result row shows.
 */
class SearchSheetClick implements View.OnClickListener {
	final SearchSheetAdapter adapter;
	final MooerSheetModel sheet;
	SearchSheetClick(SearchSheetAdapter adapter, MooerSheetModel sheet) {
		this.adapter = adapter;
		this.sheet = sheet;
	}
	
	@Override
	public void onClick(View v) {
		MooreLibraryDetailActivity.start(adapter.context, sheet.sheetId);
	}
}
