package com.branelia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.branelia.StyleableIds;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's items out left to right and scrolls sideways. Only the items on
 * screen are views; those that scroll off are handed back to the adapter as convert views.
 * A tap on an item reports it to the item click and item selected listeners, a long press to the
 * long click listener (see HorizontalListGestureListener). Attributes (StyleableIds.HorizontalListView):
 * android:divider drawn between items, dividerWidth the gap it fills, and android:fadingEdgeLength
 * and android:requiresFadingEdge for the fading edges.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	/** Flag value of android:requiresFadingEdge="horizontal". */
	private static final int FADING_EDGE_HORIZONTAL = 0x1000;

	ListAdapter adapter;
	/** Adapter position just left of the first child, so the first child is leftViewIndex + 1. */
	int leftViewIndex = -1;
	/** Adapter position of the next view to add on the right. */
	private int rightViewIndex = 0;
	/** Scroll position that the children are laid out at. */
	private int currentX;
	/** Scroll position wanted by drags and flings; the next layout moves the children there. */
	int targetScrollX;
	/** Largest scroll position, known once the last item has been laid out. */
	private int maxX = Integer.MAX_VALUE;
	/** Left edge of the first child, relative to this view's left padding. */
	private int displayOffset = 0;
	/** Set when the adapter's data changed; the next layout rebuilds the children. */
	boolean dataChanged = false;
	private int selectedPosition = INVALID_POSITION;

	OnItemClickListener itemClickListener;
	OnItemLongClickListener itemLongClickListener;
	OnItemSelectedListener itemSelectedListener;

	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Queue<View> removedViews = new LinkedList<View>();
	private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);
	private final Rect dividerBounds = new Rect();
	private Drawable divider;
	private int dividerWidth;

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.HorizontalListView);
		divider = a.getDrawable(StyleableIds.HorizontalListView_android_divider);
		dividerWidth = a.getDimensionPixelSize(StyleableIds.HorizontalListView_dividerWidth, 0);
		if (a.hasValue(StyleableIds.HorizontalListView_android_fadingEdgeLength)) {
			setFadingEdgeLength(a.getDimensionPixelSize(StyleableIds.HorizontalListView_android_fadingEdgeLength, 0));
		}
		int fadingEdge = a.getInt(StyleableIds.HorizontalListView_android_requiresFadingEdge, 0);
		setHorizontalFadingEdgeEnabled((fadingEdge & FADING_EDGE_HORIZONTAL) != 0);
		a.recycle();
		setWillNotDraw(false);
	}

	private synchronized void initView() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		targetScrollX = 0;
		maxX = Integer.MAX_VALUE;
	}

	/** Drops every child and scrolls back to the first item. */
	synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		removedViews.clear();
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		selectedPosition = INVALID_POSITION;
		reset();
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		itemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	/** The view of the selected item while it is on screen, else null. */
	@Override
	public View getSelectedView() {
		int index = selectedPosition - (leftViewIndex + 1);
		if (selectedPosition == INVALID_POSITION || index < 0 || index >= getChildCount()) {
			return null;
		}
		return getChildAt(index);
	}

	/**
	 * Selects the item and scrolls so that it starts at the left edge (as far as the list can
	 * scroll). Items are taken to be as wide as the first child on screen.
	 */
	@Override
	public void setSelection(int position) {
		selectedPosition = position;
		View first = getChildAt(0);
		if (first == null) {
			return;
		}
		synchronized (this) {
			scroller.forceFinished(true);
			targetScrollX = Math.max(0, position * (first.getMeasuredWidth() + dividerWidth));
		}
		requestLayout();
	}

	/** Whether the first item starts at the left edge (true for an empty list). */
	public boolean isAtStart() {
		return adapter == null || adapter.getCount() == 0 || (leftViewIndex < 0 && targetScrollX <= 0);
	}

	/** Whether the last item ends at the right edge (true for an empty list). */
	public boolean isAtEnd() {
		return adapter == null || adapter.getCount() == 0 || targetScrollX >= maxX;
	}

	/**
	 * With a height that is not exact, the list is as tall as its first item plus padding.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = firstItemHeight(this, adapter, heightMeasureSpec);
		if (height >= 0) {
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	/**
	 * The height of a horizontal list whose height is not exact: its first item's plus padding
	 * (at most the given size); -1 when the height is exact or there is no item.
	 */
	static int firstItemHeight(ViewGroup list, ListAdapter adapter, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY || adapter == null || adapter.getCount() == 0) {
			return -1;
		}
		// A fresh view, so the measured sizes of the children on screen stay as laid out.
		View first = adapter.getView(0, null, list);
		ViewGroup.LayoutParams params = first.getLayoutParams();
		int childHeightSpec = params != null && params.height >= 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
		int height = first.getMeasuredHeight() + list.getPaddingTop() + list.getPaddingBottom();
		if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		return height;
	}

	private int contentHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	private void addAndMeasureChild(View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		addViewInLayout(child, viewPos, params, true);
		int widthSpec;
		if (params.width >= 0) {
			widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
		} else if (params.width == LayoutParams.MATCH_PARENT) {
			widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
		} else {
			widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
		}
		int heightSpec;
		if (params.height >= 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		} else if (params.height == LayoutParams.MATCH_PARENT) {
			heightSpec = MeasureSpec.makeMeasureSpec(contentHeight(), MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(contentHeight(), MeasureSpec.AT_MOST);
		}
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// Rebuilds the children from the new data at the same scroll position.
			int oldX = currentX;
			initView();
			removeAllViewsInLayout();
			targetScrollX = oldX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			targetScrollX = scroller.getCurrX();
		}
		if (targetScrollX <= 0) {
			targetScrollX = 0;
			scroller.forceFinished(true);
		}
		if (targetScrollX >= maxX) {
			targetScrollX = maxX;
			scroller.forceFinished(true);
		}
		int dx = currentX - targetScrollX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = targetScrollX;
		if (!scroller.isFinished() || currentX > maxX) {
			// A running fling, or data that shrank below the kept position, needs another pass.
			post(new HorizontalListLayoutRunnable(this));
		}
	}

	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight() - getPaddingLeft() + dividerWidth;
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft() - getPaddingLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		int visibleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		while (rightEdge + dx < visibleWidth && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				maxX = Math.max(0, currentX + rightEdge - visibleWidth);
			}
			rightEdge += dividerWidth;
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, 0);
			int width = child.getMeasuredWidth() + dividerWidth;
			leftEdge -= width;
			displayOffset -= width;
			leftViewIndex--;
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dividerWidth + dx <= getPaddingLeft()) {
			displayOffset += child.getMeasuredWidth() + dividerWidth;
			removedViews.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth() - getPaddingRight()) {
			removedViews.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() == 0) {
			return;
		}
		displayOffset += dx;
		int left = getPaddingLeft() + displayOffset;
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			child.layout(left, top, left + width, top + child.getMeasuredHeight());
			left += width + dividerWidth;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (divider == null || dividerWidth <= 0) {
			return;
		}
		for (int i = 0; i < getChildCount() - 1; i++) {
			View child = getChildAt(i);
			dividerBounds.set(child.getRight(), getPaddingTop(), child.getRight() + dividerWidth,
					getHeight() - getPaddingBottom());
			divider.setBounds(dividerBounds);
			divider.draw(canvas);
		}
	}

	@Override
	protected float getLeftFadingEdgeStrength() {
		int length = getHorizontalFadingEdgeLength();
		return length <= 0 ? 0 : Math.min(1f, currentX / (float) length);
	}

	@Override
	protected float getRightFadingEdgeStrength() {
		int length = getHorizontalFadingEdgeLength();
		if (length <= 0 || maxX == Integer.MAX_VALUE) {
			return length <= 0 ? 0 : 1f;
		}
		return Math.min(1f, (maxX - currentX) / (float) length);
	}

	/** Children still get the touch; the gesture detector sees it too, for scrolls and taps. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	/** A touch stops a running fling. */
	boolean onDown(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			int max = maxX == Integer.MAX_VALUE ? Integer.MAX_VALUE / 2 : maxX;
			scroller.fling(targetScrollX, 0, (int) -velocityX, 0, 0, max, 0, 0);
		}
		requestLayout();
		return true;
	}

	/** Whether the event (in the list's coordinates) falls on the child. */
	static boolean isEventWithinView(HorizontalListView listView, MotionEvent e, View child) {
		Rect bounds = new Rect();
		child.getHitRect(bounds);
		int x = (int) e.getX() + listView.getScrollX();
		int y = (int) e.getY() + listView.getScrollY();
		return bounds.contains(x, y);
	}
}
