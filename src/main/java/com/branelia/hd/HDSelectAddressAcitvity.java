/*
 * Shows a three-level province, city and area picker built from an HDLocationResponse that start()
 * passes to the activity inside the launching intent. onCreate reads that response and calls
 * setupPicker, which turns the response's three flat lists into nested lists by matching parent
 * names. Index p in provinceList, cityLists and areaLists always refers to the same province, and
 * index c within a province's city list refers to the same city in its area list. The picker is
 * then configured and shown after a delay.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.model.HDApcModel;
import com.branelia.network.response.HDLocationResponse;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.branelia.widget.pickerview.OptionsPickerView;
import com.branelia.widget.pickerview.bean.ProvinceBean;
import com.cyrerex.lib.ui.BaseFragmentActivity;

import java.util.ArrayList;

public class HDSelectAddressAcitvity extends BaseFragmentActivity {

    /**
     * Set in onCreate before setupPicker runs; setupPicker dereferences it without a null check.
     */
    private HDLocationResponse locationResponse;

    OptionsPickerView pickerView;

    /**
     * Parallel lists: cityLists.get(p) holds the city names of provinceList.get(p), and
     * areaLists.get(p).get(c) holds the area names of that province's city c.
     */
    ArrayList<ProvinceBean> provinceList = new ArrayList<ProvinceBean>();
    ArrayList<ArrayList<String>> cityLists = new ArrayList<ArrayList<String>>();
    ArrayList<ArrayList<ArrayList<String>>> areaLists = new ArrayList<ArrayList<ArrayList<String>>>();

    private void setupPicker() {

        pickerView = new OptionsPickerView(this);

        for (int i = 0; i < locationResponse.hdLocationModel.provinces.size(); i++) {
            // The bean id is the province's index i, so ids match positions in provinceList.
            provinceList.add(new ProvinceBean(i, locationResponse.hdLocationModel.provinces.get(i).name, "", ""));
        }

        for (ProvinceBean province : provinceList) {
            ArrayList<String> cityNames = new ArrayList<String>();
            // Cities are matched to a province by name equality, in their order in citys. A
            // province with no matching city still gets an empty list, which keeps the indexes
            // aligned.
            for (int i = 0; i < locationResponse.hdLocationModel.citys.size(); i++) {
                HDApcModel hdApcModel = locationResponse.hdLocationModel.citys.get(i);
                if (province.getName().equals(hdApcModel.peLocationProvince.name)) {
                    cityNames.add(hdApcModel.name);
                }
            }

            // a repeated first city name collapses into a single entry
            if (cityNames.size() > 1 && cityNames.get(0).equals(cityNames.get(1))) {
                // Only the first two names are compared, and the whole list is replaced. For
                // example, ["X", "X", "Y"] becomes ["X"].
                String name = cityNames.get(0);
                cityNames.clear();
                cityNames.add(name);
            }

            cityLists.add(cityNames);
        }

        for (ArrayList<String> cities : cityLists) {
            ArrayList<ArrayList<String>> areas = new ArrayList<ArrayList<String>>();
            for (int j = 0; j < cities.size(); j++) {

                String cityName = cities.get(j);

                ArrayList<String> areaNames = new ArrayList<String>();
                for (int i = 0; i < locationResponse.hdLocationModel.areas.size(); i++) {
                    // Areas are matched by city name alone, so same-named cities in different
                    // provinces receive identical area lists.
                    if (cityName.equals(locationResponse.hdLocationModel.areas.get(i).peLocationCity.name)) {
                        areaNames.add(locationResponse.hdLocationModel.areas.get(i).name);
                    }
                }
                areas.add(areaNames);
            }
            areaLists.add(areas);
        }

        pickerView.setPicker(provinceList, cityLists, areaLists, true);

        pickerView.setCyclic(false, false, false);

        // Initial selection is province 0, its second city (index 1) and that city's first area.
        pickerView.setSelectOptions(0, 1, 0);
        pickerView.setOnoptionsSelectListener(new AddressSelectListener(this));

        pickerView.setOnDismissListener(new AddressPickerDismissListener(this));

        // Posted to the app-wide handler to run 1000 ms later, after onCreate has returned.
        BraneliaApp.getHandler().postDelayed(new ShowPickerRunnable(this), 1000);

    }

    /**
     * 显示选择地址的activity
     */
    public static void start(Context context,
                             HDLocationResponse response) {
        Intent intent = new Intent(context, HDSelectAddressAcitvity.class);

        // The Bundle sits under intent extra "extra0" and holds the response under its own
        // "extra0" key; onCreate reads both keys, so each side must change with the other.
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra0", response);
        intent.putExtra("extra0", bundle);
        ViewEffectUtils.startActivityWithAnim(context, intent, ScrollDirection.NONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectaddress);

        Intent intent = getIntent();
        Bundle extrasBundle = intent.getBundleExtra("extra0");
        locationResponse = (HDLocationResponse) extrasBundle.getSerializable("extra0");

        setupPicker();
    }

}
