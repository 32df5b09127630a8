/*
 * Background task that builds the city list, optionally filtered by a search string, and hands it
 * to the activity's adapter. onPreExecute shows the loading indicator. doInBackground creates the
 * activity's AreasManager off the UI thread, filters the cities and flags the head of each tag
 * group. onPostExecute then hides the indicator, sets the empty-list text and refreshes the list.
 */
package com.branelia.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branelia.R;
import com.branelia.item.CityItem;
import com.branelia.manager.AreasManager;

import java.util.ArrayList;

class CityListLoadTask  extends AsyncTask<String, Void, Void> {

	final CityListAcitity activity;

	/**
	 * Result passed from the worker thread to onCitiesLoaded; it is assigned only at the end of
	 * doInBackground.
	 */
	private ArrayList<CityItem> loadedItems;
	
	CityListLoadTask(CityListAcitity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(String... params) {
		
		activity.areasManager = new AreasManager();
		ArrayList<CityItem> tmpCities = new ArrayList<CityItem>();
		tmpCities.addAll(activity.areasManager.getSortCityList());
		
		ArrayList<CityItem> filteredItems = new ArrayList<CityItem>();
		
		// A missing or empty first argument means no filter. Otherwise matching is a
		// case-sensitive substring test on the name, so "an" keeps any name containing it
		// anywhere.
		if(params == null || params.length <= 0 || TextUtils.isEmpty(params[0])) {
			filteredItems.addAll(tmpCities);
		} else {
			String searchName = params[0];
			for(CityItem item : tmpCities) {
				if(item.name.indexOf(searchName) != -1) {
					filteredItems.add(item);
				}
			}
		}

		// mark the first item of each tag group
		String tag = "";
		// An item is flagged when its tag differs from the tag before it. Tags A, A, B flag the
		// first and third items, so the flags mark the heads of runs of equal tags.
		for(CityItem item : filteredItems) {
			if(! item.tag.equals(tag)) {
				tag = item.tag;
				item.isFirst = true;
			}
		}
		
		// The adapter is only updated and notified in onCitiesLoaded, after the task completes.
		loadedItems = filteredItems;
		return null;
	}
	
	protected void onCitiesLoaded(Void n) {
		activity.showLoading(false);
		
		activity.constructEmptyView(activity.listView,activity.getResources().getString(R.string.notify_no_relative_city));
		
		activity.adapter.setItems(loadedItems);
		activity.adapter.notifyDataSetChanged();
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading(true);
	}
	
	@Override
	protected void onPostExecute(Void n) {
		onCitiesLoaded(n);
	}
	
	
}
