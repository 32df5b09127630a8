/*
 * Turns the search screen's hotKeys list, where each entry holds one or two hot words, into list
 * rows with two slots. getView reuses a row's HotWordViewHolder through the view tag and binds it
 * with bindHotWord, which sets each slot's rank badge, rank number, word and click listener. The
 * adapter reads hotKeys straight from the activity, so changes to that list show only after
 * notifyDataSetChanged.
 */
package com.branelia.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.MooreHotKeyModel;

class HotWordAdapter extends BaseAdapter {

	final MooreSearchActivity activity;

	HotWordAdapter(MooreSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null hotKeys list counts as zero rows.
		return activity.hotKeys == null ? 0 : activity.hotKeys.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.hotKeys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotWordViewHolder viewHolder = null;
		// With no recycled view, a row is inflated and its views injected once; a recycled view
		// brings its holder back through its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_hotwork, null);
			viewHolder = new HotWordViewHolder(this);
			viewHolder.injectViews(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HotWordViewHolder) convertView.getTag();
		}

		bindHotWord(viewHolder, position);
		return convertView;
	}

	private void bindHotWord(HotWordViewHolder viewHolder, int position) {
		MooreHotKeyModel hotKeys = activity.hotKeys.get(position);
		if (hotKeys != null && hotKeys.hotWordModels != null && hotKeys.hotWordModels.size() > 0) {
			// A one-word row clears the second slot, because a recycled view may still show the
			// word, badge and listener of an earlier two-word row.
			if (hotKeys.hotWordModels.size() == 1) {
				viewHolder.hotNum1.setBackgroundResource(0);
				viewHolder.hotNum1.setText("");
				viewHolder.hotName1.setText("");
				viewHolder.hotLayout1.setOnClickListener(null);
			}
			// Case 2 has no break and falls through into case 1, so a two-word row fills the
			// second slot from index 1 and then the first slot from index 0; a size above 2
			// matches no case and binds nothing.
			switch (hotKeys.hotWordModels.size()) {
			case 2:
				// Ranks 1, 2 and 3 each get their own badge drawable and any other rank gets the
				// shared one; the text colour is white in every branch.
				if (hotKeys.hotWordModels.get(1).pos == 1) {
					viewHolder.hotNum1.setBackgroundResource(R.drawable.search_one);
					viewHolder.hotNum1.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (hotKeys.hotWordModels.get(1).pos == 2) {
					viewHolder.hotNum1.setBackgroundResource(R.drawable.search_two);
					viewHolder.hotNum1.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (hotKeys.hotWordModels.get(1).pos == 3) {
					viewHolder.hotNum1.setBackgroundResource(R.drawable.search_three);
					viewHolder.hotNum1.setTextColor(activity.getResources().getColor(R.color.white));
				} else {
					viewHolder.hotNum1.setBackgroundResource(R.drawable.search_outher);
					viewHolder.hotNum1.setTextColor(activity.getResources().getColor(R.color.white));
				}
				// pos is set 1-based by HotWordsCallback, so in row 0 the second slot shows 2 and
				// in row 1 it shows 4.
				viewHolder.hotNum1.setText(hotKeys.hotWordModels.get(1).pos + "");
				viewHolder.hotName1.setText(hotKeys.hotWordModels.get(1).name);
				// Each listener keeps this row's model and reads index 1 for the second slot or
				// index 0 for the first slot when clicked.
				viewHolder.hotLayout1.setOnClickListener(new HotWordSecondClickListener(this, hotKeys));
			case 1:
				if (hotKeys.hotWordModels.get(0).pos == 1) {
					viewHolder.hotNum.setBackgroundResource(R.drawable.search_one);
					viewHolder.hotNum.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (hotKeys.hotWordModels.get(0).pos == 2) {
					viewHolder.hotNum.setBackgroundResource(R.drawable.search_two);
					viewHolder.hotNum.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (hotKeys.hotWordModels.get(0).pos == 3) {
					viewHolder.hotNum.setBackgroundResource(R.drawable.search_three);
					viewHolder.hotNum.setTextColor(activity.getResources().getColor(R.color.white));
				} else {
					viewHolder.hotNum.setBackgroundResource(R.drawable.search_outher);
					viewHolder.hotNum.setTextColor(activity.getResources().getColor(R.color.white));
				}
				viewHolder.hotNum.setText(hotKeys.hotWordModels.get(0).pos + "");
				viewHolder.hotName.setText(hotKeys.hotWordModels.get(0).name);
				viewHolder.hotLayout.setOnClickListener(new HotWordFirstClickListener(this, hotKeys));
				break;

			}
		}
	}

}
