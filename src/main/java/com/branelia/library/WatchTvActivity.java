/*
 * Scene player with two tabs, watch and speak, each backed by a fragment swapped into one
 * container. start() and startAndFetch() pass the scene id, type, title and an optional lesson id
 * as extras; startAndFetch first fetches story info through SceneInfoCallback, and the static
 * showPurchaseDialog and purchaseScene helpers handle buying with the same activity and intent.
 * onCreate reads the extras, registers two observers and starts a SceneLoadTask. If switchTab is
 * called before sceneResponse is set, it records the tab in pendingTab and starts a load instead.
 * Tab changes report page names to StatReporter, and onDestroy saves the last tab per scene and
 * user.
 */
package com.branelia.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.activity.RecognizeSpeechActivity;
import com.branelia.core.ControlsEnabledObserver;
import com.branelia.core.ControlsEnabledSubject;
import com.branelia.core.CaptionStateNotifier;
import com.branelia.core.CaptionStateObserver;
import com.branelia.fragment.BaseStudyFragment;
import com.branelia.fragment.SpeakPartFragment;
import com.branelia.fragment.WatchFragment;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SceneCacheManager;
import com.branelia.manager.WordMp3CacheManager;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.service.MooerService;
import com.branelia.tracking.StatReporter;
import com.branelia.util.AnimHelper;
import com.branelia.util.DialogUtils;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.Map;

public class WatchTvActivity extends RecognizeSpeechActivity {
	// 看读切换菜单
	@ResId(R.id.watchtv_wspmenu)
	private LinearLayout menuLayout;
	@ResId(R.id.watchtv_back)
	ImageView backView;
	//看 
	@ResId(R.id.watchtv_watch)
	ImageView watchTab;
	@ResId(R.id.watchtv_watch_select)
	private ImageView watchTabSelected;
	//读
	@ResId(R.id.watchtv_speak)
	ImageView speakTab;
	@ResId(R.id.watchtv_speak_select)
	private ImageView speakTabSelected;
	
	private WatchFragment watchFragment;
	private SpeakPartFragment speakFragment;
	private BaseStudyFragment currentFragment;	
	
	HDSceneInfoResponse sceneResponse;
	HDSceneInfoModel sceneModel;
	long sceneId;
	int sceneType;
	private String sceneTitle;
	private SceneLoadTask loadTask;
	
	/**
	 * -1 means no tab has been shown yet, so the first switchTab never matches the same-tab check;
	 * 0 is watch and 1 is speak.
	 */
	private int tabIndex = -1;
	int pendingTab = 0; // 默认点击看
	
	String selectedLessonId; //跳转时带着的课程ID	
	@ResId(R.id.watchty_spack_hint)
	ImageView spackHintView;
	
	/**
	 * Mirrors the last setNavVisible call; while it is false, onResume refreshes the current
	 * fragment.
	 */
	private boolean menuVisible = true;
	private CaptionStateObserver sceneListener = new WatchTvPlayStateListener(this);
	private ControlsEnabledObserver lessonListener = new WatchTvControlsListener(this);
	
	boolean interactive = true;
	
	/**
	 * Unlike startAndFetch, this sends no lesson id, so extra3 is absent and selectedLessonId ends
	 * up null.
	 */
	public static void start(Context _ctx,String sceneTitle, long _sceneId, int _sceneType) {
		Intent i = new Intent(_ctx, WatchTvActivity.class);
		i.putExtra("extra0", _sceneId);
		i.putExtra("extra1", _sceneType);
		i.putExtra("extra4", sceneTitle);
		ViewEffectUtils.startActivityWithAnim(_ctx, i, ScrollDirection.HORIZONTAL);
	}
	
	/**
	 * Hides both selection markers, then shows the chosen one and spins it once about the Y axis
	 * over 1000 ms; WatchTvAnimationListener receives the tab and the marker.
	 */
	private void selectTab(final ImageView tabBtn,final ImageView imageView){
		hideTabSelections();
		imageView.setImageResource(R.drawable.watchtv_circle);
		imageView.setVisibility(View.VISIBLE);
		AnimHelper.animateRotationY(1000, imageView,0, 360, new WatchTvAnimationListener(this,tabBtn,imageView));
	}
	
	/**
	 * Builds the intent but does not start it here; with fetchWords true it shows loading and
	 * hands the intent to SceneInfoCallback along with the fetch.
	 */
	public static void startAndFetch(BaseFragmentActivity _activity, long _sceneId,String _title,int _type,boolean fetchWords, String _selectLesson) {
		Intent i = new Intent(_activity, WatchTvActivity.class);
		i.putExtra("extra0", _sceneId);
		i.putExtra("extra1", _type);
		i.putExtra("extra3", _selectLesson);
		i.putExtra("extra4", _title);
		if(fetchWords){
			_activity.showLoading(true);
			SceneApi.fetchStoryInfo(_sceneId, new SceneInfoCallback(_activity, i));
		}
	}
	
