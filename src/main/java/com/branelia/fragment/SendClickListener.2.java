package com.branelia.fragment;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final HDClassgroupFragment fragment;

    SendClickListener(HDClassgroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Empty input sends nothing. Whitespace-only text is still sent, because it is not
        // trimmed.
        if (fragment.commentEdit.getText().toString() != null
                && !fragment.commentEdit.getText().toString().equals("")) {
            this.fragment.sendTextComment(2, fragment.commentEdit.getText().toString());
        }
    }
}
