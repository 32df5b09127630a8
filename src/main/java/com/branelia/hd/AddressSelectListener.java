/*
 * Turns the three indices chosen in the address picker into strings and publishes them through
 * StringListSubject. The indices pick nested entries, so cityLists and areaLists must line up with
 * provinceList.
 */
package com.branelia.hd;

import com.branelia.core.StringListSubject;
import com.branelia.widget.pickerview.OptionsPickerView;

import java.util.ArrayList;

class AddressSelectListener implements OptionsPickerView.OnOptionsSelectListener {
    final HDSelectAddressAcitvity activity;

    AddressSelectListener(HDSelectAddressAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // 返回的分别是三个级别的选中位置
        String addressStr = activity.provinceList.get(options1).getPickerViewText() + activity.cityLists.get(options1).get(option2) + activity.areaLists.get(options1).get(option2).get(options3);
        // to caller
        ArrayList<String> result = new ArrayList<String>();
        // The joined address comes first, then province, city and area. For example, indices 1, 0,
        // 2 read provinceList[1], cityLists[1][0] and areaLists[1][0][2], and the joined text has
        // no separators.
        result.add(addressStr);
        result.add(activity.provinceList.get(options1).getPickerViewText());
        result.add(activity.cityLists.get(options1).get(option2));
        result.add(activity.areaLists.get(options1).get(option2).get(options3));
        StringListSubject.getInstance().notifyModify(result);
    }
}
