/*
 * Adapts the list fragment's announcements list to list rows, reading size and items straight from
 * that shared list, so a notifyDataSetChanged after the list changes is all a refresh needs. Rows
 * are inflated once and given an AnnouncementViewHolder kept in the view tag, and recycled rows
 * reuse that holder.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.HDAnnouncementModel;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

class AnnouncementAdapter extends BaseAdapter {
    final HDAnnouncementListFragment fragment;

    AnnouncementAdapter(HDAnnouncementListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public int getCount() {
        return fragment.announcements.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        AnnouncementViewHolder holder;
        // A null contentView means there is no row to recycle, so a new one is inflated and its
        // holder is wired up once.
        if (contentView == null) {
            contentView = LayoutInflaterUtils.inflate(fragment.getParentActivity(), R.layout.hd_item_announement, null);
            holder = new AnnouncementViewHolder(fragment);
            holder.bindView(contentView);
            contentView.setTag(holder);
        } else {
            holder = (AnnouncementViewHolder) contentView.getTag();
        }

        holder.bindData(fragment.announcements.get(position));
        return contentView;
    }
}
