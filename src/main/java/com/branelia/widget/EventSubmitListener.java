/*
 * Validates the registration form field by field and stops with a toast at the first problem:
 * name, gender, age, phone, then city. When every field passes, it shows the loading indicator and
 * sends the data through SignInApi, and SubmitCallback handles the reply.
 */
package com.branelia.widget;

import android.text.TextUtils;
import android.view.View;

import com.branelia.R;
import com.branelia.network.api.SignInApi;
import com.branelia.util.PhoneNumberUtil;
import com.branelia.util.ResourceUtil;

class EventSubmitListener implements View.OnClickListener {
    final EventRegisterDialog owner;
    EventSubmitListener(EventRegisterDialog eventregisterdialog) {
        super();
        owner = eventregisterdialog;
    }
    @Override
    public void onClick(View view) {
        final String name = owner.nameEdit.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            owner.activity.showToast(ResourceUtil.getString(R.string.app_str1062));
            return;
        }
        if( owner.boyChecked || owner.girlChecked){

        }else{
            owner.activity.showToast(ResourceUtil.getString(R.string.app_str1063));
            return;
        }
        String gender = owner.boyChecked ?  ResourceUtil.getString(R.string.app_str1064) : ResourceUtil.getString(R.string.app_str1065);
        // A GONE ageText counts as no age chosen. AgeSelectListener makes it visible when an age
        // is picked.
        if(owner.ageText.getVisibility() == View.GONE){
            owner.activity.showToast(ResourceUtil.getString(R.string.app_str1066));
            return;
        }
        // Parses the picked value, for example "7" becomes 7.
        final int age = Integer.parseInt(owner.ageText.getText().toString());
        final String phone = owner.phoneEdit.getText().toString().trim();
        // checkPhone only shows a toast, so the same test is repeated below to actually stop
        // submission.
        owner.checkPhone(phone);
        if (phone.length() < 11 || !PhoneNumberUtil.isPhoneNumber(phone)) {
            return;
        }
        final String city = owner.cityEdit.getText().toString().trim();
        if(TextUtils.isEmpty(city)){
            owner.activity.showToast(ResourceUtil.getString(R.string.app_str1067));
            return;
        }
        // Unlike the other text fields, wxId is neither trimmed nor checked and may be empty.
        final String wxId = owner.wxIdEdit.getText().toString();

        owner.activity.showLoading(true);
        SignInApi.signInEvent(owner.eventId, name, gender, age, phone, city, wxId, new SubmitCallback(this));
    }
}
