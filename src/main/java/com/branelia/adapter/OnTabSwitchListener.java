/*
 * Callback FragmentSwitcher fires after a tab change, with the checked view id and its index.
 */
package com.branelia.adapter;

import android.widget.RadioGroup;

public interface OnTabSwitchListener {
	public void onTabChanged(RadioGroup radioGroup, int checkedId, int index);
}
