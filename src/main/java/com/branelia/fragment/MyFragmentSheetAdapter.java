/*
 * Feeds MooreMyFragment's sheets into a list view. Each row inflates or reuses an item layout,
 * keeps a MyFragmentSheetHolder in its tag, and fills the cover, title, text and download badge.
 * Each row also gets a click listener that opens its sheet's detail screen. The fragment's list is
 * read live on every call, so the fragment must call notifyDataSetChanged after changing it.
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

class MyFragmentSheetAdapter extends BaseAdapter {
	final MooreMyFragment fragment;
	Context context;
	
	public MyFragmentSheetAdapter(MooreMyFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null sheets list counts as zero rows, so getView never indexes it.
		return fragment.sheets == null ? 0 : fragment.sheets.size();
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
		MyFragmentSheetHolder holder = null;
		
		// Views are looked up only when a row is first inflated; recycled rows bring their holder
		// back through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_moore_my, null);
			holder = new MyFragmentSheetHolder(this);
			holder.bind(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyFragmentSheetHolder) convertView.getTag();
		}
		
		MooerSheetModel sheet = fragment.sheets.get(position);
		bindItem(holder, sheet);
		
		// The listener is replaced on every bind because a recycled row may now show a different
		// sheet.
		convertView.setOnClickListener(new MyFragmentSheetClick(this, sheet));
		
		return convertView;
	}
	
	private void bindItem(MyFragmentSheetHolder holder, MooerSheetModel data) {
		if (data != null) {
			ImageProxy.displayImage(holder.cover, data.coverPath1);
			holder.name.setText(data.title);
			holder.desc.setText(data.content);
			// Both branches are needed so a reused row does not keep the badge of the sheet it
			// showed before.
			if (data.isDownLoad()) {
				holder.downloadBadge.setVisibility(View.VISIBLE);
			} else {
				holder.downloadBadge.setVisibility(View.GONE);
			}
		}
	}
}
