/*
 * HTTP callback for a scene purchase request. Both outcomes hide loading. On success, it reports
 * the buy, deducts the price from the current user's guaMoney, notifies UserChangeSubject
 * observers and starts the intent with no scroll direction. A 403 error code instead opens the
 * good list with a PurchaseRetryListener. Other errors do nothing more.
 */
package com.branelia.library;

import android.content.Intent;

import com.branelia.AppParams;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.tracking.StatReporter;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.branelia.core.UserChangeSubject;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;

final class ScenePurchaseCallback extends HttpCallback {
    final BaseFragmentActivity activity;
    final HDSceneInfoModel scene;
    final Intent intent;

    ScenePurchaseCallback(BaseFragmentActivity activity, HDSceneInfoModel scene, Intent intent) {
        this.activity = activity;
        this.scene = scene;
        this.intent = intent;
    }

    public void handlePurchaseResponse(GyBaseResponse response) {
        activity.showLoading(false);
        if (response.isSuccess()) {
            // Underscores in the title become hyphens for the stat label, so a_b is reported as
            // a-b.
            String statTitle = scene.title.replace("_", "-");
            StatReporter.getInstance().reportBuy(activity, statTitle);
            HDUserModel user = AppParams.getInstance().getCurrentUser();
            // The balance is adjusted locally and clamped at 0: 50 minus a price of 80 gives 0,
            // not -30.
            user.guaMoney = user.guaMoney - scene.price;
            if (user.guaMoney < 0) {
                user.guaMoney = 0;
            }
            UserChangeSubject.getTag().notifyModify(true);
            ViewEffectUtils.startActivityWithAnim(activity, intent,
                    ScrollDirection.NONE);
        } else {
            if (response.errorCode == 403) {
                activity.showGoodListPage(1,
                        new PurchaseRetryListener(this));
            }
        }
    }

    public void handlePurchaseFailure(GyBaseResponse response, Throwable error) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(Object result, Throwable error) {
        handlePurchaseFailure((GyBaseResponse) result, error);
    }

    @Override
    public void onSuccess(Object result) {
        handlePurchaseResponse((GyBaseResponse) result);
    }
}
