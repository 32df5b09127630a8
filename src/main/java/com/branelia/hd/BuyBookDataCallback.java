/*
 * HTTP callback that loads the book purchase data. Success and failure each go to a named handler,
 * and both first hide the loading indicator. A response is stored on the activity only if it is
 * non-null and isSuccess is true. Then the list gets its adapter, and the price and deduction
 * texts are refreshed.
 */
package com.branelia.hd;

import android.widget.AdapterView;

import com.branelia.network.response.HDBuybookResponse;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.http.HttpCallback;

class BuyBookDataCallback extends HttpCallback<HDBuybookResponse> {

    final HDBuyBookActivity activity;

    BuyBookDataCallback(HDBuyBookActivity activity) {
        this.activity = activity;
    }

    public void onBuyBookLoaded(HDBuybookResponse response) {
        activity.showLoading(false);
        if (response != null && response.isSuccess()) {
            activity.buyBookResponse = response;
            activity.bookList.getRefreshableView().setAdapter(activity.adapter);
            activity.adapter.setParentView((AdapterView)activity.bookList.getRefreshableView());
            // The response is stored before the adapter is attached because getCount reads it.
            // isAbleOpen becomes selectedIndex, and a value of 0 makes the deduction click
            // listener refuse to toggle.
            activity.selectedIndex = activity.buyBookResponse.hdBuybookModel.isAbleOpen;
            activity.price = activity.buyBookResponse.hdBuybookModel.totalPrice;
            activity.updatePrice();
            activity.updateDeductionText();
        }
    }

    public void onBuyBookError(HDBuybookResponse response, Throwable e) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(HDBuybookResponse result, Throwable e) {
        onBuyBookError(result, e);
    }

    @Override
    public void onSuccess(HDBuybookResponse result) {
        onBuyBookLoaded(result);
    }
}
