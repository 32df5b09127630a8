/*
 * Completes a praise request started from a study record row. The loading indicator is hidden in
 * every case. On success the owner's model is marked as praised, its count goes up by one, and the
 * new count is written into the row's praise count view.
 */
package com.branelia.fragment;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class PraiseCallback extends HttpCallback {

    final PraiseClickListener owner;

    PraiseCallback(PraiseClickListener owner) {
        this.owner = owner;
    }

    public void onPraiseSuccess(GyBaseResponse response) {
        owner.fragment.getParentActivity().showLoading(false);
        if (response.isSuccess()) {
            owner.model.isPraise = 1;
            owner.model.praiseCount++;
            owner.holder.praiseCountView
                    .setText(owner.model.praiseCount == 0 ? "" : String.valueOf(owner.model.praiseCount));
        }
    }

    public void onPraiseError(GyBaseResponse response, Throwable e) {
        owner.fragment.getParentActivity().showLoading(false);
    }

    /**
     * HttpCallback is used raw here, so both overrides receive Object and cast it to
     * GyBaseResponse before delegating.
     */
    @Override
    public void onFailed(Object o, Throwable e) {
        onPraiseError((GyBaseResponse) o, e);
    }

    @Override
    public void onSuccess(Object o) {
        onPraiseSuccess((GyBaseResponse) o);
    }

}
