/*
 * List adapter for MooreHistoryPlayActivity. Each item is one SongRow from activity.sections and
 * shows the row's first two songs. A view is inflated only when none is recycled, and it keeps a
 * HistorySongViewHolder in its tag. getView rebinds the holder's row on every call, and the
 * holder's click listeners read that row. Only position 0 gets extra left padding.
 */
package com.branelia.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.MooerSongModel;
import com.branelia.util.TimeTextUtils;
import com.cyrerex.lib.utils.ImageProxy;

 class HistorySongAdapter extends BaseAdapter {

        private Context context;
        final MooreHistoryPlayActivity activity;

        public HistorySongAdapter(MooreHistoryPlayActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Counts rows, not songs: one item per SongRow in sections.
            return activity.sections.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.sections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistorySongViewHolder holder;
            if (convertView == null) {
                // With a null parent, the item root's layout attributes are not applied from a
                // parent.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_history_song, null);
                holder = new HistorySongViewHolder(activity);
                holder.initViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HistorySongViewHolder) convertView.getTag();
            }

            // Binding also runs on reused views and replaces the holder's row, so clicks act on
            // the row now shown.
            bindItem(holder, activity.sections.get(position));

            //第一个布局要移远些
            int paddingLeft = position == 0 ? (int)activity.getResources().getDimension(R.dimen.px_130) : 0;
            // Padding is set on every call, so a recycled view that was once item 0 loses its
            // extra left padding. Top and bottom are forced to 0.
            convertView.setPadding(paddingLeft , 0, convertView.getPaddingRight(), 0);

            return convertView;

        }

        private void bindItem(HistorySongViewHolder holder, SongRow row) {
            holder.row = row;
            // A missing song blanks its slot with an empty name, an empty time and an empty cover
            // URL.
            MooerSongModel song  = row.songs.size() > 0 ? row.songs.get(0) : null;
            holder.name1.setText(song == null ? "" : song.getName());
            holder.time1.setText(song == null ? "" : "时长  " + TimeTextUtils.formatHoursMinutesSeconds(song.duration));
            ImageProxy.displayImage(holder.cover1, song == null ? "" : song.getCover());

            // The second slot follows the same rules, so a row with one song leaves the right slot
            // blank.
            song = row.songs.size() > 1 ? row.songs.get(1) : null;
            holder.name2.setText(song == null ? "" : song.getName());
            holder.time2.setText(song == null ? "" : "时长  " + TimeTextUtils.formatHoursMinutesSeconds(song.duration));
            ImageProxy.displayImage(holder.cover2, song == null ? "" : song.getCover());
        }
    }
