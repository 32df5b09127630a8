// Stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask (pays an order in the Alipay app).
// There is no Alipay app: every payment answers "cancelled" (resultStatus 6001) unless a test's own call to
// answerNextPayment(status) sets the status the next payment reports (e.g. "9000" paid, "4000" failed).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String nextStatus;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** For tests only: the status the next pay() reports, once. */
	public static synchronized void answerNextPayment(String status) {
		nextStatus = status;
	}

	private static synchronized String takeStatus() {
		String status = nextStatus != null ? nextStatus : "6001";
		nextStatus = null;
		return status;
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (activity == null || orderInfo == null || orderInfo.length() == 0) {
			return "resultStatus={4000};memo={order info is empty};result={}";
		}
		String status = takeStatus();
		String memo;
		if ("9000".equals(status)) {
			memo = "";
		} else if ("6001".equals(status)) {
			memo = "user cancelled";
		} else {
			memo = "payment failed";
		}
		String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}
}
