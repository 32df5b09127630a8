/*
 * Forwards a word result to the CaptionListAdapter's listener; with no listener set, the word is
 * dropped.
 */
package com.branelia.adapter;

import com.branelia.widget.OnStringResultListener;

class TextCallbackAdapter implements OnStringResultListener {
    final CaptionListAdapter owner;

    TextCallbackAdapter(CaptionListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String word) {
        if (owner.listener != null)
            owner.listener.onTextResult(word);
    }
}
