/*
 * Shows one ranking list for a RankMode passed in the arguments, loading pages from RankApi into a
 * pull-to-refresh list. onCreate reads the mode; onViewCreated injects the views, builds the
 * adapter and starts the first load. The callbacks built with this fragment receive the results. A
 * loading flag drops new requests while one is in flight, and page holds the page number to
 * request.
 */
package com.branelia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.adapter.RankListAdapter;
import com.branelia.network.api.RankApi;
import com.branelia.network.model.HDRankModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class HDRankSubFragment extends BaseFragment {

    ArrayList<HDRankModel> models = new ArrayList<>();
    RankListAdapter adapter;
    /**
     * Page number to request next; a reload resets it to 1.
     */
    int page = 1;
    /**
     * Set to true when a request starts; while it is true, loadRank returns at once.
     */
    boolean loading = false;
    boolean hasMore = true;
    RankMode mode;
    /**
     * Passed as the first argument of every getRankList call.
     */
    private int rankType = 4;
    @ResId(R.id.listview)
    PullToRefreshListView listView;

    @ResId(R.id.myranking)
    TextView myRankText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate; HDRank2Fragment always supplies them. A missing
        // key falls back to MODE_DEDAL, and an ordinal outside RankMode's range throws
        // ArrayIndexOutOfBoundsException.
        int modeIndex = getArguments().getInt("extra0", RankMode.MODE_DEDAL.ordinal());
        mode = RankMode.values()[modeIndex];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_fragment_sub_rank, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        GyLog.d("onDetach:");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(HDRankSubFragment.this, view);
        setupList();
    }

    private void setupList() {
        adapter = new RankListAdapter(getActivity(), mode.ordinal());
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new RankRefreshListener(HDRankSubFragment.this));
        listView.setOnLastItemVisibleListener(new RankLastItemVisibleListener(HDRankSubFragment.this));
        // Uses the shared listener from ImageProxy, which pauses image loading while the list
        // scrolls.
        listView.setOnScrollListener(ImageProxy.getPauseOnScrollListener());

        // The first load is a reload, so it shows the loading indicator and starts at page 1.
        loadRank(true);
    }

    /**
     * 加载排行榜数据
     */
    public void loadRank(boolean isReload) {
        // Guards against overlapping requests: a call made while loading is dropped, not queued.
        if (loading) {
            return;
        }
        if (isReload) {
            showLoading(true);
        }
        if (isReload) {
            page = 1;
        }
        int rankMode = mode.ordinal();
        // Ordinal 1 is sent to the server as 4, and every other ordinal is sent unchanged. For
        // example, mode ordinal 1 gives getRankList(4, 4, page, 20, ...).
        if (rankMode == 1) {
            rankMode = 4;
        }

        // Ordinal 4 uses the weekly list endpoint with index 0 and 30 rows per page; every other
        // mode uses getRankList with 20 rows.
        if (mode.ordinal() == 4) {
            requestRankByType(isReload, 0);
        } else {
            loading = true;
            RankApi.getRankList(rankType, rankMode, page, 20, new RankCallback(HDRankSubFragment.this, isReload));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        GyLog.d("onAttach:" + activity.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until onViewCreated has run. HDRank2Fragment also calls onResume
        // directly when it re-shows this tab, which redraws the list.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets loading itself, so the guard in loadRank also covers requests started here.
     */
    final void requestRankByType(boolean isReload, int index) {
        loading = true;
        RankApi.getWeekRankList(index, page, 30, new RankPageCallback(HDRankSubFragment.this, isReload, index));
    }

    void showMyRank(HDRankModel rank) {
        // A null rank or a rank of 0 counts as not ranked. Ordinals 0, 1, 2 and 4 each get their
        // own text after a ten-space gap; for any other ordinal the text is left unchanged.
        if (null != rank && rank.rank != 0) {
            if (mode.ordinal() == 0) {
                myRankText.setText(getString(R.string.myrank) + rank.rank + "          "
                        + getString(R.string.gold) + rank.goldMedal
                        + getString(R.string.silver) + rank.silverMedal
                        + getString(R.string.copper) + rank.bronzeMedal);
            } else if (mode.ordinal() == 1) {
                myRankText.setText(getString(R.string.myrank) + rank.rank + "          "
                        + getString(R.string.my_guabi) + rank.money);
            } else if (mode.ordinal() == 2) {
                myRankText.setText(getString(R.string.myrank) + rank.rank + "          "
                        + getString(R.string.continuous_study_days) + rank.loginCount + getString(R.string.day));
            } else if (mode.ordinal() == 4) {
                myRankText.setText(getString(R.string.myrank) + rank.rank + "          "
                        + getString(R.string.award) + rank.money + getString(R.string.guabi));
            }
        } else {
            myRankText.setText(R.string.not_in_rank);
        }
    }
}
