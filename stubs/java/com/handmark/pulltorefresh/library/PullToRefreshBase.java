// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library), which no registry
// serves: a container around one scrolling view. A drag past the start edge (down at the top, or
// right at the left edge) or past the end edge (up at the bottom, or left at the right edge) that
// is released far enough calls the refresh listener; onRefreshComplete ends the refresh. Only the
// members the app calls are here. Its XML attributes are the PullToRefresh_* entries of
// com.branelia.StyleableIds (declared in res/values/attrs.xml); ptrMode and the view background are
// read, the loading-layout styling attributes have nothing to style here.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.branelia.StyleableIds;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Which edges may be pulled. The int values are those of the ptrMode attribute.
	 */
	public enum Mode {
		DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3);

		private final int intValue;

		Mode(int intValue) {
			this.intValue = intValue;
		}

		/** An unknown value gives the library's default, PULL_FROM_START. */
		static Mode mapIntToValue(int value) {
			for (Mode mode : values()) {
				if (mode.intValue == value) {
					return mode;
				}
			}
			return PULL_FROM_START;
		}

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** Called for a refresh from either edge. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Told which edge was pulled: the start edge is "down", the end edge is "up". */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** The content moves by half the finger's distance. */
	private static final float FRICTION = 2.0f;
	/** How far (in dp) the content must be pulled before a release refreshes. */
	private static final int REFRESH_DISTANCE_DP = 40;

	private final T refreshableView;
	private final int touchSlop;
	private final int refreshDistance;
	private Mode mode = Mode.PULL_FROM_START;
	private boolean refreshing;
	private boolean beingDragged;
	private boolean pullingFromStart;
	private float initialMotion;
	private float initialOpposite;
	private float lastMotion;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(getPullOrientation());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshDistance = (int) (REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density + 0.5f);

		refreshableView = createRefreshableView(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PullToRefresh);
		if (a.hasValue(StyleableIds.PullToRefresh_ptrMode)) {
			mode = Mode.mapIntToValue(a.getInteger(StyleableIds.PullToRefresh_ptrMode, 0));
		}
		Drawable background = a.getDrawable(StyleableIds.PullToRefresh_ptrRefreshableViewBackground);
		if (background == null) {
			background = a.getDrawable(StyleableIds.PullToRefresh_ptrAdapterViewBackground);
		}
		if (background != null) {
			refreshableView.setBackground(background);
		}
		a.recycle();
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Makes the view that scrolls inside this container; called once from the constructor. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the content shows its first item at the start edge, so a pull there may begin. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the content shows its last item at the end edge. */
	protected abstract boolean isReadyForPullEnd();

	/** VERTICAL pulls at top and bottom; HORIZONTAL pulls at left and right. */
	protected int getPullOrientation() {
		return VERTICAL;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Ends the refresh started by a pull, so the next pull can refresh again. */
	public final void onRefreshComplete() {
		refreshing = false;
		scrollTo(0, 0);
	}

	private boolean isVertical() {
		return getPullOrientation() == VERTICAL;
	}

	private float along(MotionEvent event) {
		return isVertical() ? event.getY() : event.getX();
	}

	private float across(MotionEvent event) {
		return isVertical() ? event.getX() : event.getY();
	}

	/**
	 * A pull may start only when refreshing is off, the mode allows a pull and the content is at
	 * the pulled edge. A drag toward the start edge pulls from the start, one away from it from the
	 * end.
	 */
	private boolean tryStartDrag(MotionEvent event) {
		if (refreshing || mode == Mode.DISABLED) {
			return false;
		}
		float diff = along(event) - initialMotion;
		float oppositeDiff = Math.abs(across(event) - initialOpposite);
		if (Math.abs(diff) <= touchSlop || Math.abs(diff) <= oppositeDiff) {
			return false;
		}
		if (diff > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
			pullingFromStart = true;
		} else if (diff < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
			pullingFromStart = false;
		} else {
			return false;
		}
		lastMotion = along(event);
		beingDragged = true;
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialMotion = lastMotion = along(event);
			initialOpposite = across(event);
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				tryStartDrag(event);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		default:
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the touch (for example an empty area).
			initialMotion = lastMotion = along(event);
			initialOpposite = across(event);
			beingDragged = false;
			return mode != Mode.DISABLED && !refreshing;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged && !tryStartDrag(event)) {
				return false;
			}
			lastMotion = along(event);
			pullBy(pulledDistance());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!beingDragged) {
				return false;
			}
			beingDragged = false;
			boolean farEnough = Math.abs(pulledDistance()) >= refreshDistance;
			pullBy(0);
			if (farEnough && event.getActionMasked() == MotionEvent.ACTION_UP) {
				startRefresh();
			}
			return true;
		default:
			return beingDragged;
		}
	}

	/** How far the content is moved: negative when pulled from the start, positive from the end. */
	private int pulledDistance() {
		float diff = initialMotion - lastMotion;
		if (pullingFromStart) {
			return Math.round(Math.min(diff, 0) / FRICTION);
		}
		return Math.round(Math.max(diff, 0) / FRICTION);
	}

	private void pullBy(int distance) {
		if (isVertical()) {
			scrollTo(0, distance);
		} else {
			scrollTo(distance, 0);
		}
	}

	/** With no listener there is nobody to end the refresh, so nothing starts. */
	private void startRefresh() {
		if (onRefreshListener != null) {
			refreshing = true;
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			refreshing = true;
			if (pullingFromStart) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
