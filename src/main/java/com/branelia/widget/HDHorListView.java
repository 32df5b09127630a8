package com.branelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A horizontal list that scrolls by drag and fling and pages by setSelection: with a circle count
 * of n, setSelection(i) scrolls to the start of the group of n items holding item i (a count of 1
 * puts item i at the left edge). Taps go to the item click listener through
 * HorListViewGestureListener, or to the view's own click listener when no item takes them. A
 * disabled list ignores touch.
 */
public class HDHorListView extends AdapterView<ListAdapter> {
	ListAdapter adapter;
	/** Adapter position of the first child. */
	int firstPosition = 0;
	/** Scroll position wanted by drags, flings and setSelection. */
	int scrollOffset = 0;
	/** Scroll position that the children are laid out at. */
	private int layoutOffset = 0;
	/** Largest scroll position, known once the last item has been laid out. */
	private int maxOffset = Integer.MAX_VALUE;
	/** Set when the data changed; the next layout rebuilds the children at the same scroll. */
	boolean dataChanged = false;
	/** False until the children on screen come from the adapter's current data. */
	boolean dataValid = false;
	/** Set when a touch stopped a fling; that touch then clicks nothing. */
	boolean layoutBlocked = false;
	View.OnClickListener emptyViewClickListener;
	GestureDetector gestureDetector;

	private ScrollState currentScrollState = ScrollState.SCROLL_STATE_IDLE;
	private int circleCounts = 1;
	private int selectedPosition = INVALID_POSITION;
	/** Set by setSelection before any item was laid out; the first layout then scrolls. */
	private boolean selectionWaiting = false;
	private View pressedChild;
	private final Scroller scroller;
	private final Queue<View> recycledViews = new LinkedList<View>();
	private final HorListViewDataObserver dataObserver = new HorListViewDataObserver(this);

	public HDHorListView(Context context) {
		this(context, null);
	}

