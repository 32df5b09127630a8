/*
 * Shows MooreSearchSheetFragment's search results. Each row inflates or reuses the search sheet
 * layout, keeps a SearchSheetHolder in its tag, and fills the cover, title, text and download
 * badge. Each row also gets a listener bound to its own sheet. Positions double as item ids.
 */
package com.branelia.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.MooerSheetModel;
import com.cyrerex.lib.utils.ImageProxy;

class SearchSheetAdapter extends BaseAdapter {
	final MooreSearchSheetFragment fragment;
	Context context;
	
	public SearchSheetAdapter(MooreSearchSheetFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows. The list view asks getItem and getView only for
		// positions below this count, so they index the list without a null check.
		return fragment.sheets == null ? 0 : fragment.sheets.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.sheets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchSheetHolder holder = null;
		
		// Views are looked up only on first inflation; recycled rows bring their holder back
		// through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_sheet, null);
			holder = new SearchSheetHolder(this);
			holder.bind(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SearchSheetHolder) convertView.getTag();
		}
		
		MooerSheetModel sheet = fragment.sheets.get(position);
		bindItem(holder, sheet);
		
		// The listener is replaced on every bind because a recycled row may now show a different
		// sheet.
		convertView.setOnClickListener(new SearchSheetClick(this, sheet));
		
		return convertView;
	}
	
	private void bindItem(SearchSheetHolder holder, MooerSheetModel data) {
		if (data != null) {
			ImageProxy.displayImage(holder.cover, data.coverPath1);
			holder.name.setText(data.title);
			holder.content.setText(data.content);
			// The badge is set both ways so a reused row does not keep the badge of its earlier
			// sheet.
			if (data.isDownLoad()) {
				holder.downloadBadge.setVisibility(View.VISIBLE);
			} else {
				holder.downloadBadge.setVisibility(View.GONE);
			}
		}
	}
}
