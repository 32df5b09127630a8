/*
 * Lets the user enter an invite code and submit it through UserApi, with back handled by its own
 * listener. Injector binds the views in onViewCreated, and only after that are the click listeners
 * attached, because they need the injected buttons. The actual request is made in
 * submitInviteCode.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.UserApi;
import com.branelia.util.ResourceUtil;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDInputInviteCodeFragment extends BaseFragment {
    @ResId(R.id.invitecode)
    EditText inviteCodeInput;
    @ResId(R.id.submit)
    private ImageView submitButton;
    @ResId(R.id.back)
    private ImageView backButton;

    private void bindListeners() {
        submitButton.setOnClickListener(new InviteCodeSubmitClickListener(this));
        backButton.setOnClickListener(new InviteCodeBackClickListener(this));
    }

    /**
     * Compares the decimal text of the code with the current user's phone string. A match only
     * shows a toast and sends nothing; otherwise a loading indicator appears and
     * InviteCodeCallback handles the reply. Because code is a long, leading zeros are lost before
     * the comparison, so 0138 is compared as "138".
     */
    final void submitInviteCode(long code) {
        if (String.valueOf(code).equals(AppParams.getInstance().getCurrentUser().phone)) {
            showToast(ResourceUtil.getString2(R.string.app_str1000));
        } else {
            showLoading(true);
            UserApi.setInviteCode(code, new InviteCodeCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When restored from saved state, the fragment hides itself before the superclass creates
        // it.
        if (savedInstanceState != null) {
            getFragmentManager().beginTransaction().hide(this).commit();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_userspace_usercenter_input_invitecode, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        bindListeners();
    }
}
