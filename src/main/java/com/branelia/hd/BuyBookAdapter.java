/*
 * List adapter for the book list of HDBuyBookActivity. It holds no copy of the data: each row is
 * read straight from the activity's buyBookResponse by position. Row views are reused through a
 * BuyBookViewHolder stored as the view tag. Each row shows the cover, plus the name and remarks,
 * each after a localized label.
 */
package com.branelia.hd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.adapter.BaseEffectAdapter;
import com.branelia.network.model.HDBookModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

class BuyBookAdapter extends BaseEffectAdapter {

    final HDBuyBookActivity activity;

    BuyBookAdapter(HDBuyBookActivity activity) {
        this.activity = activity;
    }

    private void bindItem(int position, BuyBookViewHolder holder) {
        HDBookModel hdBookModel = activity.buyBookResponse.hdBuybookModel.hdBookModels.get(position);
        ImageProxy.displayCover(holder.cover, hdBookModel.coverPath);
        holder.name.setText(activity.getString(R.string.buybook_bookname) + hdBookModel.name);
        holder.intro.setText(activity.getString(R.string.buybook_bookintroduction) + hdBookModel.remarks);
    }

    @Override
    public int getCount() {
        // Reports zero rows until both the response and its hdBuybookModel are set, which happens
        // in BuyBookDataCallback.onBuyBookLoaded before the adapter is attached.
        return activity.buyBookResponse != null && activity.buyBookResponse.hdBuybookModel != null ?
                activity.buyBookResponse.hdBuybookModel.hdBookModels.size() : 0;
    }

    @Override
    public Object getItem(int itemPosition) {
        return null;
    }

    @Override
    public long getItemId(int itemPosition) {
        return 0L;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        BuyBookViewHolder holder;
        View view;

        // A fresh row is inflated and gets its holder through setTag. A recycled row reuses that
        // tag, so every convertView passed back here must come from this method.
        if (convertView == null) {
            view = LayoutInflaterUtils.inflate(activity, R.layout.buybook_item);
            holder = new BuyBookViewHolder(this);
            holder.cover = (ImageView)view.findViewById(R.id.bookcover);
            holder.name = (TextView)view.findViewById(R.id.bookname);
            holder.intro = (TextView)view.findViewById(R.id.bookintroduction);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BuyBookViewHolder)view.getTag();
        }

        bindItem(position, holder);
        // Runs on every bind, for new and recycled rows alike, with the cover image as the view
        // passed in.
        bindClickEffect(view, position, holder.cover, true);
        return view;
    }
}
