// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library): the part shared by
// the list and the grid. It passes the adapter, item clicks and scroll events to the inner view and
// tells the last-item listener when scrolling stops with the last item showing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
		implements AbsListView.OnScrollListener {

	private boolean lastItemVisible;
	private AbsListView.OnScrollListener onScrollListener;
	private OnLastItemVisibleListener onLastItemVisibleListener;

	public PullToRefreshAdapterViewBase(Context context) {
		this(context, null);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(this);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/** The listener still gets every scroll event of the inner view. */
	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		onScrollListener = listener;
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The last item counts as visible from the moment the item before it shows.
		lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int state) {
		if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemVisible
				&& onLastItemVisibleListener != null) {
			onLastItemVisibleListener.onLastItemVisible();
		}
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, state);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		if (view.getCount() == 0 || view.getChildCount() == 0) {
			return true;
		}
		View first = view.getChildAt(0);
		return view.getFirstVisiblePosition() == 0 && first.getTop() >= view.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		if (view.getCount() == 0 || view.getChildCount() == 0) {
			return true;
		}
		View last = view.getChildAt(view.getChildCount() - 1);
		return view.getLastVisiblePosition() == view.getCount() - 1
				&& last.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}
}
