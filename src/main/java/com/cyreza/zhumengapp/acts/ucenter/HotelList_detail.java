/*
 * Loads one hotel order, whose id comes from the launching Intent, and lets the user act on it
 * according to its status: pay, cancel, delete, review, see reviews or apply for a refund.
 * onCreate binds the views and then initView starts two requests that run side by side. One is a
 * detail request on a plain thread whose JSON reply reaches `handler`. The other is an xUtils
 * refund-status request whose callback writes `refundStatus`. `handler` reads that field when it
 * decides whether to show the refund button. Cancel and delete use the same thread-plus-Handler
 * pattern, and most successful actions close the screen.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.HomeActivity;
import com.cyreza.zhumengapp.acts.Hotel_Pay;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.Utils;
import com.cyreza.zhumengapp.view.MySquareImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店订单预约详情
 */
@SuppressLint({ "HandlerLeak", "InflateParams"})
public class HotelList_detail extends Activity implements View.OnClickListener
{
	private ImageView btnback;
	private TextView hotelName;//酒店名称
	private TextView typeName;//地址
	private TextView oriAmount;//价格
	private TextView checkIn;//住店时间
	private TextView checkOut;//离店时间
	private TextView nightNum;//入住晚数
	private TextView count;//房间数
	private TextView checkinName;//联系人
	private TextView checkinPhone;//电话
	private MySquareImageView roomlogo;
	// Filled with the detail reply's body field.
	private TextView type;
	private TextView hotelphone;//酒店方电话
	// Shows the server's statusName, but the room-status check in `handler` may replace it with
	// its own text.
	private TextView tv_status;
	// Holds the order serial number from the detail reply, which pay_now reads back to pass to the
	// payment screen.
	private TextView sn;
	private TextView ordertime;
	private TextView tv_remarks;//备注
	private Button delete_order;
	private Button cancel_order;
	private Button pay_now;
    private Button btn_evaluate;//评价按钮
    private Button btn_backmoney;//退款按钮
    private Button btn_seeevaluate;//查看评价
    // The refund reason typed in the dialog; it must be set before backMoney runs, because
    // backMoney sends this field.
    private String remarks;
	// The "Info" preferences, which supply the userId and token sent with every request here.
	private SharedPreferences sp;
	// Sent as the key of every request; getStringExtra gives null when the launcher put no
	// "orderId" extra.
	private String orderId;
	// Kept in a field so the dialog's own submit and cancel buttons can dismiss it.
	private AlertDialog ad;

