/*
 * Toggles the main button row between shown and hidden, swaps the fold icon to match, and reports
 * every click.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class MainFoldClickListener implements View.OnClickListener {   
	final MainActivity activity;
	
	MainFoldClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// needsRefresh serves here as the folded state: true means the row is hidden, so this
		// click unfolds it and sets it false.
		if (activity.needsRefresh) {
			activity.mainBtnLayout.setVisibility(View.VISIBLE);
			activity.foldBtn.setImageResource(R.drawable.main_btn_fold);
			activity.needsRefresh = false;
		} else {
			activity.mainBtnLayout.setVisibility(View.GONE);
			activity.foldBtn.setImageResource(R.drawable.main_btn_unfold);
			activity.needsRefresh = true;
		}
		
		// Outside the if, so both branches report.
		StatReporter.getInstance().reportClick(activity, StatParams.actionParam29);
	}
}
