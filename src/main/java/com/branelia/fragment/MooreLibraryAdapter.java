/*
 * List adapter that shows the fragment's sheetGroupList, each item holding a group of one or two
 * sheets side by side. getView inflates item_moorelibrary only when nothing is recycled and fills
 * a MooreLibraryViewHolder through its injected fields. bindItem draws each sheet as a GifView
 * when coverPath is set, or otherwise as a static image from coverPath1. Tapping either form of a
 * slot opens that slot's sheet.
 */
package com.branelia.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.MooerSheetGroupModel;
import com.cyrerex.lib.utils.ImageProxy;

class MooreLibraryAdapter extends BaseAdapter
{
    final MooreLibraryFragment fragment;
    Context context;

    MooreLibraryAdapter(MooreLibraryFragment fragment, Context context)
    {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null sheetGroupList yields zero rows, so no item is requested before the fragment
        // creates the list.
        if (fragment.sheetGroupList == null)
            return 0;
        return fragment.sheetGroupList.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.sheetGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A row is inflated and its views injected only once; the holder then stays on the view
        // tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_moorelibrary, null);
            MooreLibraryViewHolder holder = new MooreLibraryViewHolder(this);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        MooreLibraryViewHolder holder = (MooreLibraryViewHolder) convertView.getTag();
        MooerSheetGroupModel model = fragment.sheetGroupList.get(position);
        bindItem(holder, model);
        return convertView;
    }

    private void bindItem(MooreLibraryViewHolder holder, final MooerSheetGroupModel model)
    {
        // A null group or a null sheet list skips binding entirely.
        if (model == null || model.list == null)
            return;

        // A group with two sheets binds the second slot, then falls through to the first
        switch (model.list.size())
        {
            case 2:
                // A non-empty coverPath means an animated cover, so the GifView is shown and the
                // static ImageView hidden. Otherwise the reverse happens and coverPath1 is loaded
                // through ImageProxy.
                if (!TextUtils.isEmpty(model.list.get(1).coverPath)) {
                    holder.coverImage2.setVisibility(View.GONE);
                    holder.gif2.setVisibility(View.VISIBLE);
                    holder.gif2.setGifPath(model.list.get(1).coverPath);
                } else {
                    holder.coverImage2.setVisibility(View.VISIBLE);
                    holder.gif2.setVisibility(View.GONE);
                    ImageProxy.displayImage(holder.coverImage2, model.list.get(1).coverPath1);
                }
                // The caption joins title and content with a hyphen, so title "A" and content "B"
                // read "A-B".
                holder.content2.setText(model.list.get(1).title + "-" + model.list.get(1).content);

                // Both the image and the gif get listeners, because either one may be the visible
                // view and each must open the sheet.
                holder.coverImage2.setOnClickListener(new MooreLibrarySecondCoverClickListener(this, model));
                holder.gif2.setOnClickListener(new MooreLibrarySecondGifClickListener(this, model));

            case 1:
                if (!TextUtils.isEmpty(model.list.get(0).coverPath)) {
                    holder.coverImage1.setVisibility(View.GONE);
                    holder.gif1.setVisibility(View.VISIBLE);
                    holder.gif1.setGifPath(model.list.get(0).coverPath);
                } else {
                    holder.coverImage1.setVisibility(View.VISIBLE);
                    holder.gif1.setVisibility(View.GONE);
                    ImageProxy.displayImage(holder.coverImage1, model.list.get(0).coverPath1);
                }
                holder.content1.setText(model.list.get(0).title + "-" + model.list.get(0).content);


                holder.coverImage1.setOnClickListener(new MooreLibraryFirstCoverClickListener(this, model));
                holder.gif1.setOnClickListener(new MooreLibraryFirstGifClickListener(this, model));

                // A group size other than one or two matches no case and leaves the row unbound.
                break;
        }
    }
}
