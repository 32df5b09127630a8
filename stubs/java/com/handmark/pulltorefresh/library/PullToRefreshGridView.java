// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library): a GridView inside a
// refreshable container. XML attributes go to both, as in the library, so grid attributes such as
// android:numColumns reach the GridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs);
		// The container keeps the XML id, so lookups by that id find the container.
		gridView.setId(android.R.id.list);
		return gridView;
	}
}
