/*
 * Collects the old password, a new password and its confirmation, checks them on the device and
 * sends the new password to the server. Once onViewCreated has injected the views, it binds the
 * submit button to ModifyBackClickListener, and that listener can call back into submitNewPassword
 * through the fragment reference it holds. PasswordModifyCallback receives the same fragment to
 * handle the server's reply.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.network.api.UserApi;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDSettingsModifyFragment extends BaseFragment {

  @ResId(R.id.input_oldpwd)
  private EditText oldPwdInput;
  @ResId(R.id.input_newpwd)
  private EditText newPwdInput;
  @ResId(R.id.input_oldpwd_twice)
  private EditText confirmPwdInput;
  @ResId(R.id.submit)
  private ImageView submitButton;

  private void bindListeners() {
    submitButton.setOnClickListener(new ModifyBackClickListener(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // When the fragment is recreated from saved state, it hides itself in a new transaction
      // before super.onCreate, so a restored instance starts hidden.
      getFragmentManager().beginTransaction().hide(this).commit();
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflates without a parent, so the layout root gets no layout params from container; the
    // fragment manager attaches the returned view itself.
    return inflater.inflate(R.layout.hd_fragment_modify, null);
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // bindListeners uses submitButton, one of the @ResId fields, so injection has to run before
    // it.
    Injector.inject(this, view);
    bindListeners();
  }
  
  final void submitNewPassword() {
    // Input is trimmed before every check, so a field holding only spaces counts as empty and is
    // rejected with its own prompt.
    String oldPwd = oldPwdInput.getText().toString().trim();
    if (oldPwd.equals("") || oldPwd == null) {
      showToast(getString(R.string.input_old_pwd));
      return;
    }
    String newPwd = newPwdInput.getText().toString().trim();
    if (newPwd.equals("") || newPwd == null) {
      showToast(getString(R.string.input_new_pwd));
      return;
    }
    String confirmPwd = confirmPwdInput.getText().toString().trim();
    if (confirmPwd.equals("") || confirmPwd == null) {
      showToast(getString(R.string.input_new_pwd_again));
      return;
    }
    // Compares the trimmed values, so "abc " and "abc" count as a match.
    if (!newPwd.equals(confirmPwd)) {
      showToast(getString(R.string.notify_input_pwd_error));
      return;
    }
    // The loading state stays on until PasswordModifyCallback, which gets this fragment, handles
    // the reply.
    showLoading(true);
    UserApi.updatePassword(newPwd, new PasswordModifyCallback(this));
  }
}
