/*
 * Teacher space hub: a header with the teacher's avatar and name, and four tabs (homework, voice
 * statistics, class group, contact teacher) switched by FragmentTabController. Teacher info is
 * requested again on every onResume, and refreshTeacherInfo redraws the header from AppParams. A
 * guide popup appears once per user the first time the window gains focus, tracked in shared
 * preferences. Fragments added through addFragment go on the back stack, and the back key pops
 * them before doing its normal handling.
 */
package com.branelia.hd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.activity.TtsBaseActivity;
import com.branelia.adapter.FragmentTabController;
import com.branelia.fragment.HDClassgroupFragment;
import com.branelia.fragment.HDCommentFragment;
import com.branelia.fragment.HDContactTeacherFragment;
import com.branelia.fragment.HDHomeworkFragment;
import com.branelia.fragment.HDVoiceStatisticsFragment;
import com.branelia.network.api.UserApi;
import com.branelia.network.model.HDTeacherInfoModel;
import com.branelia.util.ScreenScaleUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class HDTeacherSpaceActivity extends TtsBaseActivity {
	@ResId(R.id.back2homepage_btn) 
	private ImageView backButton;
	
	@ResId(R.id.avatar)
	private ImageView avatar;
	
	@ResId(R.id.vip_name)
	private TextView nameView;
	
	@ResId(R.id.homework)
	ImageView homeworkButton;
	
	@ResId(R.id.rank)
	private ImageView rankButton;
	
	@ResId(R.id.voicestatistics)
	private ImageView voiceStatisticsButton;
	
	@ResId(R.id.classgroup)
	ImageView classgroupButton;
	
	@ResId(R.id.contactteacher)
	private ImageView contactTeacherButton;
	
	FragmentTabController tabController;
	private HDCommentFragment commentFragment;
	
	String sourceFrom;
	
	private ArrayList<ImageView> tabIcons = new ArrayList<ImageView>();
	/**
	 * Index order must match tabIcons and the fragment list: homework, voice statistics, class
	 * group, contact teacher. The controller pairs them by position.
	 */
	private int[] selectedIcons = new int[]{
			R.drawable.userspace_homework_selected,
			R.drawable.userspace_voicestatistics_selected,
			R.drawable.userspace_class_selected,
			R.drawable.userspace_contactteacher_selected
			}; 
	private int[] unselectedIcons = new int[]{
			R.drawable.userspace_homework_unselected,
			R.drawable.userspace_voicestatistics_unselected,
			R.drawable.userspace_class_unselected,
			R.drawable.userspace_contactteacher_unselected
			};
	private boolean commentShowing = false;
	
	private void initViews()
	{	
		// Replaced at once, because refreshTeacherInfo on the next line sets its own avatar
		// listener.
		avatar.setOnClickListener(new NoopClickListener(this));
		refreshTeacherInfo();
		backButton.setOnClickListener(new TeacherSpaceBackClickListener(this));
		
		HDHomeworkFragment homeworkFragment = new HDHomeworkFragment();
		HDVoiceStatisticsFragment voiceStatisticsFragment = new HDVoiceStatisticsFragment();
		HDClassgroupFragment classgroupFragment = new HDClassgroupFragment();
		classgroupFragment.setMode(2);
		HDContactTeacherFragment contactTeacherFragment = new HDContactTeacherFragment();
				
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(homeworkFragment);
		fragments.add(voiceStatisticsFragment);
		fragments.add(classgroupFragment);
		fragments.add(contactTeacherFragment);
		
		tabIcons.add(homeworkButton);
		tabIcons.add(voiceStatisticsButton);
		tabIcons.add(classgroupButton);
		tabIcons.add(contactTeacherButton);
		
		// The rank button is hidden and left out of tabIcons, so the four lists passed below all
		// have length 4.
		rankButton.setVisibility(View.GONE);
		//默认显示作业
		tabController = new FragmentTabController(this, fragments, R.id.userspace_content, tabIcons, 0, selectedIcons, unselectedIcons);
	}

	private void showGuideOnce() {
	    long userId = AppParams.getInstance().getCurrentUserId();
	    // The key is the user id plus a semicolon, e.g. 42 gives "42;". A missing value reads as
	    // "0", meaning the guide has not been shown yet.
	    String key = userId + ";";
	    String guidestat = SharedPreferencesUtils.getString(key, "0");
	    if (guidestat.equals("0")) {
	        // Marked "1" before posting, so later focus gains don't post the popup again; it shows
	        // after 1000 ms.
	        SharedPreferencesUtils.putString(key, "1");
	        BraneliaApp.getHandler().postDelayed(new ShowContainerPopupTask(this), 1000);
	    }
	}
	
	final void refreshTeacherInfo() {
		HDTeacherInfoModel info = AppParams.getInstance().getTeacherInfo();
		if(info !=null)
		{
			ImageProxy.displayAvatar(avatar, info.photo);
			nameView.setText(info.name);
		}
		// The listener is set even when info is null, in which case TeacherVideoClickListener
		// receives null.
		avatar.setOnClickListener(new TeacherVideoClickListener(this, info));
	}
	
	private void loadTeacherInfo() {
		// The request is always made with user id 0; TeacherSpaceInfoCallback receives this
		// activity.
		long userId = 0;		
		UserApi.getStuInfo(userId, new TeacherSpaceInfoCallback(this));
	}
	
	public void hideComment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
	    fragmentTransaction.setCustomAnimations(R.anim.slide_out_to_bottom, R.anim.slide_out_to_bottom);
	    // commentFragment must be non-null when this runs.
	    fragmentTransaction.remove(commentFragment);
	    fragmentTransaction.commit();
	    commentShowing = false;
	}
	
	public void addFragment(Fragment fragment)
	{
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.anouncement_layout, fragment);
		// Each added fragment gets a back-stack entry named by its toString, which is what
		// onKeyDown pops.
		fragmentTransaction.addToBackStack(fragment.toString());
		fragmentTransaction.commit();
	}
	
	@Override
	public void onBackPressed() {
		if(!commentShowing){
    		super.onBackPressed();
    	}else{
    		hideComment();
    	}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hd_activity_teacher_space);
		Injector.inject(this);		
		// Content scaling runs after injection and before initViews builds the tabs.
		ScreenScaleUtils.scaleActivityContent(this);
		initViews();
		// Read after initViews but before TeacherTabSwitchTask runs 200 ms later.
		sourceFrom = getIntent().getStringExtra("extra0");		
		BraneliaApp.getHandler().postDelayed(new TeacherTabSwitchTask(this), 200);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键先弹出回退栈中的Fragment
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FragmentManager manager = getSupportFragmentManager();
			// With entries on the back stack, one back press pops one fragment and is consumed;
			// otherwise the default key handling runs.
			if (manager.getBackStackEntryCount() > 0 )
			{
				manager.popBackStack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Teacher info is requested again each time the screen resumes, not only on creation.
		loadTeacherInfo();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Checked only when focus is gained; showGuideOnce itself limits the popup to once per
		// user.
		if(hasFocus){
			showGuideOnce();
		}
	}
}
