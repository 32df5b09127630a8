/*
 * Shows a form with phone and code inputs, a get-code button, a submit button and a back button.
 * onViewCreated injects the annotated views, reads the current user, and then hands this fragment
 * to the click listeners. The handler, the timing fields and the countdown task are kept in this
 * fragment. checkPhone validates the phone number with a toast on each failure.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.model.HDUserModel;
import com.branelia.util.PhoneNumberUtil;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class hdGetInviteCodeFragment extends BaseFragment {

    @ResId(R.id.back)
    private ImageView backButton;

    @ResId(R.id.submit)
    private ImageView submitButton;

    @ResId(R.id.getcode)
    TextView getCodeButton;

    @ResId(R.id.inputphone)
    EditText phoneInput;

    @ResId(R.id.inputcode)
    EditText codeInput;

    @ResId(R.id.nexttime)
    TextView nextTimeText;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment.
     */
    Handler handler = new Handler();
    /**
     * The send time and the sent flag start at 0 and false on a fresh screen. They are
     * package-private, so the classes in this package that receive this fragment can reach them.
     */
    long lastSendTime = 0;
    boolean codeSent = false;
    Runnable countdownRunnable = new CountdownRunnable(this);

    HDUserModel user;

    private void bindListeners() {
        getCodeButton.setOnClickListener(new InviteCodeSendClickListener(this));
        submitButton.setOnClickListener(new VerifyCodeClickListener(this));
        backButton.setOnClickListener(new BackPressClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hide the fragment when it is restored from a saved state
        if (savedInstanceState != null) {
            getFragmentManager().beginTransaction().hide(this).commit();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_invitecode,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        // The user is read once here and stays null until the view is created.
        user = AppParams.getInstance().getCurrentUser();
        // This must come after injection, because the listeners are set on the injected views,
        // which are null before it.
        bindListeners();
    }

    final boolean checkPhone() {
        String newPhone = phoneInput.getText().toString();
        // Empty input shows the empty-phone toast and returns false.
        if (newPhone.equals("") || newPhone == null) {
            ToastUtils.showToast(getActivity(), getString(R.string.phone_cannot_be_empty));
            return false;
        }
        // Input shorter than 11 characters, or rejected by PhoneNumberUtil, shows the error toast.
        // For example, "12345" fails on length before the util is called.
        if (newPhone.length() < 11 || !PhoneNumberUtil.isPhoneNumber(newPhone)) {
            ToastUtils.showToast(getActivity(), getString(R.string.phone_error));
            return false;
        }
        return true;
    }
}
