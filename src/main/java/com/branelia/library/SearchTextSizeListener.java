/*
 * Enlarges the label of the selected result tab. Index 0 sets the song tab to 18sp and the sheet
 * tab to 16sp, index 1 swaps the two sizes, and any other index leaves both as they are.
 */
package com.branelia.library;

import android.util.TypedValue;
import android.widget.RadioGroup;

import com.branelia.adapter.OnTabSwitchListener;

class SearchTextSizeListener implements OnTabSwitchListener {

	final MooreSearchResultActivity activity;

	SearchTextSizeListener(MooreSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(RadioGroup rg, int checkedButtonId, int index) {
		switch (index) {
		case 0:
			activity.sheetTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			activity.songTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			break;
		case 1:
			activity.sheetTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			activity.songTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			break;
		}

	}
}
