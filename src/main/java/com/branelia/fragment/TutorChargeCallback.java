/*
 * Handles a charge list reply for the account tab. It either replaces or extends the list,
 * depending on the flag given when the callback was built.
 */
package com.branelia.fragment;

import com.branelia.network.response.HDTutorChargeResponse;
import com.cyrerex.lib.http.HttpCallback;

class TutorChargeCallback extends HttpCallback<HDTutorChargeResponse> {

    final HDTutorTabAccountFragment fragment;
    /**
     * When true, existing charges are cleared before the reply is added; when false, the reply is
     * appended after them.
     */
    final boolean clearExisting;

    TutorChargeCallback(HDTutorTabAccountFragment fragment, boolean clearExisting) {
        this.fragment = fragment;
        this.clearExisting = clearExisting;
    }

    @Override
    public void onSuccess(HDTutorChargeResponse response) {
        // The spinner and the refresh animation stop before isSuccess is checked, so an
        // unsuccessful reply still ends them.
        fragment.showLoading(false);
        fragment.listView.onRefreshComplete();
        if (response.isSuccess()) {
            if (clearExisting) fragment.charges.clear();
            // An empty reply with clearing on leaves the list empty; no empty-state view is built
            // in this callback.
            if (response.hdTutorChargeModels != null && response.hdTutorChargeModels.size() > 0) {
                fragment.charges.addAll(response.hdTutorChargeModels);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(HDTutorChargeResponse response, Throwable throwable) {
        fragment.showLoading(false);
        fragment.listView.onRefreshComplete();
    }
}
