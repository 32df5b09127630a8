/*
 * Adapter for the medal wall that lays the fragment's flat medalList out in rows of nine. getCount
 * rounds the medal count up to whole rows. getView inflates or reuses a row and caches its nine
 * cover and nine shadow ImageViews in a MedalWallViewHolder tag. bindMedalImages then maps that
 * row's medals onto those slots, showing picGet when stuGet is nonzero and picNoget otherwise.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.network.model.HDMedalModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

public class MedalWallAdapter extends BaseAdapter
{
    final HDUserCenterFragment fragment;

    public MedalWallAdapter(HDUserCenterFragment fragment)
    {
        this.fragment = fragment;
    }

    // Each row shows up to nine medals, starting at index * 9
    private void bindMedalImages(MedalWallViewHolder holder, int index)
    {
        // The end index is capped at the list size. With 20 medals, row 0 covers 0 to 9 and row 1
        // covers 9 to 18. For row 2, 20 is not above 27, so it covers 18 to 20.
        int start = index*9;
        int end;
        if(fragment.medalList.size() > (index+1)*9)
            end = start + 9;
        else
            end = fragment.medalList.size();

        // i % 9 turns the absolute medal index into a slot within the row; with 20 medals, medal
        // 19 lands in slot 1.
        for(int i=start;i<end;i++)
        {

            // A stuGet of zero selects the not-earned picture, and any other value selects the
            // earned one.
            if(fragment.medalList.get(i).stuGet == 0)
                ImageProxy.displayImage(holder.covers[i%9], fragment.medalList.get(i).picNoget);
            else
                ImageProxy.displayImage(holder.covers[i%9], fragment.medalList.get(i).picGet);
            // The shadow is made visible for every filled slot, undoing any INVISIBLE state a
            // reused row may carry.
            holder.shadows[i % 9].setVisibility(View.VISIBLE);
        }

        // Slots past the row end are emptied so a reused row shows no leftover medals.
        for(int i=end-start;i<9;i++)
        {
            // end - start is the number of medals in this row. For the last row of 20 medals that
            // is 2, so slots 2 through 8 are cleared, while a full row clears none.
            holder.covers[i].setImageDrawable(null);
            holder.shadows[i].setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getCount() {
        // Adding 8 before dividing by 9 rounds up: 20 medals give 28/9 = 3 rows, 18 medals give 2,
        // and an empty list gives 0.
        return (fragment.medalList.size() + 8) / 9;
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
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MedalWallViewHolder holder = null;
        if(convertView == null)
        {
            // The eighteen view lookups happen only when a row is first inflated; recycled rows
            // reuse the holder from the tag.
            holder = new MedalWallViewHolder(this);
            convertView = LayoutInflaterUtils.inflate(fragment.getActivity(), R.layout.medal_wall_item);
            ImageView cover0 = (ImageView)convertView.findViewById(R.id.img0);
            ImageView cover1 = (ImageView)convertView.findViewById(R.id.img1);
            ImageView cover2 = (ImageView)convertView.findViewById(R.id.img2);
            ImageView cover3 = (ImageView)convertView.findViewById(R.id.img3);
            ImageView cover4 = (ImageView)convertView.findViewById(R.id.img4);
            ImageView cover5 = (ImageView)convertView.findViewById(R.id.img5);
            ImageView cover6 = (ImageView)convertView.findViewById(R.id.img6);
            ImageView cover7 = (ImageView)convertView.findViewById(R.id.img7);
            ImageView cover8 = (ImageView)convertView.findViewById(R.id.img8);
            holder.covers[0] = cover0;
            holder.covers[1] = cover1;
            holder.covers[2] = cover2;
            holder.covers[3] = cover3;
            holder.covers[4] = cover4;
            holder.covers[5] = cover5;
            holder.covers[6] = cover6;
            holder.covers[7] = cover7;
            holder.covers[8] = cover8;

            ImageView shadow0 = (ImageView)convertView.findViewById(R.id.shodow0);
            ImageView shadow1 = (ImageView)convertView.findViewById(R.id.shodow1);
            ImageView shadow2 = (ImageView)convertView.findViewById(R.id.shodow2);
            ImageView shadow3 = (ImageView)convertView.findViewById(R.id.shodow3);
            ImageView shadow4 = (ImageView)convertView.findViewById(R.id.shodow4);
            ImageView shadow5 = (ImageView)convertView.findViewById(R.id.shodow5);
            ImageView shadow6 = (ImageView)convertView.findViewById(R.id.shodow6);
            ImageView shadow7 = (ImageView)convertView.findViewById(R.id.shodow7);
            ImageView shadow8 = (ImageView)convertView.findViewById(R.id.shodow8);
            holder.shadows[0] = shadow0;
            holder.shadows[1] = shadow1;
            holder.shadows[2] = shadow2;
            holder.shadows[3] = shadow3;
            holder.shadows[4] = shadow4;
            holder.shadows[5] = shadow5;
            holder.shadows[6] = shadow6;
            holder.shadows[7] = shadow7;
            holder.shadows[8] = shadow8;
            convertView.setTag(holder);
        } else {
            holder =(MedalWallViewHolder) convertView.getTag();
        }

        bindMedalImages(holder, position);
        return convertView;
    }
}
