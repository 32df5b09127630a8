/*
 * Shows a pull-to-refresh list of scene lessons, fetched ten at a time from SceneLessonApi. Every
 * resume reloads the first page, and pull gestures go through HomeworkRefreshListener back into
 * loadData. While the view exists, dataListener stays registered with the shared SceneInfoSubject.
 * It is added in onViewCreated and removed in onDestroyView, so those two calls must stay paired.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.adapter.HomeworkListAdapter;
import com.branelia.network.api.SceneLessonApi;
import com.branelia.network.model.HDUserModel;
import com.branelia.core.SceneInfoObserver;
import com.branelia.core.SceneInfoSubject;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HDHomeworkFragment extends BaseFragment {
    @ResId(R.id.plv)
    PullToRefreshListView homeworkList;
    HomeworkListAdapter adapter;
    private HDUserModel user;
    private SceneInfoObserver dataListener = new HomeworkSceneInfoListener(this);

    private void initViews() {
        adapter = new HomeworkListAdapter(getActivity(), 2);
        homeworkList.setAdapter(adapter);
        homeworkList.setOnRefreshListener(new HomeworkRefreshListener(this));
    }

    final void loadData(boolean refresh) {
        // The page size is ten. The next page is the number of full pages plus one, plus one more
        // for a partial page. With 20 items loaded this gives 20/10+1+0 = 3, with 25 it gives
        // 2+1+1 = 4, and with none it gives 1.
        int page = refresh ? 1 : (adapter.getHomeworks().size() / 10 + 1 + (adapter.getHomeworks().size() % 10 > 0 ? 1 : 0));
        showLoading(true);
        // HomeworkCallback gets both the refresh flag and the page it asked for.
        SceneLessonApi.getSceneLessonList(page, 10, new HomeworkCallback(this, refresh, page));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When restored from saved state, the fragment hides itself before the superclass creates
        // it.
        if (savedInstanceState != null) {
            getFragmentManager().beginTransaction().hide(this).commit();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_fragment_homework, null);
    }

    @Override
    public void onDestroyView() {
        SceneInfoSubject.getTag().removeObserver(dataListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        user = AppParams.getInstance().getCurrentUser();
        initViews();
        SceneInfoSubject.getTag().addObserver(dataListener);
    }
}
