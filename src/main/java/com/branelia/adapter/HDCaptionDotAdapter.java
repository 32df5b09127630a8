/*
 * Supplies one dot per caption for a strip of dots. Each dot shows a follow icon when followStatus
 * is non-zero and one of two dot images chosen by endFlag. A focus mark is shown only at
 * curFocusPosition. The adapter starts with an empty list that callers fill through
 * getHdCaptionModels. Rows are built in GyBaseAdapter's getView1, and holders are reused through
 * the view tag.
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

public class HDCaptionDotAdapter extends GyBaseAdapter {
    private Context mContext;
    private ArrayList<HDCaptionModel> hdCaptionModels;
    /**
     * Index of the dot that shows the focus mark; starts at 0.
     */
    private int curFocusPosition;

    public HDCaptionDotAdapter(Context context) {
        mContext = context;
        hdCaptionModels = new ArrayList<>();
        curFocusPosition = 0;
    }

    /**
     * Returns the live list rather than a copy, so the caller must call notifyDataSetChanged after
     * changing it.
     */
    public ArrayList<HDCaptionModel> getHdCaptionModels() {
        return hdCaptionModels;
    }

    public int getCurFocusPosition() {
        return curFocusPosition;
    }

    /**
     * Only stores the index; the mark moves on the next bind, so the caller must refresh the list.
     */
    public void setCurFocusPosition(int curFocusPosition) {
        this.curFocusPosition = curFocusPosition;
    }

    @Override
    public int getCount() {
        return hdCaptionModels.size();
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
    public View getView1(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflaterUtils.inflate(mContext, R.layout.hd_extractiveread_caption_dot_item, null);
            holder.mHasListened = (ImageView) convertView.findViewById(R.id.has_listened);
            holder.mCanFollow = (ImageView) convertView.findViewById(R.id.can_follow);
            holder.mFocus = (ImageView) convertView.findViewById(R.id.focus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setData(holder, position);
        // Passes the row, its position, the mHasListened image and false to setItemClickView.
        setItemClickView(convertView, position, holder.mHasListened, false);

        return convertView;
    }

    private void setData(ViewHolder holder, int position) {
        HDCaptionModel hdCaptionModel = hdCaptionModels.get(position);

        if (hdCaptionModel.followStatus == 0) {
            // Resource 0 clears the image when followStatus is 0; any other value shows the follow
            // icon.
            holder.mCanFollow.setImageResource(0);
        } else {
            holder.mCanFollow.setImageResource(R.drawable.follow_read_voice);
        }

        // endFlag false picks time_dot_listened and true picks time_dot_not_listened.
        if (!hdCaptionModel.endFlag) {
            holder.mHasListened.setImageResource(R.drawable.time_dot_listened);
        } else {
            holder.mHasListened.setImageResource(R.drawable.time_dot_not_listened);
        }

        // Both branches set visibility, so a recycled row never keeps a stale focus mark.
        if (position == curFocusPosition) {
            holder.mFocus.setVisibility(View.VISIBLE);
        } else {
            holder.mFocus.setVisibility(View.GONE);
        }
    }

    public class ViewHolder {
        ImageView mHasListened;
        ImageView mCanFollow;
        ImageView mFocus;
    }
}
