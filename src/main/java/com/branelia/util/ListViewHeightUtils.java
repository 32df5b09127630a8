/*
 * Sizes a horizontal list's height to fit its first item: it builds item 0 fresh from the adapter,
 * measures it with no constraint, and sets the list height to that plus the list's vertical
 * padding.
 */
package com.branelia.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.branelia.widget.HorizontalListView;

public class ListViewHeightUtils {

    public static void adjustHeightToFirstItem(HorizontalListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        if (listAdapter.getView(0, null, listView) == null) {
            return;
        }
        View firstListItem = listAdapter.getView(0, null, listView);
        if (firstListItem.getLayoutParams() == null){
            firstListItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // measure(0, 0) means UNSPECIFIED in both dimensions, so the item reports its natural
        // height.
        firstListItem.measure(0, 0);
        int totalHeight = 0;
        totalHeight += firstListItem.getMeasuredHeight();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: a 120 px item with 8 px top and 8 px bottom padding gives a height of 136.
        params.height = totalHeight + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

}
