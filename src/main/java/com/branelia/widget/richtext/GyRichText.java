package com.branelia.widget.richtext;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView built from pieces of text, each with its own size and colour and its own click
 * listener. A touch on a piece highlights it (half transparent) while pressed; releasing on the same
 * piece calls its listener with the piece's text. append is the one way in; addClickableText and
 * addText are other names for it, and reset another name for clear.
 */
public class GyRichText extends TextView {
	private RichTextSpan pressedSpan;

	public GyRichText(Context context) {
		super(context);
	}

	public GyRichText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Removes all pieces. */
	public void clear() {
		pressedSpan = null;
		setText("");
	}

	public void reset() {
		clear();
	}

	/**
	 * Adds a piece at the end. A size of 0 or less keeps the view's text size; a null listener
	 * makes a piece that only shows.
	 */
	public void append(CharSequence text, float size, int color, OnRichTextClickListener listener) {
		SpannableString piece = new SpannableString(text);
		RichTextSpan span = new RichTextSpan();
		span.setText(text);
		// The pressed colour is the same colour at half opacity.
		span.setColors(color, (color & 0x00FFFFFF) | ((Color.alpha(color) / 2) << 24));
		span.setTextSize(getContext(), size);
		span.setClickListener(listener);
		piece.setSpan(span, 0, piece.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		append(piece);
	}

	public void addClickableText(CharSequence text, float size, int color, OnRichTextClickListener listener) {
		append(text, size, color, listener);
	}

	public void addText(CharSequence text, float size, int color, GyRichTextListener listener) {
		append(text, size, color, listener == null ? null : new ListenerBridge(listener));
	}

	/** The piece under the touch point, or null. */
	private RichTextSpan spanAt(MotionEvent event) {
		Layout layout = getLayout();
		if (layout == null || !(getText() instanceof Spanned)) {
			return null;
		}
		int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
		int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
		int line = layout.getLineForVertical(y);
		if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
			return null;
		}
		int offset = layout.getOffsetForHorizontal(line, x);
		// The nearest boundary may lie right of the point; the character under it starts before.
		if (offset > layout.getLineStart(line) && layout.getPrimaryHorizontal(offset) > x) {
			offset--;
		}
		RichTextSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, RichTextSpan.class);
		for (RichTextSpan span : spans) {
			Spanned text = (Spanned) getText();
			// getSpans also returns a span that ends at the offset; only one that holds it counts.
			if (text.getSpanStart(span) <= offset && offset < text.getSpanEnd(span)) {
				return span;
			}
		}
		return null;
	}

	private void setPressedSpan(RichTextSpan span) {
		if (pressedSpan != null) {
			pressedSpan.highlighted = false;
		}
		pressedSpan = span;
		if (span != null) {
			span.highlighted = true;
		}
		// The spans' colours are read at drawing.
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			RichTextSpan span = spanAt(event);
			if (span == null) {
				return super.onTouchEvent(event);
			}
			setPressedSpan(span);
			return true;
		case MotionEvent.ACTION_UP:
			RichTextSpan released = pressedSpan;
			if (released == null) {
				return super.onTouchEvent(event);
			}
			setPressedSpan(null);
			if (released == spanAt(event)) {
				released.onClick(this);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (pressedSpan != null) {
				setPressedSpan(null);
				return true;
			}
			return super.onTouchEvent(event);
		default:
			return pressedSpan != null || super.onTouchEvent(event);
		}
	}

	/** Lets an addText listener take the clicks of a piece. */
	static class ListenerBridge implements OnRichTextClickListener {
		final GyRichTextListener listener;

		ListenerBridge(GyRichTextListener listener) {
			this.listener = listener;
		}

		@Override
		public void onTextClick(View widget, String titleStr) {
			listener.onClick(widget, titleStr);
		}
	}
}
