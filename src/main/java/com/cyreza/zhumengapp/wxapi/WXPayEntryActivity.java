/*
 * Receives the WeChat SDK's payment callback, rebroadcasts the result code inside the app and
 * closes itself.
 */
package com.cyreza.zhumengapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/** 微信支付结果页：把结果广播给 Hotel_Pay / Goods_Pay 的 MyPayReceiver */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		// handleIntent parses the launching intent and calls onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// errCode: 0 成功, -1 错误, -2 用户取消
		Intent intent = new Intent("com.cyreza.zhumengapp.pay.weixin.notify");
		intent.putExtra("error_code_key", resp.errCode);
		// A local broadcast reaches only receivers registered for this action inside this app's
		// process.
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		// Finishing right away means the activity leaves no screen behind.
		finish();
	}
}
