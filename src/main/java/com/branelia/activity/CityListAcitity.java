package com.branelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.branelia.AppConst;
import com.branelia.R;
import com.branelia.adapter.CityListAdapter;
import com.branelia.item.CityItem;
import com.branelia.manager.AreasManager;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * City picker. Picking a city opens its districts (DistrictListAcitity); the chosen province, city
 * and district come back as RESULT_OK with "extra0", "extra1" and "extra2". The user's location, as
 * the app's statistics ask AMap for it, is shown as the first row once it arrives.
 */
public class CityListAcitity extends BaseFragmentActivity {

	@ResId(R.id.area_back_btn)
	private View backButton;

	@ResId(R.id.area_close_btn)
	private View closeButton;

	@ResId(R.id.area_search_input)
	EditText searchInput;

	@ResId(R.id.area_list)
	ListView listView;

	AreasManager areasManager;
	CityListAdapter adapter;
	private CityListLoadTask loadTask;
	private LocationManagerProxy locationManager;

	/**
	 * Loads the cities whose name contains the search text; an empty text loads them all.
	 */
	final void loadCities(String searchName) {
		cancelTask(loadTask);
		loadTask = new CityListLoadTask(this);
		loadTask.execute(searchName);
	}

	/**
	 * Back clears a search first; without one it closes the picker.
	 */
	final void onBackClick() {
		if (searchInput.getText().length() > 0) {
			searchInput.setText("");
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		onBackClick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		Injector.inject(this);

		adapter = new CityListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (adapter.isMyLocationItem(position)) {
					return;
				}
				CityItem item = (CityItem) adapter.getItem(position);
				Intent intent = new Intent(CityListAcitity.this, DistrictListAcitity.class);
				intent.putExtra("extra0", item.province);
				intent.putExtra("extra1", item.name);
				startActivityForResult(intent, AppConst.REQUEST_DISTRICT);
			}
		});
		backButton.setOnClickListener(new CityListBackListener(this));
		closeButton.setOnClickListener(new CityListCloseListener(this));
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				loadCities(s.toString().trim());
			}
		});
		loadCities("");
		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.setGpsEnable(false);
		locationManager.requestLocationUpdates("lbs", 15 * 1000, 15, new AMapLocationListener() {
			@Override
			public void onLocationChanged(android.location.Location location) {
			}

			@Override
			public void onLocationChanged(AMapLocation location) {
				adapter.setMyLocation(location);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The district list answers with province, city and district, which are passed on as they are.
		if (requestCode == AppConst.REQUEST_DISTRICT && resultCode == RESULT_OK && data != null) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		cancelTask(loadTask);
		locationManager.destroy();
		super.onDestroy();
	}
}
