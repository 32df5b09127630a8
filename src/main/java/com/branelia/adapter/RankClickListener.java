/*
 * Opens the user center of the tapped rank entry, converting its string userid to a long; a userid
 * that is not a plain number makes Long.parseLong throw.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.hd.HDUserCenterActivity;
import com.branelia.network.model.HDRankModel;

class RankClickListener implements View.OnClickListener {
	final RankListAdapter adapter;
	final HDRankModel rankItem;

	RankClickListener(RankListAdapter adapter, HDRankModel rankItem) {
		this.adapter = adapter;
		this.rankItem = rankItem;
	}

	@Override
	public void onClick(View v) {
		HDUserCenterActivity.start(adapter.context,
				Long.parseLong(rankItem.userid));
	}
}
