/*
 * Search results screen that shows a song tab and a sheet tab for one keyword. start() packs the
 * keyword and search type into the intent; onCreate reads them, builds both fragments from them
 * and hands the fragments to a FragmentSwitcher bound to the tab radio group. Four observers are
 * registered with singleton subjects in onCreate and removed in onDestroy, so the subjects drop
 * this activity when it ends. Injector.inject runs before initListeners because that method uses
 * the injected views.
 */
package com.branelia.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.adapter.FragmentSwitcher;
import com.branelia.core.SongSearchEmptyObserver;
import com.branelia.core.SongSearchEmptySubject;
import com.branelia.core.SheetSearchCountObserver;
import com.branelia.core.SongSearchCountObserver;
import com.branelia.core.SheetSearchCountSubject;
import com.branelia.core.SongSearchCountSubject;
import com.branelia.core.SongObserver;
import com.branelia.core.SongSubject;
import com.branelia.fragment.MooreSearchSheetFragment;
import com.branelia.fragment.MooreSearchSongFragment;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.branelia.widget.MooerMiniPlayerView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class MooreSearchResultActivity extends BaseFragmentActivity{
	 @ResId(R.id.seatch_edit)
	 EditText searchEdit;
	 /**
	  * Stays null if the launching intent carries no extras.
	  */
	 String keyWord;
	 
	 @ResId(R.id.tab_song)
	 TextView songTab;
	 @ResId(R.id.tab_sheet)
	 TextView sheetTab;
	 @ResId(R.id.mooresearch_result_tablayout)
	 RadioGroup tabLayout;
	 @ResId(R.id.miniplayerview)
	 MooerMiniPlayerView miniPlayerView;
	 
	 MooreSearchSongFragment songFragment;
	 MooreSearchSheetFragment sheetFragment;
	 FragmentSwitcher tabController;
	 /**
	  * Defaults to 0 when the extra is missing and is passed only to the song fragment.
	  */
	 private int searchType;
	 /**
	  * Extra key shared by start() and onCreate, so both sides agree on where the search type is
	  * stored.
	  */
	 private static String TYPE_KEY = "type";
	 /**
	  * Keyword and search type travel as intent extras; onCreate reads them back only when the
	  * intent has extras.
	  */
	 public static void start(Context _ctx,String keyword,int searchType ) {
			Intent i = new Intent(_ctx,MooreSearchResultActivity.class);
			i.putExtra("key_word", keyword);
			i.putExtra(TYPE_KEY,searchType);
			ViewEffectUtils.startActivityWithAnim(_ctx, i, ScrollDirection.HORIZONTAL);
	}	
	 @ResId(R.id.back_layout)
	 private RelativeLayout backLayout;
	 @ResId(R.id.search_btn)
	 private ImageView searchBtn;
	 private SongObserver playerListener = new SearchSongResultListener(this);
	 private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
	 
	 /**
	  * Observers are created with the activity, so onDestroy can remove the very instances that
	  * onCreate added.
	  */
	 private SongSearchEmptyObserver songListener = new SearchToggleListener(this);
	 private SongSearchCountObserver songSearchCountObserver = new SearchCountListener(this);
	 private SheetSearchCountObserver sheetSearchCountObserver = new SearchPositionListener(this);
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mooresearch_result);
		SongSearchEmptySubject.getInstance().addObserver(songListener);
		SheetSearchCountSubject.getInstance().addObserver(sheetSearchCountObserver);
		SongSearchCountSubject.getInstance().addObserver(songSearchCountObserver);
		
		Injector.inject(this);
		Intent _intent = getIntent();
		// Without extras, keyWord stays null and searchType stays 0, and both fragments are still
		// built with those values.
		if (_intent.getExtras() != null) {
			keyWord = _intent.getStringExtra("key_word");
			searchType = _intent.getIntExtra(TYPE_KEY, 0);
		}		
		// Fragments must exist before initListeners, because the switcher is given this list when
		// it is created.
		initFragments();
		initListeners();
		// The player observer is added last, after the views it may update have been injected.
		SongSubject.getInstance().addObserver(playerListener);
	}
	 
	 private void initFragments() {
		    sheetFragment = MooreSearchSheetFragment.newInstance(keyWord);
		    songFragment = MooreSearchSongFragment.newInstance(keyWord,searchType);
		    // The song fragment is added first and the sheet fragment second; the switcher
		    // receives them in this order.
		    fragments.add(songFragment);
		    fragments.add(sheetFragment);
	 }
	 
	 @Override
	public void onBackPressed() {
		// FragmentSwitcher puts each tab's add on the back stack, so super alone would pop a tab
		// and leave a blank container. finish() closes the screen, as the back button does.
		super.onBackPressed();
		finish();
	 }
	 
	 @Override
	protected void onDestroy() {
		// Removes each observer added in onCreate, so the singleton subjects no longer call into a
		// destroyed activity.
		SongSubject.getInstance().removeObserver(playerListener);
		SongSearchEmptySubject.getInstance().removeObserver(songListener);
		SheetSearchCountSubject.getInstance().removeObserver(sheetSearchCountObserver);
		SongSearchCountSubject.getInstance().removeObserver(songSearchCountObserver);
		super.onDestroy();
	 }
	 
	 private void initListeners(){
		miniPlayerView.updateSong(null);
		backLayout.setOnClickListener(new SearchResultCloseListener(this));
		tabController = new FragmentSwitcher(this,
			        tabLayout, R.id.fragment_layout, fragments);
	    // Shows the first fragment before the tab-change listener is attached.
	    tabController.addInitialFragment();	
	    tabController.setOnTabChangeListener(new SearchTextSizeListener(this));
		searchBtn.setOnClickListener(new SearchResultSearchClickListener(this));
		
	 }
}
