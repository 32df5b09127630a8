/*
 * Hosts one fragment chosen by the fully qualified class name in the "extra0" extra. start builds
 * that intent and opens it with a horizontal slide effect. onCreate picks the fragment only on
 * first creation, so a restored activity does not get a second copy on top of the restored one. A
 * missing or empty extra finishes the activity, and a name that matches none of the four supported
 * classes leaves the container empty.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.branelia.R;
import com.branelia.fragment.HDClassgroupFragment;
import com.branelia.fragment.HDOnlineReadingFragment;
import com.branelia.fragment.HDRank2Fragment;
import com.branelia.fragment.HDSettingsFeedbackFragment;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.ui.BaseSocialActivity;

/**
 * 根据传入的类名显示对应的Fragment
 */
public class HDMainMenuActivity extends BaseSocialActivity {
	
	/**
	 * 要显示的Fragment类名字
	 */
	private String fragmentName;
	
	/**
	 * Compares the extra against four fragment class names; HDClassgroupFragment is the only one
	 * configured first, with setMode(1).
	 */
	private void showRequestedFragment(){
		if (TextUtils.isEmpty(getIntent().getStringExtra("extra0"))){
			HDMainMenuActivity.this.finish();
			return;
		}
		
		fragmentName = getIntent().getStringExtra("extra0");
		if(fragmentName.equals(HDOnlineReadingFragment.class.getName())){
			showFragment(new HDOnlineReadingFragment());
		}else if(fragmentName.equals(HDRank2Fragment.class.getName())){
			showFragment(new HDRank2Fragment());
		}else if(fragmentName.equals(HDClassgroupFragment.class.getName())){
			HDClassgroupFragment f = new HDClassgroupFragment();
			f.setMode(1);
			showFragment(f);
		}else if(fragmentName.equals(HDSettingsFeedbackFragment.class.getName())){
			showFragment(new HDSettingsFeedbackFragment());
		}
	}
	
	public static void start(Context context, String fragmentName) {
		Intent i = new Intent(context, HDMainMenuActivity.class);
		i.putExtra("extra0", fragmentName);
		ViewEffectUtils.startActivityWithAnim(context, i, ScrollDirection.HORIZONTAL);
	} 
	
	/**
	 * Adds to the container without a back-stack entry, so back leaves the activity rather than
	 * removing this fragment.
	 */
	public void showFragment(Fragment f) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.container, f);
		ft.commit();
	}
	
	/**
	 * Adds over any fragment already in the container and records a back-stack entry named by the
	 * fragment's toString, so back removes only this fragment.
	 */
	public void pushFragment(Fragment f){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.container, f);
		ft.addToBackStack(f.toString());
		ft.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hd_activity_mainmenu);
		if (savedInstanceState == null) {
			showRequestedFragment();
		}
	}
	
}
