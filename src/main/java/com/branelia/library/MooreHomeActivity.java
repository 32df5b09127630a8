/*
 * Hosts three tab fragments, in the order my, library, radio, switched by a radio group through a
 * FragmentSwitcher. The fragment list is filled before the switcher is built, so it receives all
 * three and can add the initial one. Tab refreshes are posted to the activity handler with a 10 ms
 * delay, and a result with request code 20000 and RESULT_OK triggers refreshTabsAfterResult. The
 * page change is reported at the end of onCreate.
 */
package com.branelia.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.branelia.R;
import com.branelia.adapter.FragmentSwitcher;
import com.branelia.fragment.MooreLibraryFragment;
import com.branelia.fragment.MooreMyFragment;
import com.branelia.fragment.MooreRadioFragment;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.util.ActivityStackManager;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * Moore首页，包含的fragment：my, library, radio
 */
public class MooreHomeActivity extends BaseFragmentActivity {
	@ResId(R.id.moore_group)
	private RadioGroup tabGroup;
	@ResId(R.id.moore_back)
	private ImageView backButton;

	private FragmentSwitcher tabController;
	/**
	 * The list order defines the tab indices: 0 my, 1 library, 2 radio.
	 */
	private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
	
	public static void start(Context context) {
		Intent intent = new Intent(context, MooreHomeActivity.class);
		ViewEffectUtils.startActivityWithAnim(context, intent, ScrollDirection.HORIZONTAL);
	}

	boolean needRefresh = false;
	
	private void initTabs() {
		tabController = new FragmentSwitcher(this, tabGroup, R.id.fragment_layout,
				fragments);
		tabController.addInitialFragment();
		tabController.setOnTabChangeListener(new TabCheckedChangeListener(this));
		
		backButton.setOnClickListener(new HomeFinishClickListener(this));
	}
	
	private void addFragments() {
		fragments.add(MooreMyFragment.newInstance());
		fragments.add(MooreLibraryFragment.newInstance());
		fragments.add(MooreRadioFragment.newInstance());
	}
	
	/**
	 * Does nothing until initTabs has created the switcher. Otherwise it posts the runnable 10 ms
	 * later instead of running it inline.
	 */
	public void refreshTabsDelayed() {
		if (null != tabController) {
			getHandler().postDelayed(new CheckRadioButtonRunnable(this), 10);
		}
	}
	
	public void refreshTabsAfterResult() {
		if (null != tabController) {
			getHandler().postDelayed(new SelectLibraryTabRunnable(this), 10);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 20000 with RESULT_OK is handled here. Every other result, including 20000
		// with another code, goes to the superclass.
		if (requestCode == 20000 && resultCode == RESULT_OK) {
			StatReporter.getInstance().reportClick(this, StatParams.mooreHomeResultKey);
			refreshTabsAfterResult();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onBackPressed() {
		// finish is called explicitly after the default back handling.
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_moorehome);
		Injector.inject(this);
		// addFragments must run before initTabs, because the switcher is built from this list.
		addFragments();
		initTabs();
		// The page name is set first because the report call reads it back through
		// getJhCurPageName.
		this.setJhCurPageName(StatParams.mooreHomePageKey);
		StatReporter.getInstance().reportPageChange(this, getJhCurPageName(), ActivityStackManager.getInstance().getCurrentPageName());
	}
}