	/**
	 * Confirm dialog for an unpurchased story; the buy button goes to PurchaseClickListener with
	 * the scene info and pending intent, and the back button has no listener.
	 */
	static void showPurchaseDialog(final BaseFragmentActivity _activity, final Intent _intent, final HDSceneInfoModel info){
		DialogUtils.showConfirmDialog(_activity, null, "该故事未购买", "购买", 
				new PurchaseClickListener(info,_activity,_intent), "返回", null);
	}
	
	/**
	 * The price is sent as a string built from info.price; loading is shown before the request,
	 * and ScenePurchaseCallback receives the activity, the scene info and the intent.
	 */
	static void purchaseScene(final BaseFragmentActivity _activity, final Intent _intent, final HDSceneInfoModel info){
		long _sceneId = info.sceneId;
		String _price = info.price+"";
		_activity.showLoading(true);
		SceneApi.buySceneByIdWithPrice(_sceneId, _price, new ScenePurchaseCallback(_activity, info, _intent));
	}

	
	private void initListeners(){
		// Arriving with a lesson id (non-empty) swaps in a different back icon.
		if(! TextUtils.isEmpty(selectedLessonId)){
			backView.setImageResource(R.drawable.back_to_readrecord_selector);
		}
		
		backView.setOnClickListener(new BackClickListener(this));
		watchTab.setOnClickListener(new ActionClickListener(this));
		speakTab.setOnClickListener(new WatchTvClickListener(this));
	}
	
	
	
	private void hideTabSelections(){
		watchTabSelected.setVisibility(View.GONE);
		speakTabSelected.setVisibility(View.GONE);
	}


	
	final void cacheWords(){
		WordMp3CacheManager.getInstance().cacheWordMp3(sceneResponse);
	}
	
	/**
	 * Hands the previous task to cancelTask before creating and executing a new SceneLoadTask.
	 */
	private void loadSceneInfo(){
		cancelTask(loadTask);
		loadTask = new SceneLoadTask(this);
		loadTask.execute();
	}

	/**
	 * A tap on the current tab only toggles the speak lesson list. A real change reports the page,
	 * pauses the old fragment and swaps in the new one; for example, moving from watch (0) to
	 * speak (1) with title "a_b" reports getPathLevel2() + "_a-b_speak".
	 */
	public void switchTab(int tabIdx){
		if(sceneResponse==null){
			pendingTab = tabIdx;		
			loadSceneInfo();
			return;
		}
		
		if(tabIndex==tabIdx){
			if(tabIndex==1 && speakFragment!=null){ // 再次点击读：切换显示/隐藏
				boolean isShow = !speakFragment.isLessonListShowing();
				speakFragment.toggleLessonList(isShow);
			}
			return;
		}
		tabIndex = tabIdx;
		// Replacing underscores keeps the title from adding extra underscore separators to the
		// page name.
		String title = sceneTitle.replace("_", "-");
		if(sceneModel!=null){
			sceneModel.title.replace("_", "-");		
		}
		String pageName = LessonCacheManager.getInstance().getPathLevel2()+"_"+title+"_"+(tabIndex==1?"speak":"watch");
		// The current page name moves to the previous slot only when a fragment is already shown.
		if(currentFragment!=null)setJhPrePageName(getJhCurPageName());
		setJhCurPageName(pageName);
		StatReporter.getInstance().reportPageChange(this, getJhCurPageName(), getJhPrePageName());
		if(currentFragment!=null){
			currentFragment.onPause();
		}
		switch(tabIndex){
		case 0:
			//看
			selectTab(watchTab, watchTabSelected);
			// The watch fragment and its scene-info cache are created once and reused on later
			// switches back to watch.
			if(watchFragment==null){
				SceneCacheManager.getInstance().cacheSceneInfo(sceneResponse);
				watchFragment = new WatchFragment();
				Bundle watchArgs = new Bundle();
				watchArgs.putLong("extra0", sceneModel.sceneId);
				watchFragment.setArguments(watchArgs);
			}
			currentFragment = watchFragment;
			this.replaceFragment(watchFragment, R.id.fragmentlayout, 0);
			break;
		case 1:
			selectTab(speakTab, speakTabSelected);
			if(speakFragment==null){

				speakFragment = new SpeakPartFragment();
				
			}
			// The current lesson is cleared first, so it stays null unless a lesson with the
			// requested id is found; if no lesson matches, the speak fragment keeps its previous
			// lesson.
			LessonCacheManager.getInstance().setCurLessonDetail(null);
			if(!TextUtils.isEmpty(selectedLessonId)){
				for (HDLessonInfoModel hDLessonInfoModel : sceneResponse.hdLessonInfoModels) {
					if(hDLessonInfoModel.lessonId.equals(selectedLessonId)){
						speakFragment.setLesson(hDLessonInfoModel);
						LessonCacheManager.getInstance().setCurLessonDetail(hDLessonInfoModel);
						break;
					}
				}
			}else{
				speakFragment.setLesson((HDLessonInfoModel) null);
			}
			
			currentFragment = speakFragment;
			this.replaceFragment(speakFragment, R.id.fragmentlayout, 0);
			break;
		}
	}
	
