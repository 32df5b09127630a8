/*
 * Shows the stories of one category in a horizontal pull-to-refresh list and handles buying them.
 * The start method packs sortId, sortName and categoryName into extras. onCreate reads them,
 * copies the two names into LessonCacheManager, wires the list, loads stories with a progress
 * indicator and registers two observers. onDestroy undoes the registration and clears those names.
 * Separate callback objects get this activity and work on its package-visible state (stories,
 * medals, category, needReload). A tapped story either opens the goods page, when the balance is
 * below its price, or goes to the buy API. The medal row is built once and then refreshed in
 * place.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.adapter.StoryDetailAdapter;
import com.branelia.adapter.StoryDetailItemHolder;
import com.branelia.core.LoginStateObserver;
import com.branelia.core.LoginStateSubject;
import com.branelia.core.SceneInfoObserver;
import com.branelia.core.SceneInfoSubject;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.HDStoryMedalModel;
import com.branelia.network.model.HDStoryModel;
import com.branelia.network.model.SceneCategoryModel;
import com.branelia.tracking.StatReporter;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.branelia.widget.EventRegisterDialog;
import com.branelia.widget.HDPullHorizontalListView;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyAnalyseProxy;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

public class HDStoryListActivity extends BaseFragmentActivity{

    @ResId(R.id.back_btn)
    private ImageView backButton;

    @ResId(R.id.hlv)
    HDPullHorizontalListView storyListView;
    
    @ResId(R.id.resultlogo)
    ImageView resultLogo;

    @ResId(R.id.storytitle)
    TextView storyTitle;

    @ResId(R.id.storycount)
    TextView storyCount;
    
    @ResId(R.id.storycontent)
    TextView storyContent;

    @ResId(R.id.storylist_rope_layout)
    private LinearLayout ropeLayout;

    @ResId(R.id.empty_space)
    View emptySpace;

    @ResId(R.id.buybook)
    ImageView buyBookButton;

    SceneCategoryModel category;
    StoryDetailAdapter adapter;
    StoryDetailItemHolder storyItemHolder;
    private long sortId; // 故事分类ID,用于访问故事列表
    private String sortName;
    private String categoryName;
    /**
     * Balance captured in handleStoryClick just before buyStory is called; it is not read again in
     * this file.
     */
    int savedGuaMoney;
    ArrayList<HDStoryModel> stories = new ArrayList<HDStoryModel>();
    ArrayList<HDStoryMedalModel> medals = new ArrayList<HDStoryMedalModel>();
    /**
     * When true, the next onResume resets it and reloads the list with the loading indicator
     * shown.
     */
    boolean needReload = false;

    /**
     * Both observer instances are kept in fields because the same objects must be passed to
     * removeObserver in onDestroy.
     */
    private LoginStateObserver loginStateObserver = new SceneChangeListenerImpl(this);
    private SceneInfoObserver sceneInfoObserver = new StoryUpdateListener(this);
    boolean isFirstLoad = true;


    /**
     * The extra keys must match the reads in onCreate; sortName and categoryName must be non-null
     * there, because onCreate calls replace on both.
     */
    public static void start(Context context, long sortId, String sortName, String categoryName) {
        Intent intent = new Intent(context, HDStoryListActivity.class);
        intent.putExtra("extra0", sortId);
        intent.putExtra("extra1", sortName);
        intent.putExtra("extra2", categoryName);
        ViewEffectUtils.startActivityWithAnim(context, intent, ScrollDirection.HORIZONTAL);
    }

    private void initViews() {
        // 返回按钮
        backButton.setOnClickListener(new FinishClickListener(this));

        storyListView.setVisibility(View.GONE);
        // Only a pull from the start edge triggers StoryListRefreshCallback.
        storyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new StoryDetailAdapter(this, stories);
        storyListView.getRefreshableView().setAdapter(adapter);
        // The adapter is handed the inner AdapterView (the refreshable view), not the
        // pull-to-refresh wrapper.
        adapter.setParentView((AdapterView<?>) storyListView.getRefreshableView());
        storyListView.setOnRefreshListener(new StoryListRefreshCallback(this));

        storyListView.getRefreshableView().setOnItemClickListener(new StoryItemClickListener(this)
        );
    }
    
    //处理点击故事的逻辑
    void handleStoryClick(int position) {
        // The position indexes stories directly, so it must lie in 0..stories.size()-1.
        final HDStoryModel item = stories.get(position);
        // The comparison is strict. With a balance of 50, a price of 50 goes to buyStory, while a
        // balance of 49 opens goods page type 1 with a StoryBuyResultListener bound to this item.
        if (AppParams.getInstance().getCurrentUser().guaMoney < item.money) {
        	GyLog.e("guaMoney---------" + AppParams.getInstance().getCurrentUser().guaMoney);
        	GyLog.e("item.money--------" + item.money);
            // 当前刮刮乐币不足
            showGoodListPage(1, new StoryBuyResultListener(this, item));
        } else {
            savedGuaMoney = AppParams.getInstance().getCurrentUser().guaMoney;
            buyStory(item);
        }
    }

    void buyStory(final HDStoryModel item) {
        final long sceneId = item.sceneId;
        final String guaMoney = "" + item.money;
        if (sortName != null) {
        	// Underscores in both names become hyphens, so the joining underscore stays the only
        	// separator: sort "a_b" and title "c" report "a-b_c". item.title must be non-null
        	// here.
        	String sortPart = sortName.replace("_", "-");
        	String storyPart = item.title.replace("_", "-");
            StatReporter.getInstance().reportBuy(this, sortPart + "_" + storyPart);
        }
        showLoading(true);
        // The outcome is handled by StoryUnlockCallback, which holds this activity and the item;
        // the loading indicator shown above is left to that path.
        SceneApi.buySceneById(sceneId, item.money, new StoryUnlockCallback(this, item));
    }

    void loadStories(final boolean isShowProgress) {
        if (isShowProgress) {
            showLoading(true);
        }
        // The progress flag goes to LoadStoryCallback along with this activity, so the callback
        // knows whether an indicator was shown.
        SceneApi.getSceneListBySortId(sortId, AppParams.getInstance().getCurrentUserId(), new LoadStoryCallback(this, isShowProgress));
    }

    boolean isNotEmpty(String string) {
        return !TextUtils.isEmpty(string);
    }

	/**
	 * An empty medal list leaves the row untouched. Once children exist, images are refreshed
	 * instead of adding new views, so repeated calls don't duplicate icons.
	 */
	final void showMedals() {
		if (medals.size() == 0) {
			return;
		}
		if (ropeLayout.getChildCount() > 0) {
			refreshMedals();
			return;
		}
		ropeLayout.setVisibility(View.VISIBLE);
		int iconHeight = (int) getResources().getDimension(R.dimen.px_84);
		for (HDStoryMedalModel medal : medals) {
			ImageView child = new ImageView(this);
			// Width 0 with weight 1 splits the row equally, so with 4 medals each icon gets a
			// quarter of the width at the px_84 height.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, iconHeight);
			params.weight = 1;
			child.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ropeLayout.addView(child, params);
			ImageProxy.displayImage(child, medal.getShowPic());
		}
	}

	final boolean isCategoryOne(int category) {
		return category == 1;
	}

	private void refreshMedals() {
		int medalSize = medals.size();
		// A mismatch happens when the medal count changed after the row was built. Since
		// showMedals never rebuilds a non-empty row, the old icons then stay as they were.
		if (medalSize != ropeLayout.getChildCount()) {
			return; // 数量不对
		}
		for (int i = 0; i < medalSize; ++i) {
			ImageView imageView = (ImageView) ropeLayout.getChildAt(i);
			if (imageView == null) {
				continue;
			}
			ImageProxy.displayImage(imageView, medals.get(i).getShowPic());
		}
	}
	
	
	final void postRefresh() {
		// Posting to the app handler runs RefreshRunnable on a later pass of the handler's loop,
		// not inside the current call.
		BraneliaApp.getHandler().post(new RefreshRunnable(this));
	}

	final void showEventRegister() {
		View parent = this.findViewById(R.id.container);
		// category is dereferenced for its eventId, so it must have been assigned before this is
		// called.
		EventRegisterDialog dialog = new EventRegisterDialog(this, category.eventId, new PopupCancelListener(this));
		dialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_activity_storylist);

        // Runs after setContentView and before initViews, which uses the @ResId fields.
        Injector.inject(this);
        // A missing sort id defaults to 0 and is still used for the load request.
        sortId = getIntent().getLongExtra("extra0", 0);
        sortName = getIntent().getStringExtra("extra1");
        categoryName = getIntent().getStringExtra("extra2");
        LessonCacheManager.getInstance().setSortName(sortName);
        LessonCacheManager.getInstance().setCategoryName(categoryName);

        initViews();
        loadStories(true);
        LoginStateSubject.getInstance().addObserver(loginStateObserver);
        SceneInfoSubject.getInstance().addObserver(sceneInfoObserver);
        StatReporter.getInstance().reportPageChange(this, sortName.replace("_", "-") + "_"
                + categoryName.replace("_", "-"), sortName.replace("_", "-"));
        GyAnalyseProxy.onEvent(this, "StoryCategory", sortName + "_" + categoryName);
    }

    @Override
    protected void onDestroy() {
        LoginStateSubject.getInstance().removeObserver(loginStateObserver);
        SceneInfoSubject.getInstance().removeObserver(sceneInfoObserver);
        // Clears the names set in onCreate so later screens don't see this category.
        LessonCacheManager.getInstance().setSortName("");
        LessonCacheManager.getInstance().setCategoryName("");
        LessonCacheManager.getInstance().setSceneFrom(null);
        // Releases the adapter before the base class tears the activity down.
        adapter.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            needReload = false;
            loadStories(true);
        }
    }
}
