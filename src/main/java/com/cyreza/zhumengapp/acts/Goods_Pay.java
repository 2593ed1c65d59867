/*
 * Shows an unpaid goods order and lets the user pay it through WeChat or Alipay. On creation a
 * background thread fetches the order detail with the saved token and posts the raw JSON to
 * infohandler, which fills the views on the main thread. Pressing pay sends orderId and payType to
 * the commit endpoint on another thread. payhandler then either sends a WeChat PayReq or starts an
 * Alipay PayTask on a third thread, whose result reaches mHandler. WeChat results come back as a
 * local broadcast to MyPayReceiver, and a success on either path opens showSuccessDialog.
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
import com.cyreza.zhumengapp.acts.ucenter.GoodsList_detail;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.Utils;
import com.cyreza.zhumengapp.view.MySquareImageView;
import com.cyreza.zhumengapp.view.zfbapi.PayResult;
import com.lidroid.xutils.BitmapUtils;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 进入支付页
 * 
 */
@SuppressLint("HandlerLeak")
public class Goods_Pay extends Activity implements View.OnClickListener {

	/**
	 * orderId comes from the launching intent's "orderId" extra. payType is set in onClick before
	 * the commit thread starts and read again by payhandler when the reply arrives, so it must not
	 * change in between.
	 */
	private String orderId, payType;
	private TextView goodsName, pri_coun, userName, mobilephone, sn, status,
			address, order_time,tv_remarks;
	private MySquareImageView goodsimg;

	private CheckBox zfbpay, wxpay;
	private Button pay_now, pay_later;
	private ImageView btnback;
	private RelativeLayout personal_zfb_layout, personal_wx_layout;

	/**
	 * Registered in initView and unregistered in onDestroy.
	 */
	private MyPayReceiver payReceiver;
	private BitmapUtils bmpUtils;

