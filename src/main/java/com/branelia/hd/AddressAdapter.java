/*
 * Fills a list of saved addresses for HDAddressManagerActivity, reading every row straight from
 * the activity's addressData response on each bind. getView inflates a row or reuses one, caching
 * its views in an ItemViewHolder tag. bindAddressItem then shows the check icon only on the
 * default address, masks the phone number and wires the edit button to an AddressClickListener for
 * that address.
 */
package com.branelia.hd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDUserAddressModel;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.HashMap;

class AddressAdapter extends BaseAdapter {
    final HDAddressManagerActivity activity;
    /**
     * Per-position check flags, rewritten on every bind: each is set to false first, then to true
     * if that address is the default.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap();
    private int selectedPosition;

    AddressAdapter(HDAddressManagerActivity activity){
        this.activity = activity;
    }

    private void bindAddressItem(ItemViewHolder holder, int index) {
        // Nothing is bound while the response is absent or empty, so the row keeps whatever the
        // recycled view last showed.
        if (activity.addressData == null|| activity.addressData.hdBookAddressResponse.hdUserAddressModels.size()==0)
            return;


        final HDUserAddressModel hdUserAddressModel = activity.addressData.hdBookAddressResponse.hdUserAddressModels.get(index);
        checkedStates.put(index, false);
        if (hdUserAddressModel.isDefault.equals("1")) {
            selectedPosition = index;
            checkedStates.put(selectedPosition, true);
        }

        if (checkedStates.get(index))
            holder.icon.setVisibility(View.VISIBLE);
        else {
            holder.icon.setVisibility(View.GONE);
        }

        // Keeps the first three characters and everything from the eighth on, so 12345678901 shows
        // as 123****8901; the phone must have at least seven characters or substring throws.
        holder.titleView.setText(hdUserAddressModel.name + " " + hdUserAddressModel.bookUserPhone.substring(0, 3) + "****" + hdUserAddressModel.bookUserPhone.substring(7));
        holder.subtitleView.setText(hdUserAddressModel.bookUserAddress);

        holder.badge.setOnClickListener(new AddressClickListener(this,hdUserAddressModel));

    }

    @Override
    public int getCount() {
        // The row count follows the list inside addressData and is zero while addressData is null.
        return activity.addressData == null ? 0 : activity.addressData.hdBookAddressResponse.hdUserAddressModels.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        View view;

        if (convertView == null) {
            view = LayoutInflaterUtils.inflate(activity, R.layout.address_manager_item);

            itemViewHolder = new ItemViewHolder(this);
            itemViewHolder.titleView = (TextView) view.findViewById(R.id.username);
            itemViewHolder.subtitleView = (TextView) view.findViewById(R.id.useraddress);
            itemViewHolder.icon = (ImageView) view.findViewById(R.id.selectedaddress);
            itemViewHolder.badge = (ImageView) view.findViewById(R.id.modifyaddress);
            view.setTag(itemViewHolder);
        } else {
            view = convertView;
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        bindAddressItem(itemViewHolder, position);
        return view;
    }

}
