/*
 * Callback that receives the tapped view and the span's text as a string.
 */
package com.branelia.widget.richtext;

import android.view.View;

public interface OnRichTextClickListener{
    public void onTextClick(View widget, String titleStr);
}
