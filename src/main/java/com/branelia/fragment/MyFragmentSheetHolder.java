/*
 * Holds the views of one sheet row. bind passes the holder and row view to Injector.inject, the
 * only step here that sets the @ResId fields, so it must run before those fields are read.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class MyFragmentSheetHolder {
	final MyFragmentSheetAdapter adapter;
	@ResId(R.id.moore_cover) ImageView cover;
	@ResId(R.id.moore_name) TextView name;
	@ResId(R.id.moore_des) TextView desc;
	@ResId(R.id.moore_isdownload) ImageView downloadBadge;
	
	MyFragmentSheetHolder(MyFragmentSheetAdapter adapter) {
		this.adapter = adapter;
	}
	
	final void bind(View view) {
		Injector.inject(this, view);
	}
}
