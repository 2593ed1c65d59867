/*
 * Shows the details of one goods order, chosen by the "orderId" intent extra, and lets the user
 * confirm receipt, cancel an unpaid order, go to payment or apply for an after-sales refund.
 * onCreate starts a background thread for the order detail and an asynchronous request for any
 * existing refund record, and both use the token kept in the "Info" preferences. The detail result
 * comes back through a Handler and fills the views and sets which action buttons are visible. The
 * refund lookup writes auditStatus, which the detail handler reads for status 9. Each action
 * button posts to its own endpoint, and on success the screen closes.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.Goods_Pay;
import com.cyreza.zhumengapp.acts.HomeActivity;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.Utils;
import com.cyreza.zhumengapp.view.MySquareImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的的订单明细
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class GoodsList_detail extends Activity implements OnClickListener {
	private ImageView btnback;
	// Comes from the intent extra and is sent with every request this screen makes; it is not
	// checked, so a missing extra is sent as null.
	private String orderId;
	private TextView goodsName, pri_coun, userName, mobilephone, status, tv_express, address, sn, order_time, ori_pri,
			tv_remarks, tv_refund;
	private Button btngoodscomf,btn_refund;
	private MySquareImageView goodsimg;
	private BitmapUtils bmpUtils;
	private SharedPreferences sp;
	// Stays null until the detail response arrives; refund() sends it as "orderItemId".
	private String goodId;
	private Button btngoodsdele;
	private Button pay_now;

	// Filled from the refund dialog's two inputs just before refund() runs, which reads them.
	private String reason, count;
	
	// Kept as a field so the dialog's own submit and cancel buttons, inside anonymous listeners,
	// can dismiss it.
	private AlertDialog ad;

	// Keeps the default "0" unless the refund lookup has already succeeded, and the status 9
	// branch only shows the refund button while it is still "0".
	private String auditStatus="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		PgyCrashManager.register(this);// PGY接口
		
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("orderId");

		setContentView(R.layout.goodlist_detail);

		// The views must be bound before initView, because the callbacks it starts write into
		// them.
		findViewById();
		initView();
		// bmpUtils is assigned after the detail thread starts, but the detail result is a Handler
		// message on the main thread, so it can only run after onCreate returns and bmpUtils
		// exists.
		initBitmapUtils();
	}

	public void findViewById() {
		goodsName = (TextView) findViewById(R.id.goodsName);
		goodsimg = (MySquareImageView) findViewById(R.id.goodsimg);
		btnback = (ImageView) findViewById(R.id.back);
		pri_coun = (TextView) findViewById(R.id.pri_coun);
		userName = (TextView) findViewById(R.id.userName);
		mobilephone = (TextView) findViewById(R.id.mobilephone);
		status = (TextView) findViewById(R.id.status);
		btngoodscomf = (Button) findViewById(R.id.btngoodscomf);
		btngoodsdele = (Button) findViewById(R.id.btngoodsdele);
		pay_now = (Button) findViewById(R.id.pay_now);
		btn_refund = (Button) findViewById(R.id.btn_refund);
		tv_express = (TextView) findViewById(R.id.tv_express);
		address = (TextView) findViewById(R.id.address);
		ori_pri = (TextView) findViewById(R.id.ori_pri);
		order_time = (TextView) findViewById(R.id.order_time);
		tv_remarks = (TextView) findViewById(R.id.tv_remarks);
		tv_refund = (TextView)findViewById(R.id.tv_refund);
		sn = (TextView) findViewById(R.id.sn);
	}

	public void initView() {
		// sp must be set before the thread starts, because the runnable and getRefundDataByOrderId
		// both read the token from it.
		sp = getSharedPreferences("Info", Context.MODE_PRIVATE);
		new Thread(runnable).start();
		
		// Runs alongside the detail thread, so either response may arrive first.
		getRefundDataByOrderId();
		
		// The paint flag strikes through the original price so it reads as the price before
		// discount.
		ori_pri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		btngoodsdele.setOnClickListener(this);
		btngoodscomf.setOnClickListener(this);
		pay_now.setOnClickListener(this);
		btnback.setOnClickListener(this);
		btn_refund.setOnClickListener(this);
	}
	
	// Posts the order id and token through the library's asynchronous send, so the callbacks run
	// later. A transport failure is only logged and leaves the refund views as the layout defines
	// them.
	private void getRefundDataByOrderId() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("token", sp.getString("token", ""));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.mall.example/user/order/goods/getRefundDataByOrderId", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.myLog("onFailure" + arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Utils.myLog("onSuccess" + arg0.result);

				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					JSONObject jmsg = jsonObject.getJSONObject("jmsg");
					JSONObject obj = jsonObject.getJSONObject("obj");
					int code = jmsg.getInt("code");
					String message = jmsg.getString("message");
					// Code 0 means an after-sales record exists, so the refund button is hidden
					// for good and the text shows its state instead.
					if (code == 0) {
						tv_refund.setVisibility(View.VISIBLE);
						btn_refund.setVisibility(View.GONE);
						JSONObject goodsAftermarket = obj.getJSONObject("goodsAftermarket");
						auditStatus = goodsAftermarket.getString("auditStatus");
						String opinion = goodsAftermarket.getString("opinion");
						// Any auditStatus other than 14, 12 or 13 leaves the refund text visible
						// but empty.
						if ("14".equals(auditStatus)) {
							tv_refund.setText("申请售后已成功：" + opinion);
						} else if ("12".equals(auditStatus)) {
							tv_refund.setText("申请售后中");
						} else if ("13".equals(auditStatus)) {
							tv_refund.setText("申请售后未通过：" + opinion);
						}
					} else if (code == 301) {
						App.isSuccess = true;
						App.msg = "账号已过期，请重新登录";
						Intent intent = new Intent(App.context,HomeActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						App.context.startActivity(intent);
					} else {
						Utils.myToast(message);
					}
				} catch (JSONException e) {
					Utils.myLog(e.toString());
				}
			}
		});
		
	}
	
	private void initBitmapUtils() {
		bmpUtils = new BitmapUtils(getApplicationContext(), App.cachePath.getPath(), 0.125f, 100);
	}

	// Builds a blocking request to "user/order/goods/detail" off the main thread and always sends
	// a message, even after a failure.
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("orderId", orderId));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				HttpClient httpclient = new HttpClient("user/order/goods/detail", params);
				// On any caught exception json stays "", and the handler then fails to parse it
				// and only logs.
				json = httpclient.getHttpJson();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", json.toString());
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	// This Handler is created with the activity on the main thread, so handleMessage can touch the
	// views.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("value");
			try {
				// An empty value from a failed request throws JSONException here, and the catch
				// below only logs it, so the screen stays unfilled.
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				String logo="";
				if (code.equals("0")) {
					JSONObject obj = json.getJSONObject("obj");
					JSONArray goods = obj.getJSONArray("goods");
					// Each pass overwrites the same views, so only the last item is shown. An
					// empty array leaves logo as "" for the image call below.
					if (goods.length() != 0) {
						for (int i = 0; i < goods.length(); i++) {
							JSONObject o = (JSONObject) goods.get(i);
							goodsName.setText(o.getString("name"));
							pri_coun.setText("￥" + o.getString("platformPrice") + "x"
									+ o.getString("goodsQuantity"));
							ori_pri.setText("￥" + o.getString("originalPrice"));
							logo = o.getString("logo");
						}
					}
					JSONObject order = obj.getJSONObject("order");
					
					goodId = order.getString("goodId");
					// These appends extend the text set in the loop, e.g. platformPrice 10,
					// goodsQuantity 2, oriAmount 20, amount 18 gives "￥10x2=20" then a new line
					// with "需支付：￥18".
					pri_coun.append("=" + order.getString("oriAmount"));
					pri_coun.append("\n需支付：￥" + order.getString("amount"));
					status.setText(order.getString("statusName"));
					tv_express.setText(order.getString("expressCompany") + "\n"
							+ order.getString("expressId"));
					address.setText(order.getString("postAddr"));
					userName.setText(order.getString("postName"));
					mobilephone.setText(order.getString("postMobile"));
					sn.setText("订单号：" + order.getString("sn"));
					tv_remarks.setText("备注：" + order.getString("remarks"));
					// orderTime must be epoch milliseconds as a decimal string. A non-numeric
					// value throws NumberFormatException, which this catch does not handle.
					String time = DateUtils.formatDateTime(getApplicationContext(),
							Long.parseLong(order.getString("orderTime")),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR
									| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
					order_time.setText(repString(time));
					
					// 19.待制作 15：退款中 16：已退款 18：退款失败
					int status = order.getInt("status");
					// The status checks are separate ifs over distinct values, so at most one
					// changes the buttons. A status not listed keeps the visibility set in the
					// layout or by the refund lookup.
					if (status == 19 || status == 15 || status == 16 || status == 18) {
						btngoodscomf.setVisibility(View.GONE);
						btngoodsdele.setVisibility(View.GONE);
						pay_now.setVisibility(View.GONE);
						btn_refund.setVisibility(View.GONE);
					}
					
					// 待支付
					if (status == 6) {
						btngoodscomf.setVisibility(View.GONE);
						btngoodsdele.setVisibility(View.VISIBLE);
						pay_now.setVisibility(View.VISIBLE);
						btn_refund.setVisibility(View.GONE);
					}

					// 7.待评价 17.交易成功
					if (status == 7 || status == 17) {
						btngoodscomf.setVisibility(View.GONE);
						btngoodsdele.setVisibility(View.GONE);
						pay_now.setVisibility(View.GONE);
						btn_refund.setVisibility(View.GONE);
					}

					// 配送中
					if (status == 8) {
						btngoodscomf.setVisibility(View.VISIBLE);
						btngoodsdele.setVisibility(View.GONE);
						pay_now.setVisibility(View.GONE);
						btn_refund.setVisibility(View.GONE);
					}
					
					// 待配送
					if (status == 9 && "0".equals(auditStatus)) {
						// The refund button shows only while auditStatus is still "0", that is,
						// when no after-sales record has been applied yet.
						btngoodscomf.setVisibility(View.GONE);
						btngoodsdele.setVisibility(View.GONE);
						pay_now.setVisibility(View.GONE);
						btn_refund.setVisibility(View.VISIBLE);
					}
					
					// The image loads from the last item's logo, and is "" when there were no
					// goods.
					bmpUtils.display(goodsimg, logo);
				} else {
					Toast.makeText(GoodsList_detail.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Log.d("yby", e.toString());
			}
		}
	};

	// Same pattern as the detail runnable, but posts to the receipt-confirm path and reports to
	// comfhandler.
	Runnable comfrunnable = new Runnable() {
		@Override
		public void run() {
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("orderId", orderId));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				HttpClient httpclient = new HttpClient("/user/order/goods/take", params);
				json = httpclient.getHttpJson();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", json.toString());
			msg.setData(data);
			comfhandler.sendMessage(msg);
		}
	};

	Handler comfhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("value");

			try {
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				// On success the screen closes, so the stale status is not shown again.
				if (code.equals("0")) {
					Toast.makeText(GoodsList_detail.this, "确认完成", Toast.LENGTH_SHORT).show();
					GoodsList_detail.this.finish();
				} else {
					Toast.makeText(GoodsList_detail.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};

	//未付款时候取消订单
	Runnable delerunnable = new Runnable() {
		@Override
		public void run() {
			// Also sends the stored userId and a fixed reason string, with no input from the user.
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", sp.getString("userId", "")));
				params.add(new BasicNameValuePair("reason", "重新选"));
				params.add(new BasicNameValuePair("orderId", orderId));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				HttpClient httpclient = new HttpClient("/user/order/goods/auditorCancel", params);
				json = httpclient.getHttpJson();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", json.toString());
			msg.setData(data);
			delehandler.sendMessage(msg);
		}
	};

	Handler delehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("value");

			try {
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				if (code.equals("0")) {
					// The application context is used because finish() follows right after the
					// toast.
					Toast.makeText(getApplicationContext(), "取消成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(GoodsList_detail.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Each case matches a view id whose listener initView registered.
		switch (v.getId()) {
		case R.id.back:
			GoodsList_detail.this.finish();
			break;
		case R.id.btngoodscomf:
			// Nothing is sent until the user presses the positive button, which starts
			// comfrunnable on a new thread.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("系统提示").setMessage("要确认收货吗？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 发送http请求
					new Thread(comfrunnable).start();
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();

			break;
		case R.id.btngoodsdele:
			// Same confirm-first flow as receipt, but the positive button starts delerunnable.
			AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setTitle("系统提示").setMessage("确定要取消吗？");
			build.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 发送http请求

					new Thread(delerunnable).start();
				}
			});

			build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();

			break;
		case R.id.pay_now:
			// The payment screen gets only the order id, and this screen finishes so it leaves the
			// back stack.
			Intent intent = new Intent(this, Goods_Pay.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_refund:
			
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("请填写退款信息：");
			// Inflated with a null parent because AlertDialog.setView attaches it later.
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_backgoods, null);
			final EditText edt_backgoods = (EditText) view.findViewById(R.id.edt_backgoods);
			final EditText edt_backcount = (EditText) view.findViewById(R.id.edt_backcount);
			Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
			Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

			btn_submit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Adding "" turns the Editable into a String, so an empty field gives "" and
					// not null.
					reason = edt_backgoods.getText() + "";
					count = edt_backcount.getText() + "";
					
					// An empty reason shows a toast and keeps the dialog open, and the refund
					// count may stay empty.
					if (reason.equals("")) {
						Utils.myToast("请输入退款理由！");
					} else {
						// refund() reads reason and count from the fields set just above.
						refund();
						ad.dismiss();
					}
				}
			});

			btn_cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ad.dismiss();
				}
			});

			adb.setView(view);
			// ad is assigned before show(), so it is set by the time either dialog button can be
			// clicked.
			ad = adb.create();
			ad.show();
			
			break;
		default:
			break;
		}
	}

	// Builds the after-sales request from the dialog inputs, goodId and the token, posts it
	// asynchronously and passes the body to parse. A transport failure only logs and toasts.
	private void refund() {
		RequestParams params = new RequestParams();
		String type = "";
		if ("".equals(count)) {
			type = "0";
		} else {
			type = "1";
			params.addBodyParameter("type", count);
		}
		// The dialog's count input decides the flag sent below; an empty count gives "0" and adds
		// no extra parameter.
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("orderItemId", goodId);
		params.addBodyParameter("reason", reason);
		params.addBodyParameter("count", type);// 0：全部退款 1：部分退款
		params.addBodyParameter("token", sp.getString("token", ""));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.mall.example/user/order/goods/afterMarket", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.myLog("onFailure" + arg1);
				Utils.myToast("申请售后失败！");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Utils.myLog("onSuccess" + arg0.result);
				parse(arg0.result);
			}
		});
	}

	// Uses the same response shape as the other calls: code 0 succeeds, 301 forces a new login,
	// and any other code shows the server message.
	private void parse(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject jmsg = jsonObject.getJSONObject("jmsg");
			int code = jmsg.getInt("code");
			String message = jmsg.getString("message");
			if (code == 0) {
				Utils.myToast("申请售后成功！");
				// Closing on success means the refund state is seen only when the screen is opened
				// again.
				finish();
			} else if (code == 301) {
				App.isSuccess = true;
				App.msg = "账号已过期，请重新登录";
				Intent intent = new Intent(App.context,HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.context.startActivity(intent);
			} else {
				Utils.myToast(message);
			}
		} catch (JSONException e) {
			// A body that is not the expected JSON is reported as a failed application, not only
			// logged.
			Utils.myToast("申请售后失败！");
			Utils.myLog(e.toString());
		}
	}

	// Turns the formatted date's 年, 月 and 日 markers into separators, e.g. "Y年M月D日 HH:mm" becomes
	// "Y-M-D  HH:mm", with the space from 日 added before the existing one.
	private String repString(String s) {
		return s.replace("年", "-").replace("月", "-").replace("日", " ");
	}
}
