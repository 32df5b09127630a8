package com.branelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the adapter's items in a vertical column, the current one in the middle band.
 * A drag scrolls item by item (each item passed tells the changing listeners), a fling keeps
 * going and a release settles on the nearest item (WheelGestureListener, WheelScrollHandler).
 * Without cyclic the wheel stops at the first and last item; with it, it wraps.
 */
public class WheelView extends View {
	/** Message that drives a scroll; when it ends the wheel is justified. */
	static final int MESSAGE_SCROLL = 0;
	/** Message that drives a justification; when it ends scrolling finishes. */
	static final int MESSAGE_JUSTIFY = 1;
	private static final int SCROLLING_DURATION = 400;
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	private static final int VISIBLE_ITEMS = 5;
	private static final int ITEM_COLOR = 0xFF777777;
	private static final int VALUE_COLOR = 0xFF111111;
	private static final int BAND_COLOR = 0x22000000;
	private static final int BAND_LINE_COLOR = 0xFF999999;

	WheelAdapter adapter;
	int currentItem = 0;
	boolean isCyclic = false;
	boolean isScrollingPerformed;
	/** Pixels the column is moved from the current item's place (positive: moved down). */
	int scrollingOffset;
	int lastScrollY;
	Scroller scroller;
	final Handler animationHandler = new WheelScrollHandler(this);
	/** Space left and right of the texts, in pixels. */
	public int padding;

	private String label;
	private final int itemHeight;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	private final GestureDetector gestureDetector;
	private final List<OnWheelValueChangedListener> changingListeners = new ArrayList<OnWheelValueChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				context.getResources().getDisplayMetrics());
		padding = (int) spacing;
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(ITEM_COLOR);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(textSize);
		valuePaint.setColor(VALUE_COLOR);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics metrics = valuePaint.getFontMetrics();
		// Some renderers report no metrics; the line is then at least the text size.
		itemHeight = (int) Math.ceil(Math.max(metrics.descent - metrics.ascent, textSize) + 2 * spacing);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
	}

	/** Sets the items; the adapter's default index, when valid, becomes the current item. */
	public void setAdapter(WheelAdapter wheelAdapter) {
		adapter = wheelAdapter;
		scrollingOffset = 0;
		int count = adapter != null ? adapter.getItemsCount() : 0;
		int defaultIndex = adapter != null ? adapter.getDefaultIndex() : -1;
		if (defaultIndex >= 0 && defaultIndex < count) {
			currentItem = defaultIndex;
		} else if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		isCyclic = cyclic;
		invalidate();
	}

	/** Text drawn right of the current item, e.g. a unit. */
	public void setLabel(String newLabel) {
		label = newLabel;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelValueChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes the item current and tells the changing listeners. An index out of range wraps on a
	 * cyclic wheel and is ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			scrollingOffset = 0;
			for (OnWheelValueChangedListener listener : changingListeners) {
				listener.onValueChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	int getItemHeight() {
		return itemHeight;
	}

	/** Moves the column by delta pixels; each whole item passed changes the current item. */
	void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		scrollingOffset += delta;
		int count = scrollingOffset / itemHeight;
		int position = currentItem - count;
		int itemCount = adapter.getItemsCount();
		if (isCyclic) {
			position = ((position % itemCount) + itemCount) % itemCount;
		} else if (position < 0) {
			count = currentItem;
			position = 0;
		} else if (position >= itemCount) {
			count = currentItem - itemCount + 1;
			position = itemCount - 1;
		}
		int offset = scrollingOffset;
		setCurrentItem(position);
		scrollingOffset = offset - count * itemHeight;
		// Past the ends the column may stretch at most one wheel height.
		if (getHeight() > 0) {
			scrollingOffset = Math.max(-getHeight(), Math.min(getHeight(), scrollingOffset));
		}
		invalidate();
	}

	/**
	 * Settles on the nearest item: past half an item moves on to the next one in that direction
	 * when there is one, else the column springs back.
	 */
	void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int target = 0;
		if (offset > itemHeight / 2 && (isCyclic || currentItem > 0)) {
			target = itemHeight;
		} else if (offset < -itemHeight / 2 && (isCyclic || currentItem < adapter.getItemsCount() - 1)) {
			target = -itemHeight;
		}
		int distance = offset - target;
		if (Math.abs(distance) > MIN_DELTA_FOR_SCROLLING) {
			scroller.startScroll(0, 0, 0, distance, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			if (distance != 0) {
				doScroll(-distance);
			}
			finishScrolling();
		}
	}

	void startScrolling() {
		isScrollingPerformed = true;
	}

	/** Ends a scroll; a leftover of a pixel or less is dropped. */
	void finishScrolling() {
		isScrollingPerformed = false;
		if (Math.abs(scrollingOffset) <= MIN_DELTA_FOR_SCROLLING) {
			scrollingOffset = 0;
		}
		invalidate();
	}

	void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (!gestureDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	private String itemText(int index) {
		int count = adapter.getItemsCount();
		if (isCyclic && count > 0) {
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float textWidth = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getItemsCount(); i++) {
				String text = adapter.getItem(i);
				if (text != null) {
					textWidth = Math.max(textWidth, valuePaint.measureText(text));
				}
			}
		}
		if (label != null && label.length() > 0) {
			textWidth += padding + valuePaint.measureText(label);
		}
		int width = (int) Math.ceil(textWidth) + 2 * padding + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
		int bandTop = centerY - itemHeight / 2;
		bandPaint.setColor(BAND_COLOR);
		canvas.drawRect(0, bandTop, getWidth(), bandTop + itemHeight, bandPaint);
		bandPaint.setColor(BAND_LINE_COLOR);
		canvas.drawLine(0, bandTop, getWidth(), bandTop, bandPaint);
		canvas.drawLine(0, bandTop + itemHeight, getWidth(), bandTop + itemHeight, bandPaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float baselineShift = -(valuePaint.descent() + valuePaint.ascent()) / 2;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = itemText(currentItem + i);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset + baselineShift;
			canvas.drawText(text, centerX, y, i == 0 ? valuePaint : itemPaint);
		}
		if (label != null && label.length() > 0) {
			String value = itemText(currentItem);
			float valueWidth = value != null ? valuePaint.measureText(value) : 0;
			float labelX = centerX + valueWidth / 2 + padding + valuePaint.measureText(label) / 2;
			canvas.drawText(label, labelX, centerY + baselineShift, valuePaint);
		}
	}
}
