/*
 * Applies the choice from a two-wheel class picker: provinceWheel indexes names, cityNames and
 * classModels, and cityWheel indexes within the inner arrays. The lists are read in parallel, so
 * index i of each must describe the same group. The inner String[] and HDClassModel[] at each
 * index must also line up.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.AppParams;
import com.branelia.network.model.HDClassModel;
import com.branelia.widget.WheelView;

import java.util.ArrayList;

class ClassPickConfirmListener implements View.OnClickListener {
    final HDSettingsUserFragment fragment;
    final ArrayList cityNames;
    final ArrayList classModels;
    final String[] names;
    final WheelView cityWheel;
    final WheelView provinceWheel;

    ClassPickConfirmListener(HDSettingsUserFragment fragment, String[] names, WheelView provinceWheel, ArrayList cityNames, WheelView cityWheel, ArrayList classModels) {
        this.fragment = fragment;
        this.names = names;
        this.provinceWheel = provinceWheel;
        this.cityNames = cityNames;
        this.cityWheel = cityWheel;
        this.classModels = classModels;
    }

    @Override
    public void onClick(View view) {
        // The display name joins the group name and the inner name with no separator. For example,
        // wheels at 1 and 2 give names[1] + cityNames.get(1)[2].
        String str = this.names[this.provinceWheel.getCurrentItem()] + ((String[]) this.cityNames.get(this.provinceWheel.getCurrentItem()))[this.cityWheel.getCurrentItem()];
        this.fragment.classNameView.setText(str);
        // The chosen model's number and id are copied into userModel, and both are given the
        // joined name before saveAppParams2 runs.
        this.fragment.selectedClass = ((HDClassModel[]) this.classModels.get(this.provinceWheel.getCurrentItem()))[this.cityWheel.getCurrentItem()];
        this.fragment.userModel.classNo = this.fragment.selectedClass.classNo;
        this.fragment.userModel.classId = this.fragment.selectedClass.classId;
        this.fragment.userModel.className = str;
        this.fragment.selectedClass.className = str;
        AppParams.getInstance().saveAppParams2();
        this.fragment.classNumInput.setText(this.fragment.selectedClass.classNo);
        this.fragment.classDialog.dismiss();
    }
}
