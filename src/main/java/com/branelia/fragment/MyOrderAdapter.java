/*
 * List adapter for the user's orders: each row shows order id, shortened book name, price, order
 * date, contact, address, state and a numbered list of the ordered books. getView inflates a row
 * once and caches its views in an OrderViewHolder tag, and bindOrderView fills them from the order
 * at that position.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDOrderModel;
import com.branelia.widget.HDHorListView;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

class MyOrderAdapter extends BaseAdapter {

    final HDMyorderFragment fragment;
	MyOrderAdapter(HDMyorderFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * Live list returned by getOrders; MyOrderCallback clears and appends to it directly, and
	 * getCount reads its size.
	 */
	private ArrayList<HDOrderModel> orders = new ArrayList<HDOrderModel>();
	public ArrayList<HDOrderModel> getOrders() {
		return orders;
	}

	private void bindOrderView(OrderViewHolder holder, int position) {
		if(orders.size() == 0) return;
		HDOrderModel orderModel = orders.get(position);

		holder.orderIdView.setText(fragment.getString(R.string.orderid)+orderModel.bookOrder);
		String bookname;
		// Names longer than 7 characters are cut: a 10-character remark shows its first 7
		// characters plus "...", while one of exactly 7 stays whole.
		if(orderModel.reMarks.length()>7){
		    bookname = orderModel.reMarks.substring(0, 7) + "...";
		}else{
		    bookname = orderModel.reMarks;
		}
		holder.bookNameView.setText(bookname);
		holder.bookPriceView.setText("("+ orderModel.orderPrice +fragment.getString(R.string.yuan)+")");
		// Only the part before the first space is shown, e.g. "D T" shows "D".
		String[] dateStamp = orderModel.updateDate.split(" ");
		holder.orderTimeView.setText(fragment.getString(R.string.ordertime) + dateStamp[0]);
		holder.userNameView.setText(orderModel.bookUserName +""+ orderModel.bookUserPhone);
		holder.userAddressView.setText(orderModel.bookUserAddress);
		// State "0" shows the first state text; any other value shows the second.
		if (orderModel.bookOrderState.equals("0")) {
			holder.orderStateView.setText(fragment.getString(R.string.orderstate_0));
		} else {
			holder.orderStateView.setText(fragment.getString(R.string.orderstate_1));
		}

		ArrayAdapter<String> bookAdapter = new ArrayAdapter<String>(fragment.getActivity(),
				R.layout.hd_text_item);
		// Numbered from 1: two books A and B become "1.A " and "2.B ".
		for (int i = 1; i <= orderModel.hdBookModels.size(); i++) {
		    bookAdapter.add(i+"."+orderModel.hdBookModels.get(i-1).name+" ");
		}
		holder.bookListView.setAdapter(bookAdapter);
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		// getItem and getItemId carry no data, so callers read orders through getOrders.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		// A fresh row is inflated only when there is no view to reuse; recycled rows bring their
		// holder back through the tag.
		if (convertView == null) {
			convertView = LayoutInflaterUtils.inflate(fragment.getActivity(), R.layout.myorder_item);
			holder = new OrderViewHolder(this);
			holder.orderIdView = (TextView) convertView.findViewById(R.id.orderid);
			holder.bookNameView = (TextView) convertView.findViewById(R.id.bookname);
			holder.orderTimeView = (TextView) convertView.findViewById(R.id.ordertime);
			holder.userNameView = (TextView) convertView.findViewById(R.id.username);
			holder.userAddressView = (TextView) convertView.findViewById(R.id.useraddress);
			holder.bookPriceView = (TextView) convertView.findViewById(R.id.bookPrice);
			holder.orderStateView = (TextView) convertView.findViewById(R.id.orderstate);
			holder.bookListView = (HDHorListView) convertView.findViewById(R.id.booklist);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		bindOrderView(holder, position);
		return convertView;
	}

}
