/*
 * Clickable text span that paints its text in a normal or highlighted colour and background, and
 * passes clicks, with its text, to a listener. The highlighted flag picks which colour and
 * background pair updateDrawState applies. The setters configure the span before it is drawn.
 */
package com.branelia.widget.richtext;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyrerex.lib.utils.GyLog;

class RichTextSpan extends ClickableSpan {
    protected boolean highlighted;

    private CharSequence text;
    private int normalColor;
    private int highlightColor;

    private int normalBgColor;	//普通背景色
    private int highlightBgColor;	//高亮背景色

    private float textSize = 0;

    private OnRichTextClickListener clickListener;

    public void setColors(int normalColor, int highlightColor){
        this.normalColor = normalColor;
        this.highlightColor = highlightColor;
    }

    public void setTextSize(Context ctx, float pixelSize){
        this.textSize = pixelSize;
    }

    public void setClickListener(OnRichTextClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        GyLog.d("------------------------GyTextSpan onClick..." + text + ", " + clickListener);
        // A null text is reported as the literal string "null", not as null.
        if(clickListener != null)
            clickListener.onTextClick(widget, text != null ? text.toString() : "null");
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(highlighted ? highlightColor : normalColor);

        paint.bgColor = highlighted ? highlightBgColor : normalBgColor;

        // Only a positive size overrides the paint, so the default 0 keeps the size the layout
        // already set.
        if(textSize > 0){
            paint.setTextSize(textSize);
        }
    }
}
