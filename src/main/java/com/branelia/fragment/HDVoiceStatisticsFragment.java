/*
 * Shows the current user's voice statistics in a four-column pull-to-refresh grid that can be
 * pulled from either end. Each request fetches 16 items for pageIndex, and a reload resets
 * pageIndex to 1. The callback receives the clearData flag, and pageIndex and voiceList are
 * package-visible to the same-package adapter, listener and callback.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.VoiceStatisticsApi;
import com.branelia.network.model.HDVoiceStatisticsModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

public class HDVoiceStatisticsFragment extends BaseFragment {

    @ResId(R.id.pgv)
    PullToRefreshGridView voiceGrid;

    HDVoiceStatisticsAdapter voiceAdapter;
    int pageIndex = 1;
    ArrayList<HDVoiceStatisticsModel> voiceList = new ArrayList<HDVoiceStatisticsModel>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When restored from saved state, the framework's instance hides itself through a
        // transaction.
        if (savedInstanceState != null) {
            this.getFragmentManager().beginTransaction().hide(this).commit();
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_fragment_voicestatistics, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        initView();
    }

    private void initView() {
        voiceAdapter = new HDVoiceStatisticsAdapter(this);
        voiceGrid.setAdapter(voiceAdapter);
        voiceGrid.getRefreshableView().setNumColumns(4);
        // BOTH enables pulling at the start and at the end of the grid.
        voiceGrid.setMode(Mode.BOTH);
        voiceGrid.setOnRefreshListener(new HDVoiceStatisticsRefreshListener(this));

        loadVoices(true);
    }

    final void loadVoices(boolean clearData) {
        // A reset restarts from page 1. Otherwise pageIndex is used as it stands, so whatever
        // calls with false must have advanced it already.
        if (clearData) {
            showLoading(true);
            pageIndex = 1;
        }
        // This runs on every call, so on a reset showLoading(true) is called twice.
        showLoading(true);
        VoiceStatisticsApi.getVoiceStatistics(AppParams.getInstance().getCurrentUserId(), pageIndex, 16, new HDVoiceStatisticsCallback(this, clearData));
    }
}
