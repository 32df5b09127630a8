// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library): a ListView inside a
// refreshable container. XML attributes go to both, as in the library, so list attributes such as
// android:divider reach the ListView. As in the library, the list holds one header row (where the
// library's loading layout shows while refreshing; empty here), so the positions the list reports count it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// The container keeps the XML id, so lookups by that id find the container.
		listView.setId(android.R.id.list);
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}
}
