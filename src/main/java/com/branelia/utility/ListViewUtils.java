/*
 * Sets a HorizontalListView's height to its top and bottom padding plus the measured height of the
 * first adapter item, which stands for the height of the whole row.
 */
package com.branelia.utility;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.branelia.widget.HorizontalListView;

public class ListViewUtils {

	public static void meassureListViewHeigth(HorizontalListView hlv) {
		// 获取ListView对应的Adapter
		ListAdapter adapter = hlv.getAdapter();

		// getView(0) is called here only for the null test; the item that is measured comes from a
		// second call.
		if (adapter != null && adapter.getView(0, null, hlv) != null) {
			int totalHeight = 0;
			// 以第一项的高度作为列表高度
			View listItem = adapter.getView(0, null, hlv);
			if (listItem.getLayoutParams() == null)
				listItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so the item reports its
			// natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();

			ViewGroup.LayoutParams params = hlv.getLayoutParams();
			params.height = hlv.getPaddingTop() + totalHeight + hlv.getPaddingBottom();
			hlv.setLayoutParams(params);
		}
	}

}
