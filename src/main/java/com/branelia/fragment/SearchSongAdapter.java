/*
 * Lists MooreSearchSongFragment's songs. Each row inflates or reuses the search song layout, keeps
 * a SearchSongHolder in its tag, and shows the title, the cover and the duration as
 * minutes:seconds. Each row also gets a listener that plays that row's song. Positions double as
 * item ids.
 */
package com.branelia.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.MooerSongModel;
import com.cyrerex.lib.utils.ImageProxy;

class SearchSongAdapter extends BaseAdapter {
	final MooreSearchSongFragment fragment;
	Context context;
	
	public SearchSongAdapter(MooreSearchSongFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are only asked for positions
		// that exist.
		return fragment.songs == null ? 0 : fragment.songs.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchSongHolder holder = null;
		
		// Views are looked up only on first inflation; recycled rows bring their holder back
		// through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_song, null);
			holder = new SearchSongHolder(this);
			holder.bind(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SearchSongHolder) convertView.getTag();
		}
		
		MooerSongModel song = fragment.songs.get(position);
		bindItem(holder, song);
		
		// The listener is replaced on every bind because a recycled row may now show another song.
		convertView.setOnClickListener(new SearchSongClickListener(this, song));
		
		return convertView;
	}
	
	private void bindItem(SearchSongHolder holder, MooerSongModel data) {
		if (data != null) {
			holder.name.setText(data.title);
			
			String second = "";
			String min = "";
			// duration is taken as seconds and the seconds part is zero-padded to two digits: for
			// 125, 125 % 60 = 5 gives "05".
			second = data.duration % 60 == 0 ? "00" : data.duration % 60 >= 10 ? data.duration % 60 + "" : "0" + data.duration % 60;
			// Minutes are padded the same way but not wrapped at 60. For 125, 125 / 60 = 2 gives
			// "02" and the text is 02:05; for 3725 it is 62:05.
			min = data.duration / 60 == 0 ? "00" : data.duration / 60 >= 10 ? data.duration / 60 + "" : "0" + data.duration / 60;
			holder.duration.setText("时长  " + min + ":" + second);
			ImageProxy.displayImage(holder.cover, data.coverPath);
		}
	}
}
