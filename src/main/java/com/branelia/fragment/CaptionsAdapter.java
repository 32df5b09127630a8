/*
 * Feeds the fragment's caption list into a list view, one inflated row per caption, reusing rows
 * through a holder stored as the view tag. The row at the fragment's currentIndex gets green text
 * and the other rows get white. The Chinese line is filled only when chineseLanguage is set. A
 * caption with a null etitle shows only the top spacer, whose height comes from the fragment's
 * shared scrollOffset.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.MooerCaptionModel;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

class CaptionsAdapter extends BaseAdapter {

	final MooreSongCaptionsFragment captionsFragment;
	CaptionsAdapter(MooreSongCaptionsFragment captionsFragment) {
		this.captionsFragment = captionsFragment;
	}
	@Override
	public int getCount() {
		return captionsFragment.captions.size();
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
	  CaptionViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflaterUtils.inflate(captionsFragment.getActivity(),
					R.layout.item_mooer_song_caption);

			holder = new CaptionViewHolder(captionsFragment);
			convertView.setTag(holder);
			holder.topSpace = convertView.findViewById(R.id.top_space);
			holder.captionLayout = convertView.findViewById(R.id.caption_layout);
			holder.englishTitle = (TextView) convertView
					.findViewById(R.id.caption_etitle);
			holder.chineseTitle = (TextView) convertView
					.findViewById(R.id.caption_ctitle);
			// The spacer height is computed once and cached in scrollOffset. For example, a 1000
			// px list with px_50 resolving to 50 gives 1000/2 - 50 = 450. Before layout the list
			// height is 0, which gives -50, so the value stays non-positive and is computed again
			// for the next new row.
			if(captionsFragment.scrollOffset <= 0){
				captionsFragment.scrollOffset = captionsFragment.listView.getHeight()/2 -  (int) captionsFragment.getResources().getDimension(R.dimen.px_50);
			}
			ViewGroup.LayoutParams lp = holder.topSpace.getLayoutParams();
			lp.height = captionsFragment.scrollOffset;
			holder.topSpace.setLayoutParams(lp);
		} else {
			// Reused rows already have their spacer sized, so only the holder is fetched here.
			holder = (CaptionViewHolder) convertView.getTag();
		}

		MooerCaptionModel caption = captionsFragment.captions.get(position);
		// Storing the caption on the holder lets CaptionsScrollListener read its start time from
		// the row's tag.
		holder.caption = caption;
		holder.englishTitle.setText(caption.etitle);
		if(captionsFragment.chineseLanguage){
			holder.chineseTitle.setText(caption.ctitle);
		}else{
			holder.chineseTitle.setText("");
		}
		if(position == captionsFragment.currentIndex){
			holder.englishTitle.setTextColor(0xFF8EFF91);
			holder.chineseTitle.setTextColor(0xFF8EFF91);
		}else{
			holder.englishTitle.setTextColor(captionsFragment.getResources().getColor(R.color.white));
			holder.chineseTitle.setTextColor(captionsFragment.getResources().getColor(R.color.white));
		}
		holder.englishTitle.setText(caption.etitle);
		// A null etitle marks a spacer entry: only the top space shows, and the scroll listener
		// will not take a time from it.
		holder.topSpace.setVisibility(caption.etitle == null ? View.VISIBLE : View.GONE);
		holder.captionLayout.setVisibility(caption.etitle == null ? View.GONE : View.VISIBLE);
	

		return convertView;
	}

}
