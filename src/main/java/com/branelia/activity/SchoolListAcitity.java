package com.branelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.api.ClassApi;
import com.branelia.network.model.HDSchoolModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * School picker for the province, city and district given as "extra0" to "extra2"
 * (getSchoolListByArea_v2). The default school always comes first. A pick answers RESULT_OK with
 * the HDSchoolModel as the Serializable "extra0".
 */
public class SchoolListAcitity extends BaseFragmentActivity {

	@ResId(R.id.area_title)
	private TextView titleView;

	@ResId(R.id.area_close_btn)
	private View closeButton;

	@ResId(R.id.area_list)
	ListView listView;

	/** Every school loaded, the default school first. */
	final ArrayList<HDSchoolModel> schoolList = new ArrayList<HDSchoolModel>();
	/** The schools the list shows. */
	final ArrayList<HDSchoolModel> displayList = new ArrayList<HDSchoolModel>();
	HDSchoolModel defaultSchool;
	SchoolListAdapter adapter;

	private String province;
	private String city;
	private String district;

	/**
	 * Shows every loaded school.
	 */
	final void refreshList() {
		displayList.clear();
		displayList.addAll(schoolList);
		adapter.notifyDataSetChanged();
	}

	final void loadSchools() {
		showLoading(true);
		ClassApi.getSchoolListByArea(province, city, district, new SchoolListHttpCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_list);
		Injector.inject(this);

		province = getIntent().getStringExtra("extra0");
		city = getIntent().getStringExtra("extra1");
		district = getIntent().getStringExtra("extra2");
		titleView.setText(district);

		defaultSchool = new HDSchoolModel();
		defaultSchool.id = 0;
		defaultSchool.name = getString(R.string.guagua_school);

		adapter = new SchoolListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("extra0", displayList.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		closeButton.setOnClickListener(new SchoolListCloseListener(this));
		loadSchools();
	}
}
