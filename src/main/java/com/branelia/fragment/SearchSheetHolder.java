/*
 * Holds one search sheet row's cover, name, content and download badge views. bind passes the
 * holder and row view to Injector.inject, the only step here that sets the @ResId fields, so it
 * must run before they are read.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class SearchSheetHolder {
	final SearchSheetAdapter adapter;
	@ResId(R.id.sheet_cover) ImageView cover;
	@ResId(R.id.sheet_name) TextView name;
	@ResId(R.id.sheet_content) TextView content;
	@ResId(R.id.sheet_isdownload) ImageView downloadBadge;
	
	SearchSheetHolder(SearchSheetAdapter adapter) {
		this.adapter = adapter;
	}
	
	final void bind(View view) {
		Injector.inject(this, view);
	}
}
