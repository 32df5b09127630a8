/*
 * View holder for one school row. bindViews must run first so the injector fills nameView from the
 * row view. bindView then sets the school name and bolds only the row at position 0.
 */
package com.branelia.activity;

import android.view.View;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDSchoolModel;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class SchoolItemHolder {
	
	final SchoolListAcitity activity;
	@ResId(R.id.district_name)
    TextView nameView;
	
	SchoolItemHolder(SchoolListAcitity activity) {
		this.activity = activity;
	}
	
	void bindView(int position, HDSchoolModel item) {
		nameView.getPaint().setFakeBoldText(position == 0); //设置粗体
		nameView.setText(item.name);
	}
	
	void bindViews(View view) {
		Injector.inject(this, view);
	}
}
