package com.cyrerex.lib.http;

import android.content.DialogInterface;

import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.util.ActivityStackManager;
import com.branelia.util.DialogUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Result of one request. The class the reply is parsed into is the type argument of the subclass
 * (for example {@code extends HttpCallback<HDLoginResponse>}); without one it is GyBaseResponse.
 */
public abstract class HttpCallback<T> {
	/** True while a re-login dialog shows, so a second one doesn't open. */
	static boolean showLoginDialog = false;

	private GyJsonHttpResponseHandler.GyRequestParams requestParams;
	private boolean fromCache = false;

	public abstract void onSuccess(T result);

	public abstract void onFailed(T result, Throwable throwable);

	/** Whether a failed request tells the user with a toast. */
	public boolean showMsgToast() {
		return true;
	}

	public void setRequestParams(GyJsonHttpResponseHandler.GyRequestParams requestParams) {
		this.requestParams = requestParams;
	}

	public GyJsonHttpResponseHandler.GyRequestParams getRequestParams() {
		return requestParams;
	}

	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}

	/** True when the result came from the cached JSON because the request gave none. */
	public boolean fromCache() {
		return fromCache;
	}

	public Class getClazz() {
		Class<?> c = getClass();
		while (c != null && c != HttpCallback.class) {
			Type t = c.getGenericSuperclass();
			if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == HttpCallback.class) {
				Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
				if (arg instanceof Class) {
					return (Class) arg;
				}
				break;
			}
			c = c.getSuperclass();
		}
		return GyBaseResponse.class;
	}

	/**
	 * Sees the server's reply before onSuccess/onFailed. A reply that asks for a new login shows
	 * one dialog; its dismissal switches to the visitor and returns home. A request that got no
	 * reply at all shows the network error unless showMsgToast() is false.
	 */
	public void dealResult(Object rawResult) {
		if (rawResult instanceof GyBaseResponse) {
			GyBaseResponse result = (GyBaseResponse) rawResult;
			if (result.needRelogin() && !showLoginDialog) {
				BaseFragmentActivity activity = ActivityStackManager.getInstance().getResumedActivity();
				if (activity != null) {
					showLoginDialog = true;
					DialogUtils.showAlertDialog(activity, activity.getString(R.string.notfiy_title), result.getMessage(),
							activity.getString(R.string.pickerview_submit), null)
							.setOnDismissListener(new HttpCallbackDismissListener(this, activity));
				} else if (AppParams.getInstance().getCurrentUser() != null) {
					AppParams.getInstance().getCurrentUser().token = null;
					AppParams.getInstance().saveAppParams2();
				}
			}
		} else if (!fromCache && showMsgToast()) {
			ToastUtils.showToast(BraneliaApp.getInstance(), R.string.network_error_notify);
		}
	}
}
