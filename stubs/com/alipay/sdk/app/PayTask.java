// Stand-in for the Alipay SDK's PayTask: nothing is paid, pay() answers "user cancelled" (unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Test hook: the result string pay() returns; null = unpaid (6001, user cancelled). */
	public static String testResult;

	public PayTask(Activity activity) {
	}

	/**
	 * orderInfo is ignored and nothing is shown. Alipay's own pay() opens its checkout and blocks
	 * until the user finishes, so it is not called on the main thread.
	 */
	public String pay(String orderInfo) {
		return testResult != null ? testResult : "resultStatus={6001};memo={用户取消};result={}";
	}
}
