/*
 * List adapter that shows the tutor comment fragment's comments list, one row per entry. It reads
 * that list live on every call, so the fragment must call notifyDataSetChanged after changing it.
 * Rows reuse a CommentItemHolder kept in the view tag.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.HDTutorCommentModel;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

class CommentAdapter extends BaseAdapter {

    final HDTutorCommentFragment fragment;

    CommentAdapter(HDTutorCommentFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount(){
        return this.fragment.comments.size();
    }

    @Override
    public Object getItem(int position){
        // getItem and getItemId return fixed values (null and 0), so rows carry no item object or
        // distinct id.
        return null;
    }

    @Override
    public long getItemId(int position){
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        CommentItemHolder holder;
        // Only when no recycled view is given is a row inflated, its holder injected and stored as
        // the tag; otherwise the holder comes back from the tag.
        if(convertView == null) {
            convertView = LayoutInflaterUtils.inflate(this.fragment.getActivity(), R.layout.hd_fragment_tutor_comment_item);
            holder = new CommentItemHolder(this.fragment);
            holder.injectViews(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (CommentItemHolder)convertView.getTag();
        }

        holder.bind(this.fragment.comments.get(position));
        return convertView;
    }

}
