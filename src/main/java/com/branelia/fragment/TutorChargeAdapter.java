/*
 * Adapts the account tab's charges list to list rows. Each row is inflated once with a
 * ChargeItemHolder stored in its tag, and every call binds the charge at that position.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.HDTutorChargeModel;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

public class TutorChargeAdapter extends BaseAdapter {

    final HDTutorTabAccountFragment fragment;

    public TutorChargeAdapter(HDTutorTabAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count reads the fragment's list live, which is why TutorChargeCallback calls
        // notifyDataSetChanged after filling it.
        return fragment.charges.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChargeItemHolder holder;
        // The tag set in this branch is what the recycled branch casts back, so both branches must
        // use ChargeItemHolder.
        if (convertView == null) {
            convertView = LayoutInflaterUtils.inflate(fragment.getActivity(), R.layout.tutor_account_item);
            holder = new ChargeItemHolder(fragment);
            holder.injectViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChargeItemHolder) convertView.getTag();
        }
        HDTutorChargeModel model = fragment.charges.get(position);
        holder.bind(model);
        return convertView;
    }
}
