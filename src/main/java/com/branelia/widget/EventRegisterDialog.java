/*
 * Full-screen popup form for registering in an event. It inflates the form, fills the annotated
 * view fields through Injector, and attaches one listener object per control. Those listeners read
 * and write this class's package-private fields directly, so the gender flags, ageOptions and view
 * references are state they share. EventSubmitListener validates the form and sends it together
 * with eventId. On a successful reply the RegisterSuccessListener is told and the popup dismisses
 * itself.
 */
package com.branelia.widget;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.util.PhoneNumberUtil;
import com.branelia.util.ResourceUtil;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class EventRegisterDialog extends PopupWindow {

    BaseFragmentActivity activity;

    private View contentView;

    @ResId(R.id.close_btn)
    private ImageView closeButton;

    @ResId(R.id.eventboy)
    ImageView boyIcon;
    @ResId(R.id.eventgirl)
    ImageView girlIcon;
    @ResId(R.id.eventage)
    ImageView ageIcon;
    @ResId(R.id.signin)
    private ImageView signInButton;

    @ResId(R.id.name)
    EditText nameEdit;
    @ResId(R.id.age)
    TextView  ageText;
    @ResId(R.id.phone)
    EditText  phoneEdit;
    @ResId(R.id.city)
    EditText cityEdit;
    @ResId(R.id.wxid)
    EditText wxIdEdit;

    /**
     * BoyClickListener and GirlClickListener each clear the other flag, so at most one is true.
     * Both false means no gender has been chosen, which blocks submission.
     */
    boolean boyChecked  = false;
    boolean girlChecked = false;

    /**
     * Refilled on each showAgeDialog call. AgeSelectListener reads it by the index of the picked
     * row.
     */
    String[] ageOptions = new String[12];

    RegisterSuccessListener listener;

    String eventId;

    public EventRegisterDialog(BaseFragmentActivity activity, String eventId, RegisterSuccessListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
        this.eventId = eventId;
        init();
    }

    private void init() {
        contentView = LayoutInflaterUtils.inflate(activity, R.layout.dialog_event_register_input, null);
        this.setContentView(contentView);
        this.setWidth(AppEnvironmentUtils.getScreenWidth(activity));
        this.setHeight(AppEnvironmentUtils.getScreenHeight(activity));
        this.setFocusable(true);

        this.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.translucent_dialog)));
        this.setOutsideTouchable(false);

        // Must run after setContentView and before bindListeners, because the listeners are
        // attached to these injected fields.
        Injector.inject(this, contentView);

        bindListeners();
    }

    /**
     * Only shows a toast and never blocks, so callers must repeat the length and format test to
     * stop, as EventSubmitListener does. Numbers shorter than 11 characters are rejected before
     * PhoneNumberUtil is consulted.
     */
    final void checkPhone(String phone){
        if( phone.equals("") || phone==null){
            ToastUtils.showToast(activity, ResourceUtil.getString(R.string.app_str1069));
        }else{
            if(phone.length() < 11 || !PhoneNumberUtil.isPhoneNumber(phone)){
                ToastUtils.showToast(activity, ResourceUtil.getString(R.string.app_str1046));
            }
        }
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new InputDismissListener(this));
        ageIcon.setOnClickListener(new AgeClickListener(this));
        boyIcon.setOnClickListener(new BoyClickListener(this));
        girlIcon.setOnClickListener(new GirlClickListener(this));
        signInButton.setOnClickListener(new EventSubmitListener(this));
    }

    final void showAgeDialog() {
        // ages 3 to 14
        for (int i = 0; i < 12; i++) {
            ageOptions[i] = (i + 3) + "";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(ResourceUtil.getString(R.string.app_str1070));
        builder.setItems(this.ageOptions, new AgeSelectListener(this));
        builder.setNegativeButton(ResourceUtil.getString(R.string.app_str1071), new AgeCancelListener(this));
        builder.create().show();
    }
}
