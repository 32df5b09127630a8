/*
 * Starts the app share flow through ShareUtil on every resume, with no view of its own; like the
 * other settings fragments, a restored instance hides itself in onCreate.
 */
package com.branelia.fragment;

import android.os.Bundle;

import com.branelia.util.ShareUtil;
import com.cyrerex.lib.ui.BaseFragment;

public class HDSettingsShareFragment extends BaseFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      getFragmentManager().beginTransaction().hide(this).commit();
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    shareApp();
    super.onResume();
  }

  private void shareApp() {
    ShareUtil.shareApp(getActivity());
  }
}
