/*
 * Shows a ranking list in one of several display modes, chosen once by rankType. getView reuses
 * rows through RankItemHolder, and bindRank fills each row. Every mode shows the avatar and name.
 * The mode then decides between medal counts, a coin value, a study-day streak or a weekly reward
 * badge, and the position marker comes last. Callers fill the live list from getRankList and
 * notify the adapter; tapping an avatar opens that user's center through RankClickListener.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDRankModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class RankListAdapter extends BaseAdapter {

	private ArrayList<HDRankModel> rankList = new ArrayList<HDRankModel>();

	Context context;

	/**
	 * Fixed for the adapter's life. Any value other than 0, 1 or 2 falls to the weekly-badge
	 * branch in bindRank.
	 */
	private int rankType;// 0:呱呱 1：游币 2：连续学习

	public RankListAdapter(Context context, int rankType) {
		this.context = context;
		this.rankType = rankType;
	}

	public ArrayList<HDRankModel> getRankList() {
		return this.rankList;
	}

	@Override
	public int getCount() {
		return rankList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private void bindRank(RankItemHolder holder, int position) {
		HDRankModel rankItem = rankList.get(position);

		// 头像
		ImageProxy.displayAvatar(holder.avatar, rankItem.photo);
		// Set again on each bind so that a recycled row opens the user it now shows, not the one
		// it held before.
		holder.avatar.setOnClickListener(new RankClickListener(this, rankItem));

		// 用户名
		holder.name.setText(rankItem.name);

		// Mode 0 shows the medal layout instead of the single value text. The counts get an empty
		// string appended so setText receives text rather than an int that it would read as a
		// resource id.
		if (rankType == 0) {// 排名图
			holder.rankValue.setVisibility(View.GONE);
			holder.rankValueLayout.setVisibility(View.VISIBLE);
			holder.guabiIcon.setVisibility(View.GONE);
			holder.addGuabiIcon.setVisibility(View.GONE);
			holder.goldCount.setText(rankItem.goldMedal + "");
			holder.silverCount.setText(rankItem.silverMedal + "");
			holder.copperCount.setText(rankItem.bronzeMedal + "");
		} else {
			holder.rankValue.setVisibility(View.VISIBLE);
			holder.rankValueLayout.setVisibility(View.GONE);
			holder.guabiIcon.setVisibility(View.GONE);
			holder.addGuabiIcon.setVisibility(View.GONE);
			holder.rankValue.setTextColor(context.getResources().getColor(R.color.black));
			// 数值
			if (rankType == 1) {
				// money is a string here and is shown as it is, next to the coin icon.
				holder.rankValue.setText(rankItem.money);
				holder.guabiIcon.setVisibility(View.VISIBLE);
			} else if (rankType == 2) {
				// Example: a loginCount of 5 renders as the streak label, then 5, then the day
				// suffix.
				holder.rankValue.setText(context.getResources().getString(R.string.continuous_study_days) + rankItem.loginCount + context.getResources().getString(R.string.day));
			} else {
				// Any other mode shows only the badge image, chosen by an exact match on the money
				// string; a value that matches none of them leaves whatever background the
				// recycled view already had.
				holder.addGuabiIcon.setVisibility(View.VISIBLE);
				holder.rankValue.setVisibility(View.GONE);
				if (rankItem.money.equals("800")) {
					holder.addGuabiIcon.setBackgroundResource(R.drawable.weekrank_first);
				} else if (rankItem.money.equals("500")) {
					holder.addGuabiIcon.setBackgroundResource(R.drawable.weekrank_second);
				} else if (rankItem.money.equals("300")) {
					holder.addGuabiIcon.setBackgroundResource(R.drawable.weekrank_third);
				} else if (rankItem.money.equals("100")) {
					holder.addGuabiIcon.setBackgroundResource(R.drawable.weekrank_100);
				}
			}
		}
		// The rank marker is rebuilt on every bind, so the old children must be cleared first or a
		// recycled row would stack several markers.
		holder.rankContainer.removeAllViews();
		// Ranks 1 to 3 get a medal image that fills the container; any other rank, including 0 or
		// a negative number, is shown as centered text.
		if (rankItem.rank == 1) {
			ImageView img = new ImageView(context);
			img.setImageResource(R.drawable.rank_first);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			holder.rankContainer.addView(img, lp);
		} else if (rankItem.rank == 2) {
			ImageView img = new ImageView(context);
			img.setImageResource(R.drawable.rank_second);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			holder.rankContainer.addView(img, lp);
		} else if (rankItem.rank == 3) {
			ImageView img = new ImageView(context);
			img.setImageResource(R.drawable.rank_third);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			holder.rankContainer.addView(img, lp);
		} else {
			TextView txt = new TextView(context);
			txt.setText(rankItem.rank + "");
			txt.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			holder.rankContainer.addView(txt, lp);
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RankItemHolder holder;

		if (convertView == null) {
			holder = new RankItemHolder(this);
			convertView = LayoutInflaterUtils.inflate(context,
					R.layout.hd_fragment_rank_list_item, null);
			holder.rankContainer = (LinearLayout) convertView.findViewById(R.id.ranking);
			holder.avatar = (ImageView) convertView.findViewById(R.id.rank_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.rank_name);
			holder.rankValue = (TextView) convertView.findViewById(R.id.rank_value);
			holder.rankValueLayout = convertView.findViewById(R.id.rank_value_layout);
			holder.goldCount = (TextView) convertView.findViewById(R.id.rank_goldcount);
			holder.silverCount = (TextView) convertView.findViewById(R.id.rank_silvercount);
			holder.copperCount = (TextView) convertView.findViewById(R.id.rank_coppercount);
			holder.guabiIcon = (ImageView) convertView.findViewById(R.id.rank_guabi_img);
			holder.addGuabiIcon = (ImageView) convertView.findViewById(R.id.rank_add_guabi);
			convertView.setTag(holder);
		} else {
			holder = (RankItemHolder) convertView.getTag();
		}

		bindRank(holder, position);
		return convertView;
	}

}
