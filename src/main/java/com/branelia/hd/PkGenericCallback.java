/*
 * Accepts a basic response and ignores both success and failure, for requests whose outcome the PK
 * screen does not act on.
 */
package com.branelia.hd;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class PkGenericCallback extends HttpCallback<GyBaseResponse> {
	final HDPKActivity activity;

	PkGenericCallback(HDPKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GyBaseResponse response) {
	}

	@Override
	public void onFailed(GyBaseResponse response, Throwable e) {
	}
}
