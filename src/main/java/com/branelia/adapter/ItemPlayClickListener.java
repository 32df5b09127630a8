/*
 * On click, and only when the caption adapter has a listener, marks the row's caption as listening
 * and asks the adapter to redraw. It then passes the caption and its play view to the listener's
 * onRecordClick.
 */
package com.branelia.adapter;

import android.view.View;

class ItemPlayClickListener implements View.OnClickListener {

    final CaptionListAdapter adapter;

    ItemPlayClickListener(CaptionListAdapter outer,
                          CaptionViewHolder holder) {
        adapter = outer;
        this.item = holder;
    }

    final CaptionViewHolder item;

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            item.caption.isListening = true;
            adapter.notifyDataSetChanged();
            adapter.listener.onRecordClick(item.caption, item.playView);

        }
    }
}
