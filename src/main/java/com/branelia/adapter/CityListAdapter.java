/*
 * Adapter for a city list sorted into letter groups, with an optional first row for the device's
 * current location. setItems copies the cities and setMyLocation stores a location; both then put
 * a marker item at index 0, and the marker's name string alone sets a row's view type. The section
 * index is the letters A–Z, and a letter maps to the first normal row that has that tag and is
 * flagged isFirst. Location rows are inflated without a holder and filled from the stored
 * location; normal rows are bound through CityViewHolder.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.branelia.R;
import com.branelia.item.CityItem;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter implements SectionIndexer {
	
	private ArrayList<CityItem> items = new ArrayList<CityItem>();
	/**
	 * Filled by getSections; until then getPositionForSection returns -1.
	 */
	private String[] sections;
	private String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	
	private Context context;
	private AMapLocation myLocation;
	
	public CityListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * An existing marker at index 0 is replaced rather than duplicated; with no location nothing
	 * is added. The marker is a CityItem named after the enum constant.
	 */
	private void updateMyLocationItem() {
		if (myLocation != null) {
			// The size check keeps getItemViewType from reading an empty list.
			if (this.items.size() > 0 && this.getItemViewType(0) == CityItemType.ITEM_MY_LOCATION.ordinal()) {
				items.remove(0);
			}
			CityItem city = new CityItem();
			city.name = CityItemType.ITEM_MY_LOCATION.name();
			items.add(0, city);
		}
	}
	
	public AMapLocation getMyLocation() {
		return myLocation;
	}
	
	public void setMyLocation(AMapLocation location) {
		myLocation = location;
		updateMyLocationItem();
		notifyDataSetChanged();
	}
	
	/**
	 * Unlike setMyLocation, this does not call notifyDataSetChanged; a null list leaves only the
	 * marker, if a location is set.
	 */
	public void setItems(ArrayList<CityItem> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		updateMyLocationItem();
	}
	
	public boolean isMyLocationItem(int position) {
		CityItem item = items.get(position);
		if (item.name.equals(CityItemType.ITEM_MY_LOCATION.name())) {
			return true;
		}
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		CityItem item = items.get(position);
		if (item.name.equals(CityItemType.ITEM_MY_LOCATION.name())) {
			return CityItemType.ITEM_MY_LOCATION.ordinal();
		}
		return CityItemType.ITEM_NORMAL.ordinal();
	}
	
	@Override
	public int getPositionForSection(int section) {
		// A null sections array or an out-of-range section both fall through to -1.
		if (sections != null && section < sections.length) {
			String tag = sections[section];
			for (int i = 0, C = items.size(); i < C; i++) {
				// The marker row has no letter tag to compare, so it is skipped.
				if (getItemViewType(i) != CityItemType.ITEM_NORMAL.ordinal())
					continue;
				// Example: section 2 is "C", so the first normal row tagged "C" with isFirst set
				// is returned.
				if (items.get(i).tag.equals(tag) && items.get(i).isFirst) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		// Rebuilt on every call as 26 one-letter strings.
		sections = new String[alphabet.length()];
		for (int i = 0, C = alphabet.length(); i < C; i++) {
			sections[i] = String.valueOf(alphabet.charAt(i));
		}
		return sections;
	}
	
	@Override
	public int getViewTypeCount() {
		return CityItemType.values().length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		CityViewHolder holder = null;
		if (convertView == null) {
			// Location rows get no holder and no tag; the label is set once at inflation and the
			// name is refreshed on reuse below.
			if (type == CityItemType.ITEM_MY_LOCATION.ordinal()) {
				convertView = LayoutInflaterUtils.inflate(context, R.layout.item_city, null);
				TextView tagView = (TextView) convertView.findViewById(R.id.city_tag);
				TextView nameView = (TextView) convertView.findViewById(R.id.city_name);
				tagView.setText(R.string.gps_location);
				// City and district are joined with no separator.
				nameView.setText(myLocation.getCity() + myLocation.getDistrict());
			}
			else {
				convertView = LayoutInflaterUtils.inflate(context, R.layout.item_city, null);
				holder = new CityViewHolder(this);
				holder.bindView(convertView);
				convertView.setTag(holder);
			}
		}
		else if (type == CityItemType.ITEM_NORMAL.ordinal()) {
			holder = (CityViewHolder) convertView.getTag();
		}
		else if (type == CityItemType.ITEM_MY_LOCATION.ordinal()) {
			TextView nameView = (TextView) convertView.findViewById(R.id.city_name);
			nameView.setText(myLocation.getCity() + myLocation.getDistrict());
		}
		
		if (type == CityItemType.ITEM_NORMAL.ordinal()) {
			CityItem item = items.get(position);
			holder.bindItem(item);
		}
		return convertView;
	}
	

}
