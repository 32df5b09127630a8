/*
 * Lists the user's book orders from PeBookApi in a pull-to-refresh list, ten per page. The first
 * page is requested as soon as the view is built, and later pulls go through
 * MyOrderRefreshListener into loadData. MyOrderCallback receives both the refresh flag and the
 * page number that was requested.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.R;
import com.branelia.network.api.PeBookApi;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HDMyorderFragment extends BaseFragment {
    @ResId(R.id.plv)
    PullToRefreshListView orderList;
    MyOrderAdapter orderAdapter;

    private void initViews() {
        orderAdapter = new MyOrderAdapter(this);
        orderList.setAdapter(orderAdapter);
        orderList.setOnRefreshListener(new MyOrderRefreshListener(this));
        loadData(true);
    }

    final void loadData(boolean refresh) {
        // The next page is the number of full pages plus one, plus one for a partial page. With 10
        // orders that is 1+1+0 = 2; with 15 it is 1+1+1 = 3.
        int page = refresh ? 1 : (orderAdapter.getOrders().size() / 10 + 1 + (orderAdapter.getOrders().size() % 10 > 0 ? 1 : 0));
        showLoading(true);
        PeBookApi.getBookOrderList(page, 10, new MyOrderCallback(this, refresh, page));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_fragment_myorder, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        initViews();
    }
}
