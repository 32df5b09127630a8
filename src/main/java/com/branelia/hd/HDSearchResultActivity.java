/*
 * Runs the search for HDSearchActivity.searchKeyword and lists matching stories in a
 * pull-to-refresh horizontal list, with buying handled as on the search page. loadResults works
 * out the page from storyList size and hands the reply to SearchResultCallback. Two observers, for
 * user changes and scene info, are registered in onCreate and removed in onDestroy. When
 * needsRefresh is set, the next onResume clears it and reloads from the start.
 */
package com.branelia.hd;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.adapter.StoryDetailAdapter;
import com.branelia.adapter.StoryDetailItemHolder;
import com.branelia.core.LoginStateObserver;
import com.branelia.core.UserChangeSubject;
import com.branelia.core.SceneInfoObserver;
import com.branelia.core.SceneInfoSubject;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.HDStoryModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.tracking.StatReporter;
import com.branelia.widget.HDPullHorizontalListView;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * 搜索结果页
 */
public class HDSearchResultActivity extends BaseFragmentActivity {
    @ResId(R.id.back_btn)
    private ImageView backButton;

    @ResId(R.id.hlv)
    HDPullHorizontalListView resultList;

    StoryDetailAdapter adapter;

    StoryDetailItemHolder extraAdapter;

    @ResId(R.id.resultcounts)
    TextView resultCountText;

    int savedGuaMoney;

    ArrayList<HDStoryModel> storyList = new ArrayList<HDStoryModel>();

    boolean needsRefresh = false;

    /**
     * Captured once in onCreate; loadResults uses its userId only while logged in.
     */
    private HDUserModel currentUser;

    /**
     * sceneListener is a LoginStateObserver registered with UserChangeSubject, and userListener
     * below is a SceneInfoObserver registered with SceneInfoSubject.
     */
    private LoginStateObserver sceneListener =new SearchResultEventListener(this);

    private SceneInfoObserver userListener =new SearchResultSceneListener(this);

    private void initViews() {
        // 返回
        backButton.setOnClickListener(new SearchResultBackListener(this));

        // The list starts hidden.
        resultList.setVisibility(View.GONE);

        adapter = new StoryDetailAdapter(this, storyList);
        resultList.getRefreshableView()
                .setAdapter(adapter);
        // The adapter is also given the list view as its parent.
        adapter.setParentView((AdapterView) resultList.getRefreshableView());

        // 下拉刷新
        resultList.setOnRefreshListener(new SearchResultRefreshListener(this));

        // 剧情的监听
        resultList.getRefreshableView()
                .setOnItemClickListener(new ItemClickListener(this));
    }

    // 单个故事的点击
    void onStoryClick(int position) {
        HDStoryModel item = storyList.get(position);

        // A balance equal to the price is enough; only a smaller one opens the goods page, with
        // PayResultListener holding the story.
        if (AppParams.getInstance().getCurrentUser().guaMoney < item.money) {
            // 余额不足
            GyLog.e("guaMoney---------" + AppParams.getInstance().getCurrentUser().guaMoney);
            GyLog.e("item.money--------" + item.money);
            showGoodListPage(1,
                    new PayResultListener(this, item));
        } else {
            // 购买剧情
            savedGuaMoney = AppParams.getInstance().getCurrentUser().guaMoney;
            purchaseStory(item);
        }
    }

    final void purchaseStory(HDStoryModel item) {
        long id = item.sceneId;
        String gua = item.money + "";

        // Underscores in the title become hyphens for the purchase report.
        String sceneName = item.title.replace("_", "-");

        //统计：点击购买按钮
        StatReporter.getInstance().reportBuy(this, sceneName);

        showLoading(true);
        SceneApi.buySceneById(id, item.money, new UnlockCallback(this, item));
    }

    final void loadResults(boolean fromStart) {
        // Only a fresh load shows the loading indicator; paging loads do not.
        if (fromStart) {
            showLoading(true);
        }

        // userId stays 0 for visitors.
        long userId = 0;
        if (AppParams.getInstance().isLoggedIn()) {
            userId = currentUser.userId;
        }

        int pageSize = 10;
        int num = storyList.size();
        // Page is one-based and follows from items held: 0 stories requests page 1, and 20 stories
        // gives 20/10+1+0, so page 3.
        int page = num / pageSize + 1 + (num % pageSize > 0 ? 1 : 0);

        // The query comes from the static field in HDSearchActivity, and fromStart is passed on to
        // SearchResultCallback.
        SceneApi.searchSceneList(page, pageSize, HDSearchActivity.searchKeyword, userId, new SearchResultCallback(this, fromStart));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hd_activity_searchresult);
        Injector.inject(this);

        currentUser = AppParams.getInstance().getCurrentUser();

        initViews();

        loadResults(true);

        UserChangeSubject.getTag().addObserver(sceneListener);

        SceneInfoSubject.getTag().addObserver(userListener);
    }

    @Override
    protected void onDestroy() {
        // Both observers added in onCreate are removed before the adapter is released.
        UserChangeSubject.getTag().removeObserver(sceneListener);
        SceneInfoSubject.getTag().removeObserver(userListener);
        adapter.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            // The flag is cleared before reloading, so a resume triggers at most one fresh search.
            needsRefresh = false;
            loadResults(true);
        }
    }
}
