/*
 * Shows the fragment's goods list as rows, each with a product image and a background marking
 * whether that good is checked. Every row gets a click listener bound to its model. selectGood
 * clears every isCheck flag, checks the chosen good and refreshes, so after it exactly that good
 * is marked.
 */
package com.branelia.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.R;
import com.branelia.network.model.HDGoodModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

class GoodsAdapter extends BaseAdapter{
	
	final GoodsFragment goodsFragment;
	private Context context;
	GoodsAdapter(GoodsFragment goodsFragment, Context context) {
		this.goodsFragment = goodsFragment;
		this.context = context;
	} 
	
	/**
	 * A null model leaves a recycled row showing whatever it was last bound to.
	 */
	private void bindGoodView(VipGoodsViewHolder holder ,HDGoodModel goodModel){
		if(goodModel != null){
			ImageProxy.displayImage(holder.goodsImage, goodModel.url);
			if(goodModel.isCheck){
				holder.goodsBgImage.setImageResource(R.drawable.vip_goods_check);
			}else{
				holder.goodsBgImage.setImageResource(R.drawable.vip_goods);
			}
		}
	}
	
	/**
	 * Expects a non-null goodModel; the refresh redraws every row's background from the new flags.
	 */
	final void selectGood(HDGoodModel goodModel ){
		for(HDGoodModel good :  goodsFragment.goods){
			good.isCheck = false;
		}
		goodModel.isCheck = true;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested before goods is set.
		return goodsFragment.goods == null ? 0 :  goodsFragment.goods.size();
	}

	@Override
	public Object getItem(int position) {
		return  goodsFragment.goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VipGoodsViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflaterUtils.inflate(context, R.layout.item_vip_goods);
			holder = new VipGoodsViewHolder(this);
			holder.bind(convertView);
			convertView.setTag(holder);
		}else{
			holder = (VipGoodsViewHolder) convertView.getTag();
		}
		HDGoodModel goodModel = goodsFragment.goods.get(position);
		bindGoodView(holder,goodModel);
		// A new listener is set on every bind because a recycled row may now show a different
		// good.
		convertView.setOnClickListener(new VipGoodsClickListener(this, goodModel));
		return convertView;
	}

}
