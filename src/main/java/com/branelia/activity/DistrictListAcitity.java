/*
 * Reads the province and city from the starting intent, loads that city's districts from
 * AreasManager into one list, and shows that list through an inline adapter. A tap on a row
 * finishes this screen with the province, the city and the chosen district. The close button goes
 * to DistrictListCloseListener, and an empty list shows the notify_no_relative_city text.
 */
package com.branelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.manager.AreasManager;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * District picker for the province and city given as "extra0" and "extra1". A pick answers
 * RESULT_OK with province, city and district in "extra0", "extra1" and "extra2".
 */
public class DistrictListAcitity extends BaseFragmentActivity {

	@ResId(R.id.area_title)
	private TextView titleView;

	@ResId(R.id.area_close_btn)
	private View closeButton;

	@ResId(R.id.area_list)
	ListView listView;

	String province;
	String city;
	/**
	 * Filled only in onCreate and never changed after that, so the adapter and the click handler
	 * always read the same positions.
	 */
	final ArrayList<String> districts = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_district_list);
		// Runs after setContentView so the @ResId views exist in the inflated layout before
		// titleView and listView are used below.
		Injector.inject(this);

		province = getIntent().getStringExtra("extra0");
		city = getIntent().getStringExtra("extra1");
		titleView.setText(city);
		// getDistricts must not return null here, because addAll throws on a null collection.
		districts.addAll(new AreasManager(this).getDistricts(province, city));

		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return districts.size();
			}

			@Override
			public Object getItem(int position) {
				return districts.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// Only a new row is inflated. Because the text is set again on every call, a
					// recycled row never shows a stale district.
					convertView = LayoutInflaterUtils.inflate(DistrictListAcitity.this, R.layout.item_district, null);
				}
				((TextView) convertView.findViewById(R.id.district_name)).setText(districts.get(position));
				return convertView;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("extra0", province);
				data.putExtra("extra1", city);
				// The click position indexes districts directly, because getCount and getItem use
				// that same list.
				data.putExtra("extra2", districts.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		closeButton.setOnClickListener(new DistrictListCloseListener(this));
		// Shown in place of the list when districts is empty.
		constructEmptyView(listView, getString(R.string.notify_no_relative_city));
	}
}
