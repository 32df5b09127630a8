/*
 * Shows the songs list of a library detail activity as rows with a cover, title and duration.
 * getView reuses a row's SongViewHolder through the view tag, fills it with bindSongItem, and
 * attaches a new SongClickListener for the current position because a recycled row may have shown
 * another position before.
 */
package com.branelia.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.MooerSongModel;
import com.cyrerex.lib.utils.ImageProxy;

class SongListAdapter extends BaseAdapter {

	final MooreLibraryDetailActivity activity;
	Context context;

	public SongListAdapter(MooreLibraryDetailActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.songs == null ? 0 : activity.songs.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SongViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_song, null);
			viewHolder = new SongViewHolder(this);
			viewHolder.injectViews(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SongViewHolder) convertView.getTag();
		}

		bindSongItem(viewHolder, activity.songs.get(position));

		convertView.setOnClickListener(new SongClickListener(this, position));
		return convertView;
	}

	private void bindSongItem(SongViewHolder viewHolder, MooerSongModel song) {
		// A null song skips binding, so a recycled row keeps its earlier content.
		if (song != null) {
			viewHolder.name.setText(song.title);

			String sec = "";
			String min = "";
			// duration is split into minutes and seconds, each padded to two digits: 125 gives 02
			// and 05, shown as 02:05. Minutes are not carried into hours, so 3725 shows 62:05.
			sec = song.duration % 60 == 0 ? "00" : song.duration % 60 >= 10 ? song.duration % 60 + ""
			        : "0" + song.duration % 60;
			min = song.duration / 60 == 0 ? "00" : song.duration / 60 >= 10 ? song.duration / 60 + "" : "0"
			        + song.duration / 60;

			viewHolder.time.setText("时长  " + min + ":" + sec);

			ImageProxy.displayImage(viewHolder.cover, song.coverPath);
		}
	}
}
