/*
 * Shows song-sheet groups in a pull-to-refresh horizontal list, with a search button and a mini
 * player that starts with no song. A song observer is registered after the views are injected and
 * removed in onDestroyView before the superclass call. Groups load in pages of 10. loadSheetGroups
 * picks the page from the number of groups already held, or page 1 when clearing, and passes the
 * clear flag to its callback.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.core.SongObserver;
import com.branelia.core.SongSubject;
import com.branelia.network.api.SongSheetApi;
import com.branelia.network.model.MooerSheetGroupModel;
import com.branelia.widget.HDPullHorizontalListView;
import com.branelia.widget.HorizontalListView;
import com.branelia.widget.MooerMiniPlayerView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class MooreLibraryFragment extends BaseFragment {

    /**
     * Sets an empty argument Bundle, so getArguments() never returns null for instances made here.
     */
    public static MooreLibraryFragment newInstance(){
        MooreLibraryFragment fragment = new MooreLibraryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    MooreLibraryAdapter libraryAdapter;
    ArrayList<MooerSheetGroupModel> sheetGroupList = new ArrayList<MooerSheetGroupModel>();

    @ResId(R.id.search_btn)
    private ImageView searchButton;
    @ResId(R.id.moorelibrary_hplv)
    HDPullHorizontalListView libraryListView;
    @ResId(R.id.miniplayerview)
    MooerMiniPlayerView miniPlayerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragnmet_moorelibrary, null);
    }

    @Override
    public void onDestroyView() {
        // The observer is removed before super.onDestroyView, so it stops receiving song updates
        // before the views are torn down.
        SongSubject.getTag().removeObserver(playerListener);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        initView();

        SongSubject.getTag().addObserver(playerListener);
    }

    private void initView() {
        searchButton.setOnClickListener(new MooreLibrarySearchClickListener(this));
        //设置Adapter

        libraryAdapter = new MooreLibraryAdapter(this, getActivity());
        libraryListView.getRefreshableView().setAdapter(libraryAdapter);
        libraryListView.setOnRefreshListener(new MooreLibraryRefreshListener(this));
        // Passing null starts the mini player with no song.
        miniPlayerView.updateSong(null);

        loadSheetGroups(true);
    }

    private SongObserver playerListener = new MooreLibrarySongListener(this);

    /**
     * 加载播放列表
     */
    final void loadSheetGroups(boolean clear) {
        // A refresh always asks for page 1. Otherwise the page is size/10 + 1, plus one more when
        // the last page is partial. For example, 0 groups gives page 1, 20 gives page 3 and 25
        // gives page 4.
        int offset = 1;
        if (clear) {
            offset = 1;
        } else {
            offset = (sheetGroupList.size() / 10) + 1;
            if ((sheetGroupList.size() % 10) > 0) {
                offset += 1;
            }
        }
        showLoading(true);
        // Ten groups per page. The clear flag travels with the callback so the result can be
        // handled according to whether this was a refresh.
        SongSheetApi.getSongSheets(offset, 10, new MooreLibraryGroupCallback(this, clear));
    }

}