	/**
	 * The "Info" preferences; both request runnables read the "token" entry from it, defaulting to
	 * an empty string.
	 */
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("orderId");
		setContentView(R.layout.goodlist_pay);
		// api is the instance payhandler later uses for sendReq; the app id is registered through
		// a second instance created with a null id.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		WXAPIFactory.createWXAPI(this, null).registerApp("YOUR_WX_APP_ID");
		// Views must exist before initView starts the info thread. bmpUtils is created after that
		// thread starts, but infohandler only runs on the main looper after onCreate returns, so
		// bmpUtils is set by then.
		findViewById();
		initView();
		initBitmapUtils();
	}

	private void initBitmapUtils() {
		// Images are cached under App.cachePath; 0.125f is the share given to the memory cache.
		bmpUtils = new BitmapUtils(getApplicationContext(), App.cachePath.getPath(), 0.125f, 100);
	}

	/**
	 * Both checkboxes report changes through myCheckListener, and the two row layouts act as
	 * larger tap targets for the same choice.
	 */
	public void findViewById() {
		pay_now = (Button) findViewById(R.id.pay_now);
		zfbpay = (CheckBox) findViewById(R.id.zfbpay);
		wxpay = (CheckBox) findViewById(R.id.wxpay);
		btnback = (ImageView) findViewById(R.id.back);
		goodsName = (TextView) findViewById(R.id.goodsName);
		goodsimg = (MySquareImageView) findViewById(R.id.goodsimg);
		btnback = (ImageView) findViewById(R.id.back);
		pri_coun = (TextView) findViewById(R.id.pri_coun);
		sn = (TextView) findViewById(R.id.sn);
		userName = (TextView) findViewById(R.id.userName);
		mobilephone = (TextView) findViewById(R.id.mobilephone);
		status = (TextView) findViewById(R.id.status);
		pay_later = (Button) findViewById(R.id.pay_later);
		address = (TextView) findViewById(R.id.address);
		order_time = (TextView) findViewById(R.id.order_time);
		tv_remarks = (TextView) findViewById(R.id.tv_remarks);
		personal_zfb_layout = (RelativeLayout) findViewById(R.id.personal_zfb_layout);
		personal_wx_layout = (RelativeLayout) findViewById(R.id.personal_wx_layout);

		pay_now.setOnClickListener(this);
		zfbpay.setOnCheckedChangeListener(myCheckListener);
		wxpay.setOnCheckedChangeListener(myCheckListener);
		btnback.setOnClickListener(this);
		pay_later.setOnClickListener(this);
		personal_zfb_layout.setOnClickListener(this);
		personal_wx_layout.setOnClickListener(this);
	}

	public void initView() {
		// sp must be assigned before the thread starts, because Inforunnable reads the token from
		// it.
		sp = getSharedPreferences("Info", MODE_PRIVATE);
		new Thread(Inforunnable).start();

		// Only broadcasts sent through LocalBroadcastManager in this process with the WeChat
		// notify action reach the receiver.
		payReceiver = new MyPayReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.cyreza.zhumengapp.pay.weixin.notify");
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
		case R.id.pay_now:
			// WeChat maps to "0" and Alipay to "1". The progress dialog shown here is dismissed by
			// payhandler on every path.
			if (wxpay.isChecked()) {
				payType = "0";
				new Thread(pay_runable).start();
				App.showProgressDialog(this);
			} else if (zfbpay.isChecked()) {
				payType = "1";
				new Thread(pay_runable).start();
				App.showProgressDialog(this);
			} else {
				// With neither box checked, nothing is sent and a toast asks the user to choose a
				// method.
				payType = "2";
				Utils.myToast("请选择支付方式~~");
			}
			break;
		// Tapping a row selects its method and clears the other one.
		case R.id.personal_zfb_layout:
			zfbpay.setChecked(true);
			wxpay.setChecked(false);
			break;
		case R.id.personal_wx_layout:
			zfbpay.setChecked(false);
			wxpay.setChecked(true);
			break;
		case R.id.pay_later:
			showCancelDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the two boxes mutually exclusive. Checking Alipay calls wxpay.setChecked(false), which
	 * calls back here with isChecked false and does nothing. setChecked(true) on the box that is
	 * already checked fires no callback, so the calls never loop.
	 */
	CompoundButton.OnCheckedChangeListener myCheckListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The key is consumed here, so only the dialog's confirm button can close the screen.
		case KeyEvent.KEYCODE_BACK:
			showCancelDialog();
			// 由对话框决定是否退出
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirm shows a toast and finishes the activity; cancel only dismisses the dialog.
	 */
	private void showCancelDialog() {
		new AlertDialog.Builder(this)
				.setTitle("温馨提示：")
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
	 * Runs off the main thread. If any exception occurs, json stays "" and is still posted, so
	 * payhandler's parse fails and it shows the network-error toast.
	 */
	Runnable pay_runable = new Runnable() {
		@Override
		public void run() {
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("orderId", orderId));
				params.add(new BasicNameValuePair("payType", payType));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				HttpClient httpclient = new HttpClient("order/goods/commit", params);
				json = httpclient.getHttpJson();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", json.toString());
			msg.setData(data);
			payhandler.sendMessage(msg);
		}
	};

	private IWXAPI api;
	
	/**
	 * Created on the main thread, so handleMessage updates the UI safely. It expects
	 * {"jmsg":{"code","message"},"obj":{...}}, where code "0" means the server accepted the
	 * payment request.
	 */
	Handler payhandler = new Handler() {
		@Override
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
					// The server's obj fields are copied into the WeChat request; packageValue
					// comes from "packageData".
					if (payType.equals("0")) {
						if (App.isWeixinAvilible(getApplicationContext())) {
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
						// PayTask.pay blocks until Alipay returns, so it runs on its own thread,
						// and the result string travels to mHandler in msg.obj.
						final String payInfo = obj.getString("payParam");
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								// 构造PayTask对象
								PayTask alipay = new PayTask(Goods_Pay.this);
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
					Toast.makeText(Goods_Pay.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Utils.myToast("网络错误");
			}
			// Runs after both success and parse failure, so the progress dialog never stays open.
			if (App.progressDialog != null) {
				App.progressDialog.dismiss();
			}
		};
	};

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// PayResult splits the Alipay result string. A status that matches none of the listed
			// values shows nothing.
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.getResultStatus();
			// resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				showSuccessDialog();
			} else {
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(Goods_Pay.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					// 其他值判断为支付失败
					if (TextUtils.equals(resultStatus, "4000")) {
						Toast.makeText(Goods_Pay.this, "调起支付失败，请确认已安装支付宝，并且已登录。",
								Toast.LENGTH_SHORT).show();
					}else if (TextUtils.equals(resultStatus, "6001")) {
						Toast.makeText(Goods_Pay.this, "用户取消", Toast.LENGTH_SHORT).show();
					}else if (TextUtils.equals(resultStatus, "6002")) {
						Toast.makeText(Goods_Pay.this, "网络错误", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	};
	
	/**
	 * Follows the same pattern as pay_runable, posting to infohandler; on failure an empty string
	 * is posted.
	 */
	Runnable Inforunnable = new Runnable() {
		@Override
		public void run() {
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("orderId", orderId));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				HttpClient httpclient = new HttpClient("user/order/goods/detail", params);
				json = httpclient.getHttpJson();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", json.toString());
			msg.setData(data);
			infohandler.sendMessage(msg);
		}
	};

	/**
	 * Parses the detail reply; on a non-zero code it shows the server's message, and a parse
	 * failure is only logged.
	 */
	Handler infohandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			try {
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				String logo = "";
				if (code.equals("0")) {
					JSONObject obj = json.getJSONObject("obj");
					JSONArray goods = obj.getJSONArray("goods");
					JSONObject o;
					if (goods.length() != 0) {
						// Each goods entry overwrites the name, price line and logo, so with
						// several entries only the last one stays visible.
						for (int i = 0; i < goods.length(); i++) {
							o = (JSONObject) goods.get(i);
							goodsName.setText(o.getString("name"));
							pri_coun.setText("￥" + o.getString("platformPrice") + "x"
									+ o.getString("goodsQuantity"));
							logo = o.getString("logo");
						}
					}
					JSONObject order = obj.getJSONObject("order");

					// Continues the price line built in the loop: with platformPrice 10,
					// goodsQuantity 2, oriAmount 20 and amount 18 the text reads "￥10x2=20"
					// followed by a line "需支付：￥18".
					pri_coun.append("=" + order.getString("oriAmount"));
					pri_coun.append("\n需支付：￥" + order.getString("amount"));
					status.setText(order.getString("statusName"));
					address.setText(order.getString("postAddr"));
					userName.setText(order.getString("postName"));
					mobilephone.setText(order.getString("postMobile"));
					sn.setText("订单号：" + order.getString("sn"));
					tv_remarks.setText("备注：" + order.getString("remarks"));

					// orderTime is read as milliseconds since the epoch and formatted with year,
					// abbreviated month, date and time before repString reshapes it.
					String time = DateUtils.formatDateTime(getApplicationContext(),
							Long.parseLong(order.getString("orderTime")),
							DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_TIME);
					order_time.setText(repString(time));
					// If goods was empty, logo is still "" when it is passed here.
					bmpUtils.display(goodsimg, logo);
				} else {
					Toast.makeText(Goods_Pay.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Replaces the Chinese year and month markers with "-" and the day marker with a space, so
	 * text shaped as Y年M月D日 becomes Y-M-D.
	 */
	private String repString(String string) {
		string = string.replace("年", "-");
		string = string.replace("月", "-");
		string = string.replace("日", " ");
		return string;
	}

	/**
	 * Reads "error_code_key": 0 means success, -1 (also the default when the extra is missing)
	 * shows an error, and any other value is reported as a user cancel.
	 */
	class MyPayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int mErrorCode = -1;
			mErrorCode = intent.getIntExtra("error_code_key", -1);
			if (mErrorCode == 0) {
				showSuccessDialog();
			} else if (mErrorCode == -1) {
				Utils.myToast("错误");// 处理错误
			} else {
				Utils.myToast("用户取消");
			}

		}
	}

	/**
	 * 点击确定跳入订单详情页面！
	 */
	private void showSuccessDialog() {
		// Has only a confirm button. It opens GoodsList_detail for the same orderId and finishes,
		// so pressing back from the detail screen does not return to this payment screen.
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("您已支付成功！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent2 = new Intent(Goods_Pay.this, GoodsList_detail.class);
						intent2.putExtra("orderId", orderId);
						startActivity(intent2);
						finish();
					}
				}).show();
	}
}
