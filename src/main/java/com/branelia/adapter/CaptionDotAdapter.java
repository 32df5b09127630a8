/*
 * Shows one dot per caption in a row of time markers. Each dot stacks three icons: a listened or
 * not-listened dot, an optional follow-read icon, and a focus marker that only the row at
 * selectedIndex shows. Callers fill the list returned by getCaptions and move the focus with
 * setSelectedIndex. The base class calls getItemView for each row and then has its click effect
 * attached to the dot icon.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.network.model.HDCaptionModel;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class CaptionDotAdapter extends BaseEffectAdapter {
    private Context context;
    /**
     * Backing list, created empty and filled by callers through getCaptions; getCount and bindView
     * read it directly.
     */
    private ArrayList<HDCaptionModel> captions = new ArrayList<HDCaptionModel>();
    /**
     * Row index whose focus marker is visible; 0 until setSelectedIndex changes it, so the first
     * dot is focused by default.
     */
    private int selectedIndex = 0;

    public CaptionDotAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return captions.size();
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
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CaptionDotViewHolder holder = null;
        // A recycled row already carries its holder as a tag, so inflation and findViewById run
        // only for new rows.
        if (convertView == null) {
            holder = new CaptionDotViewHolder(this);
            convertView = LayoutInflaterUtils.inflate(context, R.layout.hd_extractiveread_caption_dot_item, null);
            holder.hasListenedView = (ImageView) convertView.findViewById(R.id.has_listened);
            holder.canFollowView = (ImageView) convertView.findViewById(R.id.can_follow);
            holder.focusView = (ImageView) convertView.findViewById(R.id.focus);
            convertView.setTag(holder);
        } else {
            holder = (CaptionDotViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        bindClickEffect(convertView, position, holder.hasListenedView, false);
        return convertView;
    }

    private void bindView(CaptionDotViewHolder holder, int position) {
        HDCaptionModel model = captions.get(position);
        if (model.followStatus == 0) {
            // Resource id 0 clears the image, so the follow icon disappears when followStatus is 0
            // and shows for any other value.
            holder.canFollowView.setImageResource(0);
        } else {
            holder.canFollowView.setImageResource(R.drawable.follow_read_voice);
        }
        // endFlag false selects the listened dot and true selects the not-listened dot.
        if (!model.endFlag) {
            holder.hasListenedView.setImageResource(R.drawable.time_dot_listened);
        } else {
            holder.hasListenedView.setImageResource(R.drawable.time_dot_not_listened);
        }
        // Every other row hides its focus view with GONE, so a recycled row that was focused
        // earlier does not keep the marker.
        if (position == selectedIndex) {
            holder.focusView.setVisibility(View.VISIBLE);
        } else {
            holder.focusView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live list, not a copy, so entries added through it change getCount and what each
     * row binds.
     */
    public ArrayList<HDCaptionModel> getCaptions() {
        return this.captions;
    }

    /**
     * Only stores the index; the focus marker moves once the rows are bound again.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
