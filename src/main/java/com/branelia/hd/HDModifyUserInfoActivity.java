/*
 * Shows HDSettingsUserFragment in the fragment_layout container of a fragment-only layout when the
 * activity is created.
 */
package com.branelia.hd;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.branelia.R;
import com.branelia.fragment.HDSettingsUserFragment;
import com.cyrerex.lib.ui.BaseSocialActivity;
import com.cyrerex.lib.utils.inject.Injector;

public class HDModifyUserInfoActivity extends BaseSocialActivity{

	private HDSettingsUserFragment mHDSettingsUserFragment;
	
	private void showUserSettings(){
		mHDSettingsUserFragment = new HDSettingsUserFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace removes any fragment already in the container, and this runs on every onCreate,
		// including recreation.
		ft.replace(R.id.fragment_layout, mHDSettingsUserFragment);
		ft.commit();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_only_fragment);
		Injector.inject(this);
		showUserSettings();
	}
}
