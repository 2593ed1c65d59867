/*
 * Shows a hotel order's details and lets the user pay for it with WeChat or Alipay. On creation it
 * reads `sn` and `orderId` from the intent and starts a thread that fetches the order detail; the
 * reply goes to `infohandler`, which fills the views and replaces `sn`. The pay button sets
 * `payType` and starts `pay_runable`, whose server reply goes to `payhandler`. That handler either
 * sends a WeChat `PayReq` or runs an Alipay `PayTask` on another thread, with the result going to
 * `mHandler`. The WeChat outcome comes back as a local broadcast handled by `MyPayReceiver`.
 */
package com.cyreza.zhumengapp.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.ucenter.HotelList_detail;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.Utils;
import com.cyreza.zhumengapp.view.zfbapi.PayResult;
import com.pgyersdk.crash.PgyCrashManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class Hotel_Pay extends Activity implements View.OnClickListener {

	private Button pay_now, pay_after;
	private TextView hotelName, typeName, oriAmount, checkIn, checkOut,
			nightNum, count, checkinName, checkinPhone, tv_remarks;
	private ImageView btnback;
	/**
	 * Set by `onClick` before the commit thread starts: "0" means WeChat, "1" means Alipay and "2"
	 * means nothing was chosen. Both `pay_runable` and `payhandler` read it.
	 */
	private String payType;
	private String orderId;
	private CheckBox zfbpay, wxpay;

	/**
	 * Order serial number sent to the commit endpoint; it starts as the intent extra and is
	 * overwritten by the detail reply.
	 */
	private String sn;
	// 微信
	private IWXAPI api;
	/**
	 * The "Info" preferences that supply `userId` and `token`; `initView` assigns it before
	 * starting the thread that reads it.
	 */
	private SharedPreferences sp;
	/**
	 * Kept as a field so `onDestroy` can unregister the same instance.
	 */
	private MyPayReceiver payReceiver;

	private RelativeLayout personal_wx_layout, personal_zfb_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Crash reporting is registered before `super.onCreate`, so failures during setup are
		// covered.
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);

		Intent mintent = getIntent();
		sn = mintent.getStringExtra("sn");
		orderId = mintent.getStringExtra("orderId");

		setContentView(R.layout.hotelist_pay);

		// This instance is the one `payhandler` later uses for `sendReq`.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

		// A second instance, created without an app id, registers the id with WeChat.
		IWXAPI xapi = WXAPIFactory.createWXAPI(this, null);
		xapi.registerApp("YOUR_WEIXIN_APP_ID");

		// Views must be bound before `initView`, because the detail handler it triggers writes
		// into them.
		findViewById();
		initView();

	}

	/**
	 * A no-argument overload that is distinct from `Activity.findViewById(int)`; it binds the
	 * views and attaches all the click and check listeners.
	 */
	public void findViewById() {

		pay_now = (Button) findViewById(R.id.pay_now_hotel);
		zfbpay = (CheckBox) findViewById(R.id.zfbpay);
		wxpay = (CheckBox) findViewById(R.id.wxpay);
		btnback = (ImageView) findViewById(R.id.back);

		pay_after = (Button) findViewById(R.id.pay_after);
		hotelName = (TextView) findViewById(R.id.hotelName);
		typeName = (TextView) findViewById(R.id.typeName);
		oriAmount = (TextView) findViewById(R.id.oriAmount);
		checkIn = (TextView) findViewById(R.id.checkIn);
		checkOut = (TextView) findViewById(R.id.checkOut);
		nightNum = (TextView) findViewById(R.id.nightNum);
		count = (TextView) findViewById(R.id.count);
		checkinName = (TextView) findViewById(R.id.checkinName);
		checkinPhone = (TextView) findViewById(R.id.checkinPhone);
		tv_remarks = (TextView) findViewById(R.id.tv_remarks);
		personal_zfb_layout = (RelativeLayout) findViewById(R.id.personal_zfb_layout);
		personal_wx_layout = (RelativeLayout) findViewById(R.id.personal_wx_layout);
		pay_now.setOnClickListener(this);
		zfbpay.setOnCheckedChangeListener(myCheckListener);
		wxpay.setOnCheckedChangeListener(myCheckListener);
		btnback.setOnClickListener(this);
		pay_after.setOnClickListener(this);
		personal_zfb_layout.setOnClickListener(this);
		personal_wx_layout.setOnClickListener(this);

	}

	public void initView() {
		// Must be assigned before the thread starts, since `Inforunnable` reads it off the main
		// thread.
		sp = getSharedPreferences("Info", MODE_PRIVATE);
		Thread inforthd = new Thread(Inforunnable);
		inforthd.start();
		payReceiver = new MyPayReceiver();
		IntentFilter intentFilter = new IntentFilter();
		// The broadcast action that carries the WeChat payment result; the receiver is local to
		// this app's process.
		intentFilter.addAction("com.cyreza.zhumengapp.pay.weixin.notify");
		LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (payReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			showCancelDialog();
			break;
		// Tapping either row selects one method and clears the other, mirroring `myCheckListener`.
		case R.id.personal_zfb_layout:
			zfbpay.setChecked(true);
			wxpay.setChecked(false);
			break;
		case R.id.personal_wx_layout:
			zfbpay.setChecked(false);
			wxpay.setChecked(true);
			break;
		case R.id.pay_now_hotel:
			// The progress dialog shown after the thread starts is dismissed at the end of
			// `payhandler`, whatever the outcome.
			if (wxpay.isChecked()) {
				payType = "0";
				Thread payrthd = new Thread(pay_runable);
				payrthd.start();
				App.showProgressDialog(this);
			} else if (zfbpay.isChecked()) {
				payType = "1";
				Thread payrthd = new Thread(pay_runable);
				payrthd.start();
				App.showProgressDialog(this);
			} else {
				// With neither box checked, no request is sent.
				payType = "2";
				Utils.myToast("请选择支付方式~~");
			}

			break;
		case R.id.pay_after:
			showCancelDialog();
			break;
		}
	}

	/**
	 * Keeps the two boxes mutually exclusive. Setting an already checked box to true fires no new
	 * event, and unchecking the other box arrives with `isChecked` false and is ignored, so the
	 * calls do not loop.
	 */
	CompoundButton.OnCheckedChangeListener myCheckListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.zfbpay:
				if (isChecked) {
					zfbpay.setChecked(true);
					wxpay.setChecked(false);
				}
				break;
			case R.id.wxpay:
				if (isChecked) {
					zfbpay.setChecked(false);
					wxpay.setChecked(true);
				}
				break;
			default:
				break;
			}
		}
	};
	Runnable pay_runable = new Runnable() {

		@Override
		public void run() {

			// If any exception is caught, `json` stays empty; `payhandler` then fails to parse it
			// and shows "网络错误".
			String json = "";

			try {
				List<NameValuePair> data = new ArrayList<NameValuePair>();
				data.add(new BasicNameValuePair("sn", sn));
				data.add(new BasicNameValuePair("payType", payType));
				data.add(new BasicNameValuePair("token", sp.getString("token",
						"")));

				// Posts `sn`, `payType` and `token` to the commit endpoint, blocking this
				// background thread until the reply arrives.
				HttpClient httpclient = new HttpClient("order/hotel/commit", data);
				json = httpclient.getHttpJson();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Message msg = new Message();
			Bundle b = new Bundle();// 存放数据
			b.putString("value", json.toString());
			msg.setData(b);
			payhandler.sendMessage(msg);
		}
	};
	/**
	 * Created on the main thread, so `handleMessage` runs there and may touch views. It expects a
	 * `jmsg` object with `code` and `message`, plus an `obj` object when `code` is "0".
	 */
	Handler payhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String val = msg.getData().getString("value");

			try {
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");

				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				if (code.equals("0")) {
					final JSONObject obj = json.getJSONObject("obj");
					// WeChat path: each `obj` field is copied into the `PayReq`, with
					// `packageData` mapped to `packageValue`. The outcome later arrives through
					// `MyPayReceiver`.
					if (payType.equals("0")) {
						boolean flag = App.isWeixinAvilible(getApplicationContext());
						if (flag) {
							PayReq req = new PayReq();
							req.appId = obj.getString("appId");
							req.partnerId = obj.getString("partnerId");
							req.prepayId = obj.getString("prepayId");
							req.nonceStr = obj.getString("nonceStr");
							req.timeStamp = obj.getString("timeStamp");
							req.packageValue = obj.getString("packageData");
							req.sign = obj.getString("sign");
							req.extData = "app data";
							api.sendReq(req);
						} else {
							Utils.myToast("您未安装微信，请确认！");
						}

					} else if (payType.equals("1")) {

						// Alipay path: `PayTask.pay` blocks until the payment UI returns, so it
						// runs on its own thread. The raw result string is posted to `mHandler`.
						final String payInfo = obj.getString("payParam");
						Runnable payRunnable = new Runnable() {

							@Override
							public void run() {
								PayTask alipay = new PayTask(Hotel_Pay.this);
								// 调用支付接口，获取支付结果
								String result = alipay.pay(payInfo);

								Message msg = new Message();
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};

						Thread payThread = new Thread(payRunnable);
						payThread.start();
						Utils.myToast("正在打开支付宝支付，请稍后。。。");
					}

				} else {
					// A non-zero `code` shows the server's own message.
					Toast.makeText(Hotel_Pay.this, message, Toast.LENGTH_SHORT)
							.show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(Hotel_Pay.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			// Placed after the try/catch so the dialog closes on success, on a server error and on
			// a parse failure alike.
			if (App.progressDialog != null) {
				App.progressDialog.dismiss();
			}
		}
	};
	/**
	 * Decodes the Alipay result string with `PayResult`. For example, "6001" reaches the "用户取消"
	 * toast. A status matching none of the listed values gives no feedback at all.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				showSuccessDialog();
			} else {
				// "8000"代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(Hotel_Pay.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();

				} else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					if (TextUtils.equals(resultStatus, "4000")) {
						Toast.makeText(Hotel_Pay.this, "调起支付失败，请确认已安装支付宝，并且已登录。",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "6001")) {
						Toast.makeText(Hotel_Pay.this, "用户取消",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "6002")) {
						Toast.makeText(Hotel_Pay.this, "网络错误",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	};

	/**
	 * 获取订单信息
	 */
	Runnable Inforunnable = new Runnable() {

		@Override
		public void run() {

			// Same pattern as `pay_runable`: an empty string reaches `infohandler` when the
			// request throws.
			String json = "";

			try {
				List<NameValuePair> data = new ArrayList<NameValuePair>();
				// The detail request is identified by `userId`, `orderId` and `token`; a missing
				// preference is sent as an empty string.
				data.add(new BasicNameValuePair("userId", sp.getString(
						"userId", "")));

				data.add(new BasicNameValuePair("orderId", orderId));
				data.add(new BasicNameValuePair("token", sp.getString("token",
						"")));

				HttpClient httpclient = new HttpClient("user/order/hotel/detail",
						data);
				json = httpclient.getHttpJson();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Message msg = new Message();
			Bundle b = new Bundle();// 存放数据
			b.putString("value", json.toString());
			msg.setData(b);
			infohandler.sendMessage(msg);
		}
	};
	Handler infohandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String val = msg.getData().getString("value");

			try {
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");

				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				if (code.equals("0")) {
					JSONObject obj = json.getJSONObject("obj");

					hotelName.setText(obj.getString("hotelName"));
					// The `typeName` view is filled from the `hotelAssress` field.
					typeName.setText(obj.getString("hotelAssress"));
					oriAmount.setText("￥" + obj.getString("oriAmount"));
					// Replaces the intent's `sn` with the server value, which the later commit
					// request sends.
					sn = obj.getString("sn");
					// `startTime` and `endTime` arrive as millisecond timestamps in string form.
					// They are formatted with the date and the year, abbreviated, then passed
					// through `repString`.
					String time1 = DateUtils.formatDateTime(
							getApplicationContext(),
							Long.parseLong(obj.getString("startTime")),
							DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_SHOW_YEAR
									| DateUtils.FORMAT_ABBREV_ALL);
					String time2 = DateUtils.formatDateTime(
							getApplicationContext(),
							Long.parseLong(obj.getString("endTime")),
							DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_SHOW_YEAR
									| DateUtils.FORMAT_ABBREV_ALL);
					checkIn.setText("住店时间：" + repString(time1));
					checkOut.setText("离店时间：" + repString(time2));
					nightNum.setText(obj.getString("nightNum") + "晚");
					count.setText(obj.getString("count") + "间");
					checkinName.setText("联系人：" + obj.getString("checkinName"));
					checkinPhone.setText("手机号：" + obj.getString("checkinPhone"));
					tv_remarks.setText("备注：" + obj.getString("remarks"));
				} else {
					Toast.makeText(Hotel_Pay.this, message, Toast.LENGTH_SHORT)
							.show();

				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(Hotel_Pay.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

		}
	};

	// 监听keyDown事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key with `true` stops the default finish, so leaving always goes
		// through the confirmation dialog.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showCancelDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only the positive button finishes the activity; the negative button just lets the dialog
	 * close.
	 */
	private void showCancelDialog() {
		new AlertDialog.Builder(this).setTitle("温馨提示：")
				.setMessage("您的订单还未支付，15分钟后订单将自动取消，是否确认退出？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Utils.myToast("您选择了暂不支付，查看订单详情可继续支付");
						finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}

	/**
	 * Turns a locale date such as "X年Y月Z日" into "X-Y-Z ". If the formatted text lacks these
	 * characters, it is returned unchanged.
	 */
	private String repString(String s) {
		s = s.replace("年", "-");
		s = s.replace("月", "-");
		s = s.replace("日", " ");
		return s;
	}

	/**
	 * The dialog has no negative button. Confirming opens `HotelList_detail` for the same
	 * `orderId` and closes this screen.
	 */
	private void showSuccessDialog() {
		new AlertDialog.Builder(this).setTitle("温馨提示")
				.setMessage("您已支付成功！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent2 = new Intent(Hotel_Pay.this,
								HotelList_detail.class);
						intent2.putExtra("orderId", orderId);
						Hotel_Pay.this.startActivity(intent2);
						Hotel_Pay.this.finish();
					}
				}).show();
	}

	/**
	 * Reads "error_code_key", defaulting to -1 when the extra is absent. A value of 0 shows the
	 * success dialog, -1 shows "错误", and any other value is treated as a user cancel.
	 */
	class MyPayReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			int mErrorCode = intent.getIntExtra("error_code_key", -1);
			if (mErrorCode == 0) {
				showSuccessDialog();
			} else if (mErrorCode == -1) {
				Utils.myToast("错误");
			} else {
				Utils.myToast("用户取消");
			}
		}
	}

}
