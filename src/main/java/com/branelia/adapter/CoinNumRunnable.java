package com.branelia.adapter;

import android.view.View;

import com.branelia.network.model.HDCaptionModel;

/**
 * Shows the coins a spoken caption earned ("+N") on its row, after the coin animation started.
 */
class CoinNumRunnable implements Runnable {

	final CaptionListAdapter adapter;

	final HDCaptionModel caption;

	final CaptionViewHolder holder;

	CoinNumRunnable(CaptionListAdapter adapter, HDCaptionModel caption, CaptionViewHolder holder) {
		this.adapter = adapter;
		this.caption = caption;
		this.holder = holder;
	}

	@Override
	public void run() {
		if (holder.caption == caption && caption.showCoinNum > 0) {
			holder.timeView.setText("+" + caption.showCoinNum);
			holder.timeView.setVisibility(View.VISIBLE);
		}
	}
}
