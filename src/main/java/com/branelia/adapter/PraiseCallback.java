/*
 * Receives the result of a praise request. When the response reports success, it marks the clicked
 * record as praised, adds one to its count and redraws the owning adapter. Failures change
 * nothing, so the record stays unpraised and can be tried again; both paths cast the raw response
 * to GyBaseResponse.
 */
package com.branelia.adapter;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class PraiseCallback extends HttpCallback {

    final PraiseClickListener listener;

    PraiseCallback(PraiseClickListener outer0) {
        listener = outer0;
    }

    public void onPraiseSuccess(GyBaseResponse resp) {
        if (resp.isSuccess()) {
            listener.model.isPraise = 1;
            listener.model.praiseCount++;
            listener.adapter.notifyDataSetChanged();
        }
    }

    public void onPraiseFailure(GyBaseResponse resp, Throwable e) {

    }

    @Override
    public void onFailed(Object resp, Throwable e) {
        onPraiseFailure((GyBaseResponse) resp, e);
    }

    @Override
    public void onSuccess(Object resp) {
        onPraiseSuccess((GyBaseResponse) resp);
    }
}
