package com.branelia.manager;

import android.content.Context;

import com.branelia.BraneliaApp;
import com.branelia.item.CityItem;
import com.cyrerex.lib.utils.GyLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Provinces, cities and districts for the area pickers, read from the asset file areas.txt. Each
 * line there is "tag|province|city|district,district,..."; lines starting with # are comments.
 */
public class AreasManager {
	private static final String AREAS_FILE = "areas.txt";

	private final ArrayList<String[]> lines = new ArrayList<String[]>();

	public AreasManager() {
		this(BraneliaApp.getInstance());
	}

	public AreasManager(Context context) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(AREAS_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] parts = line.split("\\|", -1);
				if (parts.length == 4) {
					lines.add(parts);
				}
			}
		} catch (IOException e) {
			GyLog.e("AreasManager", "cannot read " + AREAS_FILE + ": " + e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Every city, ordered by its letter tag and then by name, so the cities of one tag are
	 * adjacent. isFirst is left false for the caller to set.
	 */
	public ArrayList<CityItem> getSortCityList() {
		ArrayList<CityItem> cities = new ArrayList<CityItem>();
		for (String[] parts : lines) {
			CityItem item = new CityItem();
			item.tag = parts[0].toUpperCase();
			item.province = parts[1];
			item.name = parts[2];
			cities.add(item);
		}
		Collections.sort(cities, new Comparator<CityItem>() {
			@Override
			public int compare(CityItem a, CityItem b) {
				int byTag = a.tag.compareTo(b.tag);
				return byTag != 0 ? byTag : a.name.compareTo(b.name);
			}
		});
		return cities;
	}

	/**
	 * The districts of a city in the file's order; empty for an unknown city.
	 */
	public ArrayList<String> getDistricts(String province, String city) {
		ArrayList<String> districts = new ArrayList<String>();
		for (String[] parts : lines) {
			if (parts[2].equals(city) && (province == null || parts[1].equals(province))) {
				if (parts[3].length() > 0) {
					districts.addAll(Arrays.asList(parts[3].split(",")));
				}
				break;
			}
		}
		return districts;
	}
}
