/*
 * Supplies MooreRadioFragment's radioList to a list view as cover tiles, and highlights the tile
 * whose radioId matches the fragment's currentRadio. A row view is inflated once, given padding
 * and a RadioViewHolder with three image views, and then reused through its tag.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.network.model.MooerRadioModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

class RadioAdapter extends BaseAdapter {
	final MooreRadioFragment fragment;
	RadioAdapter(MooreRadioFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		// There is no null check here, so radioList must not be null when the list view asks for
		// the count.
		return fragment.radioList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RadioViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflaterUtils.inflate(fragment.getActivity(), R.layout.item_mooer_radio);
			// The dimension is cast to whole pixels. The first tile is padded on both sides and
			// later tiles on the right only, so with 30 px the first gets 30 left and 30 right,
			// and the others 0 left and 30 right.
			int margin = (int) fragment.getResources().getDimension(
					R.dimen.px_30);
			if (position == 0) {
				convertView.setPadding(margin, 0, margin, 0);
			} else {
				convertView.setPadding(0, 0, margin, 0);
			}
			
			holder = new RadioViewHolder(fragment);
			convertView.setTag(holder);
			holder.cover = (ImageView)convertView.findViewById(R.id.radio_cover);
			holder.background = (ImageView)convertView.findViewById(R.id.griy_bg);
			holder.selected = (ImageView)convertView.findViewById(R.id.radio_selected);
		}
		else
		{
			holder = (RadioViewHolder) convertView.getTag();
		}
		
		MooerRadioModel radio = fragment.radioList.get(position);
		ImageProxy.displayImage(holder.cover, radio.coverPath);
		
		// Matching is by radioId, not object identity, so a radio from a freshly loaded list still
		// matches. When currentRadio is null, no tile is selected.
		boolean isSelected = fragment.currentRadio != null && fragment.currentRadio.radioId.equals(radio.radioId);
		// Both views are set on every call because a recycled row may still show an earlier
		// selection.
		holder.selected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
		holder.background.setVisibility(isSelected ? View.VISIBLE : View.GONE);
		
		return convertView;
	}
}
