/*
 * Holder for a normal city row: Injector fills the two text views from their @ResId annotations,
 * and bindItem shows the letter header only on the first city of each letter.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.item.CityItem;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class CityViewHolder {

	final CityListAdapter adapter;
	
	@ResId(R.id.city_tag)
	TextView tagView;

	@ResId(R.id.city_name)
	TextView nameView;

	CityItem item;

	CityViewHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}

	public void bindView(View view) {
		Injector.inject(this, view);
	}

	public void bindItem(CityItem item) {
		this.item = item;
		if (item.isFirst) {
			tagView.setVisibility(View.VISIBLE);
			tagView.setText(item.tag);
		} else {
			// GONE also removes the header's space.
			tagView.setVisibility(View.GONE);
		}
		nameView.setText(item.name);
	}

}