		@Override
	protected  void  onDestroy(){
		// The key combines "wsp_type", the scene id and the user id, so each user keeps a last tab
		// per scene; -1 is stored if no tab was ever shown.
		super.onDestroy();
		cancelTask(loadTask);
		CaptionStateNotifier.getInstance().removeObserver(sceneListener);
		ControlsEnabledSubject.getInstance().removeObserver(lessonListener);
		if(sceneModel!=null)SharedPreferencesUtils.putInt("wsp_type"+sceneModel.sceneId+AppParams.getInstance().getCurrentUserId(), tabIndex);
	}
	
	@Override
	protected  void  onResume(){
		super.onResume();
		// Refreshes only while the nav is hidden and a fragment is showing.
		if(!menuVisible && currentFragment!=null){
			currentFragment.refresh();
		}
	}
	
	@Override
	public void onSpeechResult(int requestCode, Intent data) {
		// The speak tab sees the result first, then the base class handles it as well.
		if(tabIndex==1 && speakFragment!=null){
			speakFragment.onActivityResult(requestCode, data);
		}
		super.onSpeechResult(requestCode, data);
	}
	
	// 语音识别结果交给读模块处理
	@Override
	protected void onRecognizeResult(Map<String, String> map) {
		// Results that arrive on the watch tab, or before the speak fragment exists, are dropped.
		if(tabIndex==1 && speakFragment!=null){
			speakFragment.onRecognizeResult(map);
		}
	};
	
	/**
	 * Opening passes the negative px_102 and px_144 offsets in the backTo and menuTo slots with 0
	 * in the d slots; closing swaps them, so both 500 ms calls run the same motion in opposite
	 * directions.
	 */
	public void setNavVisible(boolean isOpen){
		menuVisible = isOpen;
		int backTo = 0;
		int menuTo = 0;
		int dbackTo = 0;
		int dmenuTo = 0;
		if(isOpen){
			backTo -= (int)getResources().getDimension(R.dimen.px_102);
			menuTo -= (int)getResources().getDimension(R.dimen.px_144);
			ViewEffectUtils.clearGreyFilter(watchTab);
			ViewEffectUtils.clearGreyFilter(speakTab);
			
		}else{
			// Closing also hides the speak hint; opening instead clears the grey filters from both
			// tabs.
			spackHintView.setVisibility(View.GONE);
			dbackTo -= (int)getResources().getDimension(R.dimen.px_102);
			dmenuTo -= (int)getResources().getDimension(R.dimen.px_144);
		}
		AnimHelper.animateTranslation(500, backView, 0, 0, backTo, dbackTo, new ToolbarAnimationListener(this, isOpen));
		AnimHelper.animateTranslation(500, menuLayout, 0, 0, menuTo, dmenuTo, new ControlsAnimationListener(this, isOpen));
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}
	
	public void updateSpackHint(){
		// The hint shows only while the stored "spack_hint" value is 0 or less, and 0 is the
		// default.
		if(SharedPreferencesUtils.getInt("spack_hint", 0)>0){
			spackHintView.setVisibility(View.GONE);
		}else{
			spackHintView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHideSystemUI(true);
		setContentView(R.layout.activity_watchtv);
		Injector.inject(this);
		MooerService.bind(this);
		Intent _intent = getIntent();
		// Missing extras give scene id 0, scene type 1 and a null lesson id and title; the
		// observers are added before the load starts, and onDestroy removes them.
		sceneId = _intent.getLongExtra("extra0", 0);
		sceneType =_intent.getIntExtra("extra1", 1);
		selectedLessonId = _intent.getStringExtra("extra3");
		sceneTitle = _intent.getStringExtra("extra4");

		CaptionStateNotifier.getInstance().addObserver(sceneListener);
		ControlsEnabledSubject.getInstance().addObserver(lessonListener);
		initListeners();
		loadSceneInfo();
	}



}
