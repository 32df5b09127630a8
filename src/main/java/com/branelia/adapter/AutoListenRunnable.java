package com.branelia.adapter;

import com.branelia.network.model.HDCaptionModel;

/**
 * After a caption was spoken, plays the user's recording once, as a tap on the row's tape does.
 */
class AutoListenRunnable implements Runnable {

	final CaptionListAdapter adapter;

	final HDCaptionModel caption;

	final CaptionViewHolder holder;

	AutoListenRunnable(CaptionListAdapter adapter, HDCaptionModel caption, CaptionViewHolder holder) {
		this.adapter = adapter;
		this.caption = caption;
		this.holder = holder;
	}

	@Override
	public void run() {
		// Only once per recognition; a row rebound for another caption is left alone.
		caption.autoListen = false;
		if (adapter.listener != null && holder.caption == caption) {
			caption.isListening = true;
			adapter.notifyDataSetChanged();
			adapter.listener.onRecordClick(caption, holder.playView);
		}
	}
}
