/*
 * Forwards a tap on a caption row to the owning CaptionListAdapter's listener, passing the row's
 * caption and favorite view, and does nothing when no listener is set.
 */
package com.branelia.adapter;

import android.view.View;

class ItemClickHandler implements View.OnClickListener {
	final CaptionListAdapter owner;
	final CaptionViewHolder item;

	ItemClickHandler(CaptionListAdapter owner, CaptionViewHolder item) {
		this.owner = owner;
		this.item = item;
	}

	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onPlayClick(item.caption, item.favoriteView);
		}
	}
}
