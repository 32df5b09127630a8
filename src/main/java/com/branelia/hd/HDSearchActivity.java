/*
 * Shows a grid of recommended stories and lets the user buy one. initViews wires the back and
 * search buttons and the grid, then loadStories fetches page 1 of the recommended list through
 * SearchStoryCallback into storyList, which the adapter shares. Tapping a story either opens the
 * goods page when the balance is short or buys the scene through SceneApi. The scene origin stays
 * "search" from onCreate until onDestroy.
 */
package com.branelia.hd;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.adapter.StoryItemHolder;
import com.branelia.adapter.StoryListAdapter;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.HDStoryModel;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.util.ActivityStackManager;
import com.branelia.widget.AllShowGridView;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * 搜索页面
 * <p/>
 * 搜索Activity布局
 */
public class HDSearchActivity extends BaseFragmentActivity {
    /**
     * Static and public, so HDSearchResultActivity reads it as its query; it holds whatever value
     * was last stored.
     */
    public static String searchKeyword;

    @ResId(R.id.back_btn)
    private ImageView backButton;

    @ResId(R.id.search_list)
    private AllShowGridView searchList;

    @ResId(R.id.search_et)
    EditText searchInput;

    @ResId(R.id.search_btn)
    private ImageView searchButton;

    StoryListAdapter adapter;

    StoryItemHolder resultAdapter;

    /**
     * Balance recorded just before a purchase request.
     */
    int savedGuaMoney;

    ArrayList<HDStoryModel> storyList = new ArrayList<HDStoryModel>();

    private void initViews() {
        // 返回
        backButton.setOnClickListener(new SearchBackListener(this));

        // 搜索
        searchButton.setOnClickListener(new SearchClickListener(this));

        adapter = new StoryListAdapter(this, storyList);
        searchList.setAdapter(adapter);

        searchList.setOnItemClickListener(new SearchItemClickListener(this));

        reloadStories(true);
    }

    // 单本故事点击
    void onStoryClick(int position) {
        HDStoryModel item = storyList.get(position);

        // A balance equal to the price is enough to buy; only a smaller balance opens the goods
        // page, with SearchBuyListener holding the story.
        if (AppParams.getInstance().getCurrentUser().guaMoney < item.money) {
            // 余额不足
            GyLog.e("guaMoney---------"
                    + AppParams.getInstance().getCurrentUser().guaMoney);
            GyLog.e("item.money--------" + item.money);
            showGoodListPage(1,
                    new SearchBuyListener(this, item));
        } else {
            // 购买剧情
            savedGuaMoney = AppParams.getInstance().getCurrentUser().guaMoney;
            purchaseStory(item);
        }
    }

    void purchaseStory(HDStoryModel item) {
        long id = item.sceneId;
        String gua = item.money + "";

        // Underscores in the title become hyphens for the purchase report.
        String sceneName = item.title.replace("_", "-");

        //统计：点击购买按钮
        StatReporter.getInstance().reportBuy(this, sceneName);

        showLoading(true);
        // The loading indicator is shown first, and SearchUnlockCallback receives the story being
        // bought.
        SceneApi.buySceneById(id, item.money, new SearchUnlockCallback(this, item));
    }

    void reloadStories(boolean isShow) {
        // true empties storyList before loading; false keeps the current items.
        if (isShow) {
            storyList.clear();
        }
        loadStories();
    }

    private void loadStories() {
        // Always requests page 1 with 10 items.
        SceneApi.getRecommendSceneList(1, 10, new SearchStoryCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hd_activity_search);
        Injector.inject(this);

        initViews();

        LessonCacheManager.getInstance().setSceneFrom("search");

        //统计：自定义页面
        setJhCurPageName(StatParams.searchPageKey);
        StatReporter.getInstance().reportPageChange(this, this.getJhCurPageName(), ActivityStackManager.getInstance().getCurrentPageName());
    }

    @Override
    protected void onDestroy() {
        // Clears the origin set in onCreate and releases the adapter before super.onDestroy.
        LessonCacheManager.getInstance().setSceneFrom(null);
        adapter.release();
        super.onDestroy();
    }
}
