package com.branelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A HorizontalListView in a pull-to-refresh container: pulling right at the first item is the
 * "pull down" refresh, pulling left at the last item the "pull up" one. XML attributes reach both,
 * so dividerWidth and android:divider style the list.
 */
public class HDPullHorizontalListView extends PullToRefreshBase<HorizontalListView> {

	public HDPullHorizontalListView(Context context) {
		super(context);
	}

	public HDPullHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected HorizontalListView createRefreshableView(Context context, AttributeSet attrs) {
		HorizontalListView listView = new HorizontalListView(context, attrs);
		// The container keeps the XML id, so lookups by that id find the container.
		listView.setId(View.NO_ID);
		return listView;
	}

	@Override
	protected int getPullOrientation() {
		return HORIZONTAL;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().isAtStart();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return getRefreshableView().isAtEnd();
	}
}
