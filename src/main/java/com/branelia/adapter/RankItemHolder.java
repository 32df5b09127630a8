package com.branelia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views of one rank row; which value views and icons show depends on the adapter's
 * rankType.
 */
public class RankItemHolder {

	public RankItemHolder(RankListAdapter adapter) {
		this.adapter = adapter;
	}

	final RankListAdapter adapter;

	LinearLayout rankContainer; // 排名数字
	ImageView avatar; // 头像
	TextView name; // 名称
	TextView rankValue; // 排名数值

	// 学科排行版
	View rankValueLayout;
	TextView goldCount; // 金牌个数
	TextView silverCount; // 银牌个数
	TextView copperCount; // 铜牌个数

	// 呱币图标 rank_guabi_img
	ImageView guabiIcon;

	// 挂壁增长图标 rank_add_guabi
	ImageView addGuabiIcon;
}
