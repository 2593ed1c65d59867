/*
 * Pulls the resultStatus value out of a payment result string and ignores the other parts.
 */
package com.cyreza.zhumengapp.view.zfbapi;

/** 解析支付宝返回的 resultStatus={..};result={..};memo={..} */
public class PayResult {

	private String resultStatus;

	public PayResult(String rawResult) {
		for (String item : rawResult.split(";")) {
			if (item.startsWith("resultStatus=")) {
				// Takes the text between the first { and the last }, so resultStatus={42} gives
				// 42; if no such item exists, the value stays null.
				resultStatus = item.substring(item.indexOf("{") + 1, item.lastIndexOf("}"));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
