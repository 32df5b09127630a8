/*
 * Click handler that closes the library detail screen by finishing its activity.
 */
package com.branelia.library;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener{
	final MooreLibraryDetailActivity activity;
	FinishClickListener(MooreLibraryDetailActivity _a){
		activity = _a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
