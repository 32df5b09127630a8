/*
 * Click handler for one supporter name link in the first comment row. It opens the user center for
 * the id in parts[2], the third "|"-separated field. A non-numeric id makes Long.parseLong throw
 * NumberFormatException.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.hd.HDUserCenterActivity;
import com.branelia.widget.richtext.OnRichTextClickListener;

class RichTextLinkListener implements OnRichTextClickListener {
    final CommentListAdapter adapter;
    final String[] parts;

    RichTextLinkListener(CommentListAdapter adapter, String[] parts) {
        this.adapter = adapter;
        this.parts = parts;
    }

    @Override
    public void onTextClick(View view, String str) {
        HDUserCenterActivity.start(adapter.context, Long.parseLong(parts[2]));
    }
}