	private BitmapUtils bmpUtils;
	// This and the next two fields are filled by ViewUtils.inject in onCreate, not by
	// findViewById().
	@ViewInject(R.id.tv_refund)
	private TextView tv_refund;
	@ViewInject(R.id.tv_roomStatus)
	private TextView tv_roomStatus;//房间状态
	@ViewInject(R.id.line)
	private View line;//如果没有退款，隐藏这根线
	// Formats the refund time, given in epoch milliseconds, as full date and time.
	SimpleDateFormat dateFormat;
	// Stays "0" until the refund reply says otherwise; `handler` reads it for statuses 4 and 7, so
	// a detail reply that arrives first sees "0".
	private String refundStatus = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		setContentView(R.layout.hotelist_detail);
		// Must follow setContentView, since injection looks the ids up in the inflated layout.
		ViewUtils.inject(this);
		orderId = intent.getStringExtra("orderId");
		// Views must be bound before initView, because initView attaches listeners and starts the
		// requests whose callbacks write these views.
		findViewById();
		initView();
		// Runs after the detail thread has started, but `handler` handles its message on the main
		// thread only after onCreate returns, so bmpUtils is set by the time display is called.
		initBitmapUtils();
	}

    private void initBitmapUtils() {
        // Image loader whose disk cache lives under App.cachePath; used only for the room logo.
        bmpUtils = new BitmapUtils(this.getApplicationContext(), App.cachePath.getPath(), 0.125f, 100);
    }

    // Binds the views that are not covered by @ViewInject; it overloads Activity.findViewById with
    // a no-argument version.
    public void findViewById()
	{
		btnback = (ImageView) findViewById(R.id.back);
		delete_order = (Button) findViewById(R.id.delete_order);
		cancel_order = (Button) findViewById(R.id.cancel_order);
		pay_now = (Button) findViewById(R.id.pay_now);
		btn_evaluate = (Button) findViewById(R.id.btn_evaluate);
		btn_backmoney = (Button) findViewById(R.id.btn_backmoney);
		btn_seeevaluate = (Button) findViewById(R.id.btn_seeevaluate);
		hotelName = (TextView) findViewById(R.id.hotelName);
		typeName = (TextView) findViewById(R.id.typeName);
		oriAmount = (TextView) findViewById(R.id.oriAmount);
		checkIn = (TextView) findViewById(R.id.checkIn);
		checkOut = (TextView) findViewById(R.id.checkOut);
		nightNum = (TextView) findViewById(R.id.nightNum);
		count = (TextView) findViewById(R.id.count);
		checkinName = (TextView) findViewById(R.id.checkinName);
		checkinPhone = (TextView) findViewById(R.id.checkinPhone);
		roomlogo = (MySquareImageView) findViewById(R.id.roomlogo);
		type = (TextView) findViewById(R.id.type);
		hotelphone = (TextView) findViewById(R.id.hotelphone);
		tv_status = (TextView) findViewById(R.id.status);
		sn = (TextView) findViewById(R.id.sn);
		ordertime = (TextView) findViewById(R.id.ordertime);
		tv_remarks = (TextView) findViewById(R.id.tv_remarks);

	}

	// Called from both onCreate and onRestart, so each return to this screen fetches the detail
	// and the refund status again and sets the same listeners again.
	public void initView()
	{
		sp = getSharedPreferences("Info", Activity.MODE_PRIVATE);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" , Locale.getDefault());
		// The detail call blocks, so it runs off the main thread; its result comes back through
		// `handler`.
		new Thread(runnable).start();
		getRefundByOrderId();
		cancel_order.setOnClickListener(this);
		btnback.setOnClickListener(this);
		pay_now.setOnClickListener(this);
		delete_order.setOnClickListener(this);
		btn_evaluate.setOnClickListener(this);
		btn_backmoney.setOnClickListener(this);
		btn_seeevaluate.setOnClickListener(this);
	}

	/**
	 * 通过订单ID获取退款申请信息
	 */
	private void getRefundByOrderId() {
		// Posts orderId and token; code 0 updates the refund views and refundStatus, code 301
		// sends the user to log in again, and any other code shows the server message.
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderId",orderId);
		params.addBodyParameter("token",sp.getString("token",""));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.hotelbooking.example/user/order/hotel/getRefundByOrderId", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				Utils.myLog("onFailure" + s);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.myLog("onSuccess" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					JSONObject jmsg = jsonObject.getJSONObject("jmsg");
					int code = jmsg.getInt("code");
					String message = jmsg.getString("message");
					if (code == 0) {
						JSONObject obj = jsonObject.getJSONObject("obj");
						refundStatus = obj.getString("refundStatus");//0：无退款 ,1：已退款,-1：申请中
						// "0" hides the refund text and its divider. Any other value shows the
						// text and hides the apply button, so no second application can start from
						// this screen.
						if ("0".equals(refundStatus)) {
							tv_refund.setVisibility(View.GONE);
							line.setVisibility(View.GONE);//隐藏这根线
						}else {
							tv_refund.setVisibility(View.VISIBLE);
							btn_backmoney.setVisibility(View.GONE);
							String refundAmount = obj.getString("refundAmount");//应退金额
							String refundTime = obj.getString("refundTime");//退款时间
							if ("1".equals(refundStatus)) {
								// refundTime is an epoch-millisecond string; a refundAmount of
								// "50" ends the text with 应退金额：￥50.
								tv_refund.setText("退款成功："+dateFormat.format(Long.parseLong(refundTime))+"\n应退金额：￥"+refundAmount);
							}else if ("-1".equals(refundStatus)) {
								tv_refund.setText("申请退款中");
							}
						}
					}else if (code == 301) {
						// Session expired: the app-wide flag and message are set, then
						// HomeActivity is started through the application context, which needs
						// FLAG_ACTIVITY_NEW_TASK.
						App.isSuccess = true;
						App.msg = "账号已过期，请重新登录";
						Intent intent = new Intent(App.context,HomeActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						App.context.startActivity(intent);
					}else {
						Utils.myToast(message);
					}
				} catch (JSONException e) {
					// A malformed reply or a missing key is only logged, and the refund views keep
					// their layout defaults.
					Utils.myLog(e.toString());
				}
			}
		});
	}

	/**返回本页面时重新加载数据**/
	@Override
	protected void onRestart() {
		// Refreshes the order after the user comes back, for example from payment, review or the
		// reply list.
		initView();
		super.onRestart();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;
		case R.id.pay_now:
			Intent payintent = new Intent(HotelList_detail.this,Hotel_Pay.class);
			// The serial is read from the TextView, so before the detail reply arrives it is
			// whatever text the layout holds.
			payintent.putExtra("sn", sn.getText().toString().trim());
			payintent.putExtra("orderId", orderId);
			startActivity(payintent);
			// Closes this screen so that going back from payment does not return to a stale order.
			finish();
			break;
		case R.id.cancel_order:
			AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setTitle("系统提示").setMessage("是否取消订单？");
			build.setPositiveButton("是", new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The cancel request starts only after the user confirms with 是.
					new Thread(cancelrunnable).start();
				}
			});
			// No-op listener; the dialog dismisses itself when the button is pressed.
			build.setNegativeButton("否", new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
				}
			}).show();
			break;
		case R.id.delete_order:
			// Delete starts at once with no confirmation, unlike cancel.
			new Thread(deleterunnable).start();
			break;
		case R.id.btn_evaluate://评价酒店
			Intent intent = new Intent(HotelList_detail.this,Evaluate.class);
			intent.putExtra("orderId",orderId);
			startActivity(intent);
			break;
		case R.id.btn_backmoney://退款申请
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("请填写退款理由：");
			// Inflated with no parent, because the dialog takes it through setView; the layout
			// brings its own submit and cancel buttons.
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_backhotel,null);
			final EditText edt_backmoney = (EditText) view.findViewById(R.id.edt_backmoney);
			Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
			Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
			btn_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Appending "" turns the Editable into a String.
					remarks = edt_backmoney.getText() + "";
					// Only a fully empty reason is rejected; whitespace counts as text.
					if (remarks.equals("")){
						Utils.myToast("请输入退款理由！");
					}else {
						// backMoney reads the remarks field set just above, so this order matters.
						backMoney();
						ad.dismiss();
					}
				}
			});
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ad.dismiss();
				}
			});
			adb.setView(view);
			// ad is assigned before show so the submit and cancel listeners above can dismiss it.
			ad = adb.create();
			ad.show();
			break;
		case R.id.btn_seeevaluate://查看评价
			Intent toReplyList = new Intent(HotelList_detail.this,ReplyListActivity.class);
			toReplyList.putExtra("orderId",orderId);
			startActivity(toReplyList);
			break;
		}
	}

	/**
	 * 退款申请
	 */
	private void backMoney() {
		// Sends orderId, the typed reason and the token; the reply goes to parse, and a transport
		// failure shows a failure toast.
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderId",orderId);
		params.addBodyParameter("remarks", remarks);//退款理由
		params.addBodyParameter("token",sp.getString("token",""));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.hotelbooking.example/user/order/hotel/applyRefund", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				Utils.myLog("onFailure:" + s);
				Utils.myToast("申请退款失败！");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.myLog("onSuccess:" + responseInfo.result);
				parse(responseInfo.result);
			}
		});
	}

	// Code 0 reports success and closes the screen, 301 forces a new login as in
	// getRefundByOrderId, and any other code shows the server message. A malformed reply also
	// reports failure.
	private void parse(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject jmsg = jsonObject.getJSONObject("jmsg");
			int code = jmsg.getInt("code");
			String message = jmsg.getString("message");
			if (code == 0) {
				Utils.myToast("申请退款成功！");
				finish();
			}else if (code == 301) {
				App.isSuccess = true;
				App.msg = "账号已过期，请重新登录";
				Intent intent = new Intent(App.context,HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.context.startActivity(intent);
			}else {
				Utils.myToast(message);
			}
		} catch (JSONException e) {
			Utils.myToast("申请退款失败！");
			Utils.myLog(e.toString());
		}

	}

	// 进行请求
	Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Starts as "" so a network error still posts a message; `handler` then fails to parse
			// the empty text and only logs it.
			String json = "";
			try
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", sp.getString("userId", "")));
				params.add(new BasicNameValuePair("orderId", orderId));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				// The path is relative and getHttpJson blocks, which is why this runs on its own
				// thread.
				HttpClient httpclient = new HttpClient("user/order/hotel/detail", params);
				json = httpclient.getHttpJson();
			}
			catch (ClientProtocolException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", json.toString());
			msg.setData(data);
			// `handler` was created on the main thread, so its handleMessage runs there and may
			// touch views.
			handler.sendMessage(msg);
		}
	};

	// 进行UI操作
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("value");
			try
			{
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				// Read as a string here, while the refund callbacks read it as an int;
				// JSONObject.getString turns a numeric 0 into "0", so both forms match.
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				if (code.equals("0"))
				{
					JSONObject obj = json.getJSONObject("obj");
					hotelName.setText(obj.getString("hotelName"));
					typeName.setText(obj.getString("hotelAssress"));
					oriAmount.setText("￥" + obj.getString("oriAmount"));
					sn.setText(obj.getString("sn"));
					// startTime is epoch milliseconds, shown as an abbreviated date with year;
					// repString then swaps the Chinese date marks for dashes.
					String time1 = DateUtils.formatDateTime(getApplicationContext(), Long.parseLong(obj.getString("startTime")),DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_YEAR
									| DateUtils.FORMAT_SHOW_DATE);
					// Parsed once here and reused in the status 4 and 7 refund checks.
					long endTime = Long.parseLong(obj.getString("endTime"));//规定离店时间
					// Kept as text and parsed only in the status 4 and 7 branches, so a
					// non-numeric value matters only there.
					String receiptTime = obj.getString("receiptTime");//实际离店时间
					String time2 = DateUtils.formatDateTime(getApplicationContext(), Long.parseLong(obj.getString("endTime")),DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_YEAR| DateUtils.FORMAT_SHOW_DATE);
					String time_order = DateUtils.formatDateTime(getApplicationContext(), Long.parseLong(obj.getString("orderTime")),DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_YEAR| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
					checkIn.setText("住店时间："+repString(time1));
					checkOut.setText("离店时间："+repString(time2));
					ordertime.setText(repString(time_order));
					nightNum.setText(obj.getString("nightNum") + "晚");
					count.setText(obj.getString("count") + "间");
					checkinName.setText("联系人：" + obj.getString("checkinName"));
					checkinPhone.setText("手机号：" + obj.getString("checkinPhone"));
					hotelphone.setText("酒店电话："+ obj.getString("hotelPhone"));
					type.setText(obj.getString("body"));
					tv_status.setText(obj.getString("statusName"));//入住成功、待入住等
					int roomStatus = obj.getInt("roomStatus");//1：有房；-1：无房；其他：待确认
					//房间状态
					if (roomStatus == 1) {
						tv_roomStatus.setText("有房");
					}else if (roomStatus == -1) {
						tv_roomStatus.setText("无房");
						// Room status replaces the status text only while the order is 待入住. With
						// no room the user is told to apply for cancellation; with an unconfirmed
						// room the user is told to wait for the hotel.
						if ("待入住".equals(obj.getString("statusName"))) {
							tv_status.setText("请申请取消");
						}
					}else {
						if ("待入住".equals(obj.getString("statusName"))) {
							tv_status.setText("等待酒店方确认");
						}
					}

					// Each status block below sets the visibility of all six buttons, and at most
					// one block runs because status has a single value. A status not listed, such
					// as 8, leaves the buttons as they were.
					int status = obj.getInt("status");
					tv_remarks.setText("备注："+obj.getString("remarks"));
					//根据订单状态显示对应的按钮
					if ((status == 0) || (status == 3) || (status == 5))
					{
						pay_now.setVisibility(View.GONE);
						cancel_order.setVisibility(View.GONE);
						delete_order.setVisibility(View.GONE);
						btn_evaluate.setVisibility(View.GONE);
						btn_backmoney.setVisibility(View.GONE);
						btn_seeevaluate.setVisibility(View.GONE);
					}
					if ((status == 9) || (status == 6))
					{
						pay_now.setVisibility(View.GONE);
						cancel_order.setVisibility(View.GONE);
						delete_order.setVisibility(View.GONE);
						btn_evaluate.setVisibility(View.GONE);
						btn_backmoney.setVisibility(View.GONE);
						btn_seeevaluate.setVisibility(View.GONE);
					}
					if (status == 1)
					{
						pay_now.setVisibility(View.VISIBLE);
						cancel_order.setVisibility(View.GONE);
						delete_order.setVisibility(View.GONE);
						btn_evaluate.setVisibility(View.GONE);
						btn_backmoney.setVisibility(View.GONE);
						btn_seeevaluate.setVisibility(View.GONE);
					}
					if (status == 2)
					{
						pay_now.setVisibility(View.GONE);
						cancel_order.setVisibility(View.VISIBLE);
						delete_order.setVisibility(View.GONE);
						btn_evaluate.setVisibility(View.GONE);
						btn_backmoney.setVisibility(View.GONE);
						btn_seeevaluate.setVisibility(View.GONE);
					}
					if (status == 4)
					{
						pay_now.setVisibility(View.GONE);
						cancel_order.setVisibility(View.GONE);
						delete_order.setVisibility(View.GONE);
						btn_evaluate.setVisibility(View.VISIBLE);
						// Dates become yyyyMMdd integers, which compare in calendar order, so the
						// test compares days and ignores the time of day.
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
						String endDate = simpleDateFormat.format(endTime);//规定离店日
						String leaveDate = simpleDateFormat.format(Long.parseLong(receiptTime));//实际离店日
						Log.d("yby", endDate +"/"+leaveDate);
						//实际离店日不晚于规定离店日、无退款且入住多于一晚时，显示申请退款按钮
						if (Integer.parseInt(endDate) >= Integer.parseInt(leaveDate) && "0".equals(refundStatus) && obj.getInt("nightNum") > 1) {
							btn_backmoney.setVisibility(View.VISIBLE);
						}else {
							btn_backmoney.setVisibility(View.GONE);
						}
						btn_seeevaluate.setVisibility(View.GONE);
					}
					if (status == 7)
					{
						pay_now.setVisibility(View.GONE);
						cancel_order.setVisibility(View.GONE);
						delete_order.setVisibility(View.GONE);
						btn_evaluate.setVisibility(View.GONE);
						// Same refund-button rule as status 4; unlike status 4, the see-reviews
						// button is shown here and the review button is not.
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
						String endDate = simpleDateFormat.format(endTime);//规定离店日
						String leaveDate = simpleDateFormat.format(Long.parseLong(receiptTime));//实际离店日
						Log.d("yby", endDate +"/"+leaveDate);
						//实际离店日不晚于规定离店日、无退款且入住多于一晚时，显示申请退款按钮
						if (Integer.parseInt(endDate) >= Integer.parseInt(leaveDate) && "0".equals(refundStatus) && obj.getInt("nightNum") > 1) {
							btn_backmoney.setVisibility(View.VISIBLE);
						}else {
							btn_backmoney.setVisibility(View.GONE);
						}
						btn_seeevaluate.setVisibility(View.VISIBLE);
					}
					// Only the see-reviews button stays visible.
					if (status == 10) {
						pay_now.setVisibility(View.GONE);
						cancel_order.setVisibility(View.GONE);
						delete_order.setVisibility(View.GONE);
						btn_evaluate.setVisibility(View.GONE);
						btn_backmoney.setVisibility(View.GONE);
						btn_seeevaluate.setVisibility(View.VISIBLE);
					}
					// The room logo loads from the roomLogo address through the cache set up in
					// initBitmapUtils.
					bmpUtils.display(roomlogo,obj.getString("roomLogo"));
				} else
				{
					// Any non-zero code, 301 included, only shows the server message here.
					Toast.makeText(HotelList_detail.this, message, Toast.LENGTH_SHORT).show();
				}
			}
			catch (JSONException e)
			{
			    // Bad JSON, a missing key or an empty reply after a network error is logged, and
			    // the fields already set stay as they are.
			    Log.d("yby", e.toString());
			}
		}
	};

    // Each 年 and 月 becomes a dash and each 日 becomes a space, so a Chinese date label reads as
    // dashed numbers; text without these marks passes through unchanged.
    private String repString(String s) {
        return s.replace("年", "-").replace("月","-").replace("日", " ");
    }

    // 取消订单进行请求
	Runnable cancelrunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Same flow as the detail request, aimed at the applyCancel path and handled by
			// cancelhandler.
			String json = "";
			try
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("orderId", orderId));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				HttpClient httpclient = new HttpClient("user/order/hotel/applyCancel", params);
				json = httpclient.getHttpJson();
			}
			catch (ClientProtocolException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", json.toString());
			msg.setData(data);
			cancelhandler.sendMessage(msg);
		}
	};
	//取消订单进行UI操作
	Handler cancelhandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("value");
			try
			{
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				// Success only means the request was accepted; the toast says it awaits backend
				// review, and the screen closes.
				if (code.equals("0"))
				{
					Toast.makeText(HotelList_detail.this, "申请取消订单成功，请等待后台审核", Toast.LENGTH_SHORT).show();
					finish();
				} else
				{
					Toast.makeText(HotelList_detail.this, message, Toast.LENGTH_SHORT).show();
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	};
	//删除订单进行请求
	Runnable deleterunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Same flow as the cancel request, aimed at the delete path and handled by
			// deletehandler.
			String json = "";
			try
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("orderId", orderId));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				HttpClient httpclient = new HttpClient("user/order/hotel/delete", params);
				json = httpclient.getHttpJson();
			}
			catch (ClientProtocolException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", json.toString());
			msg.setData(data);
			deletehandler.sendMessage(msg);
		}
	};
	//删除订单进行UI操作
	Handler deletehandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("value");
			try
			{
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				if (code.equals("0"))
				{
					Toast.makeText(HotelList_detail.this, "删除成功", Toast.LENGTH_SHORT).show();
					// Closes the screen, since the order it showed is gone.
					finish();
				} else
				{
					Toast.makeText(HotelList_detail.this, message, Toast.LENGTH_SHORT).show();
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	};
}
