/*
 * Turns a picker selection into the fragment's address. The province name at the first index and
 * the city name at the second index within that province are read, stored in the shared province
 * and city fields, and joined into the city input box.
 */
package com.branelia.fragment;

import com.branelia.widget.pickerview.OptionsPickerView;

import java.util.ArrayList;

class AddressPickerListener implements OptionsPickerView.OnOptionsSelectListener {

    final ExpressAddressFragment fragment;

    AddressPickerListener(ExpressAddressFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The third index is ignored. When the same province or city is picked again, the equality
     * checks leave that field unchanged.
     */
    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        //返回的分别是三个级别的选中位置
        String tx = fragment.provinces.get(options1).getPickerViewText()
                + fragment.cityLists.get(options1).get(option2);
        if (!fragment.province.equals(fragment.provinces.get(options1).getPickerViewText())) {
            fragment.province = fragment.provinces.get(options1).getPickerViewText();
        }
        if (!fragment.city.equals(fragment.cityLists.get(options1).get(option2))) {
            fragment.city = fragment.cityLists.get(options1).get(option2);
        }

        ArrayList<String> address = new ArrayList<>();
        address.add(tx);
        address.add(fragment.provinces.get(options1).getPickerViewText());
        address.add(fragment.cityLists.get(options1).get(option2));
        fragment.cityInput.setText(tx);
    }

}
