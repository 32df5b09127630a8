/*
 * Finishes the hosting activity on click, which also destroys this fragment along with it.
 */
package com.branelia.fragment;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
	final HDClassgroupFragment fragment;

	FinishActivityClickListener(HDClassgroupFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.getParentActivity().finish();
	}
}
