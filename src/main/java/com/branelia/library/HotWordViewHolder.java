/*
 * Holds the six views of one hot-word row: a layout, rank number and name for each of the two
 * slots. The fields carry @ResId annotations naming the row's view ids; injectViews hands the
 * holder and the inflated row to Injector.inject. HotWordAdapter calls it once per inflated row
 * and keeps the holder in the row's tag.
 */
package com.branelia.library;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.R;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class HotWordViewHolder {
	final HotWordAdapter adapter;

	HotWordViewHolder(HotWordAdapter adapter) {
		this.adapter = adapter;
	}

	@ResId(value = R.id.hot_layout)
	LinearLayout hotLayout;
	@ResId(value = R.id.hot_num)
	TextView hotNum;
	@ResId(value = R.id.hot_name)
	TextView hotName;
	@ResId(value = R.id.hot_layout1)
	LinearLayout hotLayout1;
	@ResId(value = R.id.hot_num1)
	TextView hotNum1;
	@ResId(value = R.id.hot_name1)
	TextView hotName1;

	final void injectViews(View target) {
		Injector.inject(this, target);
	}
}
