/*
 * Hosts a study record fragment for one record and a comment panel that slides in from the bottom.
 * The start method passes the record id and a serializable student object. onCreate stores them in
 * static fields, so any other code reads the values from the most recently created instance. The
 * commentShowing flag links showComment, hideComment and onBackPressed: while a comment is up,
 * back removes it instead of leaving the screen.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.fragment.HDCommentFragment;
import com.branelia.fragment.HDStudyrecordFragment;
import com.branelia.network.model.HDStuInfoModel;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.util.ActivityStackManager;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDStudyRecordsActivity extends BaseFragmentActivity
{
	
	@ResId(R.id.back_btn)
	private ImageView backButton;	
	
	/**
	 * Static and overwritten by each onCreate; it is -1 when the extra is missing.
	 */
	public static long studyRecordId;
	public static HDStuInfoModel studentInfo;
	private boolean commentShowing = false;
	private HDCommentFragment commentFragment;

	public static void start(Context context,long studyrecordid,HDStuInfoModel stu) {
		Intent intent = new Intent(context, HDStudyRecordsActivity.class);
		intent.putExtra("extra0", studyrecordid);	
		Bundle bundle  =new Bundle();
		// The student goes in a Bundle as a Serializable under "extra1" and is merged into the
		// intent's extras.
		bundle.putSerializable("extra1", stu);
		intent.putExtras(bundle);
		ViewEffectUtils.startActivityWithAnim(context, intent, ScrollDirection.HORIZONTAL);
	}

	@Override
	public void onBackPressed() {
		// Back only leaves the activity when no comment is showing; otherwise one press removes
		// the comment panel.
		if(!commentShowing){
    		super.onBackPressed();
    	}else{
    		hideComment();
    	}
	}
	
	private void initViews() 
	{
		backButton.setOnClickListener(new StudyRecordsBackListener(this));
		// After recreation the fragment manager restores the fragment already in the container, so
		// returning here avoids stacking a second copy. The back listener is set first so it is
		// wired in both cases.
		if (getSupportFragmentManager().findFragmentById(R.id.container) != null) return;
		Bundle args = new Bundle();
		BaseFragment fragment = new HDStudyrecordFragment();
		args.putLong("extra0", studyRecordId);
		fragment.setArguments(args);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.container, fragment);
		// Allows a commit after state has been saved instead of throwing.
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * commentFragment must be non-null; the back-press path calls this only while commentShowing
	 * is true, which showComment sets after creating it.
	 */
	public void hideComment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
	    fragmentTransaction.setCustomAnimations(R.anim.slide_out_to_bottom, R.anim.slide_out_to_bottom);
	    fragmentTransaction.remove(commentFragment);
	    fragmentTransaction.commit();
	    commentShowing = false;
	}
	
	public void showComment(long activityId)
    {
    	// Ignored while a comment is already shown, so repeated calls don't replace the panel with
    	// a new activity id.
    	if(!commentShowing)
    	{
    		commentFragment = null;
    		commentFragment = new HDCommentFragment();
    		Bundle args = new Bundle();
        	args.putLong("extra0", activityId);
        	// Comment type 2 is passed with the activity id as the fragment's arguments.
        	args.putInt("commenttype", 2);
        	commentFragment.setArguments(args);
        	FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        	fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_in_from_bottom);
    		fragmentTransaction.replace(R.id.comment_content, commentFragment);
    		fragmentTransaction.commit();
    		commentShowing = true;
    	}
    }	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hd_activity_user_center);
		studyRecordId = getIntent().getLongExtra("extra0", -1);
		// getExtras() is non-null for intents from start, which always adds a Bundle.
		studentInfo = (HDStuInfoModel)getIntent().getExtras().getSerializable("extra1");
		Injector.inject(this);
		initViews();
		// The page name is set before reporting so getJhCurPageName returns the record key, paired
		// with the stack manager's current page.
		setJhCurPageName(StatParams.recordKey);
		StatReporter.getInstance().reportPageChange(this, getJhCurPageName(),ActivityStackManager.getInstance().getCurrentPageName());
	}
}
