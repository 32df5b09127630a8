/*
 * Fills ranking rows with a user's avatar, name, a rank badge and a value whose form depends on
 * the rank type given at construction. The adapter owns its list, exposed through getData, and
 * getView reuses rows through a ViewHolder tag before setData binds them. setData chooses which
 * value views are visible for the rank type and rebuilds the badge container on each bind. Tapping
 * an avatar opens that user's center.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.hd.HDUserCenterActivity;
import com.branelia.network.model.HDRankModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class HDRankAdapter extends BaseAdapter {
	private ArrayList<HDRankModel> hdRankModels = new ArrayList<HDRankModel>();
	private Context mContent;
	private int rankType;

	public HDRankAdapter(Context context, int rankingType) {
		this.mContent = context;
		this.rankType = rankingType;
	}

	/**
	 * Returns the backing list itself, so it is filled in place and the adapter then notified.
	 */
	public ArrayList<HDRankModel> getData() {
		return hdRankModels;
	}

	@Override
	public int getCount() {
		return hdRankModels.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflaterUtils.inflate(mContent,
					R.layout.hd_fragment_rank_list_item, null);
			holder.mRankingLogo = (LinearLayout) convertView
					.findViewById(R.id.ranking);
			holder.mRankAvatar = (ImageView) convertView
					.findViewById(R.id.rank_avatar);
			holder.mRankName = (TextView) convertView
					.findViewById(R.id.rank_name);
			holder.mRankValue = (TextView) convertView
					.findViewById(R.id.rank_value);
			holder.mRankValueLayout = convertView
					.findViewById(R.id.rank_value_layout);
			holder.mGold = (TextView) convertView
					.findViewById(R.id.rank_goldcount);
			holder.mSilver = (TextView) convertView
					.findViewById(R.id.rank_silvercount);
			holder.mCopper = (TextView) convertView
					.findViewById(R.id.rank_coppercount);
			holder.mRankGuabiImg = (ImageView) convertView
					.findViewById(R.id.rank_guabi_img);
			holder.mRankAddGuabi = (ImageView) convertView
					.findViewById(R.id.rank_add_guabi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	public class ViewHolder {
		LinearLayout mRankingLogo;
		ImageView mRankAvatar;
		TextView mRankName;
		TextView mRankValue;
		View mRankValueLayout;
		TextView mGold;
		TextView mSilver;
		TextView mCopper;
		ImageView mRankGuabiImg;
		ImageView mRankAddGuabi;
	}

	/**
	 * rankType 0: medals, 1: money, 2: login days, otherwise weekly added money
	 */
	private void setData(ViewHolder holder, int position) {
		final HDRankModel model = hdRankModels.get(position);
		ImageProxy.displayAvatar(holder.mRankAvatar, model.photo);
		// Set on every bind so a recycled row opens the user at its current position; userid goes
		// through Long.parseLong, which throws NumberFormatException if it is not a whole number.
		holder.mRankAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HDUserCenterActivity.start(mContent,
						Long.parseLong(model.userid));
			}
		});
		holder.mRankName.setText(model.name);
		// Type 0 shows the three medal counts in rank_value_layout and hides the single value
		// text.
		if (rankType == 0) {
			holder.mRankValue.setVisibility(View.GONE);
			holder.mRankValueLayout.setVisibility(View.VISIBLE);
			holder.mRankGuabiImg.setVisibility(View.GONE);
			holder.mRankAddGuabi.setVisibility(View.GONE);
			holder.mGold.setText(model.goldMedal + "");
			holder.mSilver.setText(model.silverMedal + "");
			holder.mCopper.setText(model.bronzeMedal + "");
		} else {
			// Every other type starts from the single value text in black with both images hidden,
			// so a row recycled from another type keeps no stale state; the branches below turn on
			// only what they need.
			holder.mRankValue.setVisibility(View.VISIBLE);
			holder.mRankValueLayout.setVisibility(View.GONE);
			holder.mRankGuabiImg.setVisibility(View.GONE);
			holder.mRankAddGuabi.setVisibility(View.GONE);
			holder.mRankValue.setTextColor(mContent.getResources().getColor(
					R.color.black));
			if (rankType == 1) {
				// money is shown as given, with the image next to it.
				holder.mRankValue.setText(model.money);
				holder.mRankGuabiImg.setVisibility(View.VISIBLE);
			} else if (rankType == 2) {
				holder.mRankValue.setText(mContent.getResources().getString(
						R.string.continuous_study_days) + model.loginCount + mContent.getResources().getString(R.string.day));
			} else {
				// The weekly type hides the value text and shows only an image picked by the exact
				// money string: "800" first, "500" second, "300" third, "100" the 100 image. Any
				// other value sets no background and leaves whatever the view had.
				holder.mRankAddGuabi.setVisibility(View.VISIBLE);
				holder.mRankValue.setVisibility(View.GONE);
				if(model.money.equals("800")){
					holder.mRankAddGuabi.setBackgroundResource(R.drawable.weekrank_first);
				}else if(model.money.equals("500")){
					holder.mRankAddGuabi.setBackgroundResource(R.drawable.weekrank_second);
				}else if(model.money.equals("300")){
					holder.mRankAddGuabi.setBackgroundResource(R.drawable.weekrank_third);
				}else if(model.money.equals("100")){
					holder.mRankAddGuabi.setBackgroundResource(R.drawable.weekrank_100);
				}
			}
		}

		// Cleared first because the container belongs to a recycled row; without it each bind
		// would add another badge beside the old one.
		holder.mRankingLogo.removeAllViews();
		// Ranks 1 to 3 get an image badge filling the container; any other rank, including 0 or
		// negative values, is shown as its number in centered text, so rank 4 reads "4".
		if (model.rank == 1) {
			ImageView first = new ImageView(mContent);
			first.setImageResource(R.drawable.rank_first);
			LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			tvParams.gravity = Gravity.CENTER;
			holder.mRankingLogo.addView(first, tvParams);
		} else if (model.rank == 2) {
			ImageView second = new ImageView(mContent);
			second.setImageResource(R.drawable.rank_second);
			LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			tvParams.gravity = Gravity.CENTER;
			holder.mRankingLogo.addView(second, tvParams);
		} else if (model.rank == 3) {
			ImageView third = new ImageView(mContent);
			third.setImageResource(R.drawable.rank_third);
			LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			tvParams.gravity = Gravity.CENTER;
			holder.mRankingLogo.addView(third, tvParams);
		} else {
			TextView mTextView = new TextView(mContent);
			mTextView.setText(model.rank + "");
			mTextView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			tvParams.gravity = Gravity.CENTER;
			holder.mRankingLogo.addView(mTextView, tvParams);
		}
	}
}