	public HDHorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorListViewGestureListener(this));
		setOnTouchListener(new HorListViewTouchListener(this));
	}

	/** Gives the view's click listener to taps that hit no item. */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		emptyViewClickListener = listener;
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
		resetState();
		clearRecycler();
		removeAllViewsInLayout();
		firstPosition = 0;
		scrollOffset = 0;
		layoutOffset = 0;
		maxOffset = Integer.MAX_VALUE;
		dataValid = false;
		requestLayout();
	}

	/** How many items setSelection pages by (at least 1). */
	public void setCircleCounts(int counts) {
		circleCounts = Math.max(1, counts);
	}

	@Override
	public View getSelectedView() {
		int index = selectedPosition - firstPosition;
		return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
	}

	/**
	 * Scrolls to the group of circle-count items that holds the position. Items are taken to be as
	 * wide as the first one; before the first layout the scroll waits for it.
	 */
	@Override
	public void setSelection(int position) {
		selectedPosition = position;
		if (getChildCount() == 0) {
			selectionWaiting = true;
		} else {
			applySelection();
		}
		requestLayout();
	}

	private void applySelection() {
		selectionWaiting = false;
		int groupStart = (selectedPosition / circleCounts) * circleCounts;
		scroller.forceFinished(true);
		scrollOffset = Math.max(0, groupStart * getChildAt(0).getMeasuredWidth());
	}

	/** Unpresses the item a touch pressed. */
	void resetState() {
		if (pressedChild != null) {
			pressedChild.setPressed(false);
			pressedChild = null;
		}
	}

	/** Forgets the views kept for reuse, so none from old data comes back. */
	void clearRecycler() {
		recycledViews.clear();
	}

	void setCurrentScrollState(ScrollState state) {
		currentScrollState = state;
	}

	/** While scrolling, the parents may not take the touch away (e.g. a vertical list around it). */
	static void setScrolling(HDHorListView view, boolean isScrolling) {
		ViewParent parent = view.getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(isScrolling);
		}
	}

	/** Ends the touch: an up without a fling goes back to idle, a cancel unpresses the item. */
	static void handleTouchEvent(HDHorListView view, MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP) {
			if (view.scroller.isFinished()) {
				view.setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
			}
			setScrolling(view, false);
		} else if (action == MotionEvent.ACTION_CANCEL) {
			view.resetState();
			setScrolling(view, false);
		}
	}

	boolean onDownEvent(MotionEvent event) {
		layoutBlocked = !scroller.isFinished();
		scroller.forceFinished(true);
		setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
		resetState();
		if (!layoutBlocked) {
			int index = pointToPosition((int) event.getX(), (int) event.getY());
			if (index >= 0) {
				pressedChild = getChildAt(index);
				pressedChild.setPressed(true);
			}
		}
		return true;
	}

	boolean onFlingEvent(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int max = maxOffset == Integer.MAX_VALUE ? Integer.MAX_VALUE / 2 : maxOffset;
		scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, max, 0, 0);
		setCurrentScrollState(ScrollState.SCROLL_STATE_FLING);
		requestLayout();
		return true;
	}

	/** Index of the child under the point (in this view's coordinates), or -1. */
	int pointToPosition(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return i;
			}
		}
		return -1;
	}

	/** Moves the children now by the distance (positive moves the content left); layout follows. */
	void offsetChildren(int distance) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(-distance);
		}
		layoutOffset += distance;
	}

	private void addAndMeasureChild(View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(height,
						params.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
		child.measure(widthSpec, heightSpec);
	}

	/** With a height that is not exact, the list is as tall as its first item plus padding. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = HorizontalListView.firstItemHeight(this, adapter, heightMeasureSpec);
		if (height >= 0) {
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged || !dataValid) {
			// New data: rebuild from the adapter, at the same scroll after a change.
			while (getChildCount() > 0) {
				recycledViews.offer(getChildAt(0));
				removeViewInLayout(getChildAt(0));
			}
			if (!dataChanged) {
				scrollOffset = 0;
			}
			firstPosition = 0;
			layoutOffset = 0;
			maxOffset = Integer.MAX_VALUE;
			dataChanged = false;
			dataValid = true;
		}
		if (selectionWaiting && getChildCount() == 0 && adapter.getCount() > 0) {
			// A selection made before any item was laid out: lay the first items out, then scroll.
			fillRight(getPaddingLeft() - layoutOffset);
			if (getChildCount() > 0) {
				applySelection();
			}
		}
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrX();
		}
		if (scrollOffset > maxOffset) {
			scrollOffset = maxOffset;
			scroller.forceFinished(true);
		}
		if (scrollOffset < 0) {
			scrollOffset = 0;
			scroller.forceFinished(true);
		}
		int dx = layoutOffset - scrollOffset;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(dx);
		}
		layoutOffset = scrollOffset;
		// With no child on screen, item firstPosition (0 after a rebuild) starts at the scroll origin.
		View last = getChildAt(getChildCount() - 1);
		fillRight(last != null ? last.getRight() : getPaddingLeft() - layoutOffset);
		View first = getChildAt(0);
		if (first != null) {
			fillLeft(first.getLeft());
		}
		removeHiddenChildren();
		if (layoutOffset > maxOffset || !scroller.isFinished()) {
			// A running fling, or data that ends before the kept scroll, needs another pass.
			post(new LayoutRequestRunnable(this));
		} else if (currentScrollState == ScrollState.SCROLL_STATE_FLING) {
			setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
		}
	}

	private void fillRight(int rightEdge) {
		int limit = getWidth() - getPaddingRight();
		int position = firstPosition + getChildCount();
		while (rightEdge < limit && position < adapter.getCount()) {
			View child = adapter.getView(position, recycledViews.poll(), this);
			addAndMeasureChild(child, -1);
			layoutChild(child, rightEdge);
			rightEdge += child.getMeasuredWidth();
			if (position == adapter.getCount() - 1) {
				maxOffset = Math.max(0, layoutOffset + rightEdge - limit);
			}
			position++;
		}
	}

	private void fillLeft(int leftEdge) {
		while (leftEdge > getPaddingLeft() && firstPosition > 0) {
			View child = adapter.getView(firstPosition - 1, recycledViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			layoutChild(child, leftEdge);
			firstPosition--;
		}
	}

	private void layoutChild(View child, int left) {
		int top = getPaddingTop();
		child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
	}

	private void removeHiddenChildren() {
		View child = getChildAt(0);
		while (child != null && child.getRight() <= getPaddingLeft() && getChildCount() > 1) {
			recycledViews.offer(child);
			removeViewInLayout(child);
			firstPosition++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() >= getWidth() - getPaddingRight() && getChildCount() > 1) {
			recycledViews.offer(child);
			removeViewInLayout(child);
			child = getChildAt(getChildCount() - 1);
		}
	}
}
