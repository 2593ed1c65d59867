// Stand-in for the old WeChat SDK's factory: no WeChat; a pay request comes back CANCELLED (unpaid)
// to <package>.wxapi.WXPayEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	/** Test hook: errCode handed back for a pay request; null = -2 (cancelled, unpaid). */
	public static Integer testErrCode;

	/** Whether a pay request was sent and its answer not yet handed back. */
	private static boolean requested;

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {

			public boolean registerApp(String appId) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				requested = true;
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			// Ignores the intent, unlike the SDK; answers only once after sendReq.
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!requested) {
					return false;
				}
				requested = false;
				BaseResp resp = new BaseResp();
				resp.errCode = testErrCode != null ? testErrCode : -2;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
