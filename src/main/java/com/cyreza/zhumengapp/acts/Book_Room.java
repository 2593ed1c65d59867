/*
 * Shows a booking form for one hotel room type and places the order. onCreate reads the hotel,
 * room, price, stock and optional stay dates from the launching Intent. findViewById then binds
 * the views and listeners, and initView fills in the dates, price and stock and starts the photo
 * request, whose reply parse turns into ViewPager pages. onClick drives the quantity picker, the
 * date range dialog and submission; a valid submission starts runnable on a new thread, which
 * posts the server's JSON to handler, and handler opens Hotel_Pay on success. The date TextViews
 * are state shared with runnable, which rebuilds the check-in and leave times by joining them.
 */
package com.cyreza.zhumengapp.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.adapter.MyPagerAdapter;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.utils.GapCount;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.IsPhone;
import com.cyreza.zhumengapp.utils.Utils;
import com.cyreza.zhumengapp.view.DoubleDatePickerDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类是保存信息来下单的类
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class Book_Room extends Activity implements View.OnClickListener {
	private Button submit_order;
	private HttpClient httpclient = null;
	private RelativeLayout datepick;
	private TextView type, hotelname, roomprice, amount_last;
	private TextView year_month, tv_date_in, year_month1, tv_date_out;
	private TextView tv_week_in, tv_week_out;
	private EditText name, phone;
	private EditText edt_otherinfo;
	private TextView pick_num;
	// Check-in date passed in as "yyyy-M-d". The empty string means none was passed and makes
	// initView default to today and tomorrow; the date dialog later rewrites it with a time
	// suffix.
	private String sj1 = "";
	private String sj2;
	// Night count from the Intent, shown by initView as its text followed by 晚.
	private String nigthNum;
	private ImageView btnback;
	private SharedPreferences sp;
	private ViewPager vp_roomPhoto;
	private MyPagerAdapter pagerAdapter;
	private List<View> list_roomPhotos;

	private BitmapUtils bmpUtils;
	private String hotelName;
	private String roomtype;
	private String price;
	private String roomId;
	private String hotelId;
	// Rooms left: 0 disables submission, and any other value also caps the quantity picker.
	private int roomNumber;
	private String roomLogo;

	private TextView editCount;
	private ImageButton pikerMinus;
	private ImageButton pickerPlus;
	// Rooms to reserve, kept at 1 or more by onClick; it starts at 1 to match that floor.
	private int count = 1;
	// Per-order limit; 0 makes onClick skip this cap, leaving only roomNumber.
	private int purchasingNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		hotelName = intent.getStringExtra("hotelName");
		roomtype = intent.getStringExtra("roomStyle");
		price = intent.getStringExtra("price");
		roomId = intent.getStringExtra("roomId");
		hotelId = intent.getStringExtra("hotelId");
		// Both stock extras must be decimal strings, because parseInt throws on null or on any
		// other text.
		roomNumber = Integer.parseInt(intent.getStringExtra("roomNumber"));
		purchasingNumber = Integer.parseInt(intent.getStringExtra("purchasingNumber"));
		roomLogo = intent.getStringExtra("roomLogo");
		// Stay dates are taken only when sj1 is present and non-empty; otherwise sj1 stays "" and
		// sj2 and nigthNum stay null.
		if (intent.hasExtra("sj1")) {
			if (!intent.getStringExtra("sj1").equals("")) {
				sj1 = intent.getStringExtra("sj1");
				sj2 = intent.getStringExtra("sj2");
				nigthNum = intent.getStringExtra("nightNum");
			}
		}
		// Must come before findViewById and initView, which look up views in this layout.
		setContentView(R.layout.book_room);

		initBitmapUtils();
		findViewById();
		initView();
	}

	// Builds the order request from the form and posts it with HttpClient; it runs on the thread
	// that onClick starts, not on the UI thread.
	Runnable runnable = new Runnable() {
		public void run() {
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Both ways of filling the dates join into year-month-day: initView stores the
				// year and "M-d", the date dialog stores "yyyy-M" and "d". For example "Y" + "-" +
				// "3-5" and "Y-3" + "-" + "5" both give "Y-3-5 00:00:00".
				params.add(new BasicNameValuePair("checkinTime", year_month.getText().toString().trim() + "-"
						+ tv_date_in.getText().toString().trim() + " " + "00:00:00"));
				params.add(new BasicNameValuePair("leaveTime", year_month1.getText().toString().trim() + "-"
						+ tv_date_out.getText().toString().trim() + " " + "00:00:01"));
				params.add(new BasicNameValuePair("checkinName", name.getText().toString().trim()));
				params.add(new BasicNameValuePair("checkinPhone", phone.getText().toString().trim()));
				params.add(new BasicNameValuePair("remarks", edt_otherinfo.getText() + ""));
				params.add(new BasicNameValuePair("reservationNum", editCount.getText().toString().trim()));
				// Keeps the text before the 晚 suffix, so "2晚" sends "2".
				params.add(new BasicNameValuePair("nightNum", pick_num.getText().toString().trim().split("晚")[0]));
				params.add(new BasicNameValuePair("vipUserId", sp.getString("userId", "")));
				params.add(new BasicNameValuePair("roomId", roomId));
				params.add(new BasicNameValuePair("hotelId", hotelId));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));

				httpclient = new HttpClient("order/hotel/placeOrder", params);
				json = httpclient.getHttpJson();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sent even after an exception, with json still "", so handler always runs and can
			// close the progress dialog.
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", json.toString());
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	// Created as a field while the Activity is built on the UI thread, so handleMessage runs there
	// and can touch views.
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			JSONObject json;
			try {
				// An empty or malformed body throws JSONException here and leads to the network
				// error toast.
				json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				// Code "0" means the order was placed: sn and orderId from obj go to Hotel_Pay,
				// and this screen finishes so Back does not return to the filled form.
				if (code.equals("0")) {
					JSONObject obj = json.getJSONObject("obj");
					Toast.makeText(Book_Room.this, "下单成功", Toast.LENGTH_SHORT).show();
					Intent mintent = new Intent(Book_Room.this, Hotel_Pay.class);
					mintent.putExtra("sn", obj.getString("sn"));
					mintent.putExtra("orderId", obj.getString("orderId"));
					startActivity(mintent);
					finish();
				} else {
					Toast.makeText(Book_Room.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(Book_Room.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
			// Reached on every path, closing the dialog that onClick showed.
			if (App.progressDialog != null) {
				App.progressDialog.dismiss();
			}
		}
	};

	// Binds the views and routes every clickable view to onClick; it must run after
	// setContentView.
	public void findViewById() {
		submit_order = (Button) findViewById(R.id.submit_order);
		btnback = (ImageView) findViewById(R.id.back);
		hotelname = (TextView) findViewById(R.id.hotelname);
		type = (TextView) findViewById(R.id.typeName);
		roomprice = (TextView) findViewById(R.id.price);
		year_month = (TextView) findViewById(R.id.year_month);
		year_month1 = (TextView) findViewById(R.id.year_month1);
		tv_date_in = (TextView) findViewById(R.id.date);
		tv_date_out = (TextView) findViewById(R.id.date1);
		tv_week_in = (TextView) findViewById(R.id.xingqi);
		tv_week_out = (TextView) findViewById(R.id.xingqi1);
		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		edt_otherinfo = (EditText) findViewById(R.id.edt_otherinfo);
		datepick = (RelativeLayout) findViewById(R.id.datepick);
		pick_num = (TextView) findViewById(R.id.pick_num);
		vp_roomPhoto = (ViewPager) findViewById(R.id.vp_roomPhoto);

		editCount = (TextView) findViewById(R.id.editCount);
		amount_last = (TextView) findViewById(R.id.amount_last);
		pikerMinus = (ImageButton) findViewById(R.id.pikerMinus);
		pickerPlus = (ImageButton) findViewById(R.id.pickerPlus);

		datepick.setOnClickListener(this);
		submit_order.setOnClickListener(this);
		btnback.setOnClickListener(this);

		pikerMinus.setOnClickListener(this);
		pickerPlus.setOnClickListener(this);
	}

	// 初始化日期、星期及房间信息
	public void initView() {
		// The same "Info" preferences that hold the userId and token read by onClick and runnable.
		sp = getSharedPreferences("Info", MODE_PRIVATE);
		Calendar calendar = Calendar.getInstance();
		// sj1 from the Intent is "yyyy-M-d", so splitting on "-" gives year, month and day.
		if (!"".equals(sj1)) {
			year_month.setText(sj1.split("-")[0]);
			tv_date_in.setText(sj1.split("-")[1] + "-" + sj1.split("-")[2]);
			year_month1.setText(sj2.split("-")[0]);
			tv_date_out.setText(sj2.split("-")[1] + "-" + sj2.split("-")[2]);
			// If parsing fails, the weekday labels stay unset while the dates and nights still
			// show.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			try {
				Date date1 = dateFormat.parse(sj1);
				Date date2 = dateFormat.parse(sj2);
				Calendar c = Calendar.getInstance();
				c.setTime(date1);
				tv_week_in.setText(getWeek(c.get(Calendar.DAY_OF_WEEK)));
				c.setTime(date2);
				tv_week_out.setText(getWeek(c.get(Calendar.DAY_OF_WEEK)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			pick_num.setText(nigthNum + "晚");
		} else {
			// Cloned so that adding a day leaves calendar unchanged. next also rolls the month and
			// year, so after the last day of December year_month1 shows the next year.
			Calendar next = (Calendar) calendar.clone();
			next.add(Calendar.DATE, 1);
			year_month.setText(calendar.get(Calendar.YEAR) + "");
			year_month1.setText(next.get(Calendar.YEAR) + "");
			// Calendar.MONTH is zero-based, hence the +1.
			tv_date_in.setText(calendar.get(Calendar.MONTH) + 1 + "-" + calendar.get(Calendar.DATE));
			tv_date_out.setText(next.get(Calendar.MONTH) + 1 + "-" + next.get(Calendar.DATE));
			tv_week_in.setText(getWeek(calendar.get(Calendar.DAY_OF_WEEK)));
			// On a Saturday DAY_OF_WEEK+1 is 8, which getWeek's else branch maps to Sunday.
			tv_week_out.setText(getWeek(calendar.get(Calendar.DAY_OF_WEEK) + 1));
		}
		hotelname.setText(hotelName);
		type.setText(roomtype);
		roomprice.setText("￥" + price);
		type.setText(roomtype);
		amount_last.setText("剩余房间数：" + roomNumber + "间");
		// No rooms left greys out and disables the button; onClick also checks roomNumber.
		if (roomNumber == 0) {
			submit_order.setClickable(false);
			submit_order.setBackgroundResource(R.drawable.unclick_rounded_btn);
		} else {
			submit_order.setClickable(true);
			submit_order.setBackgroundResource(R.drawable.rounded_btn);
		}

		// The adapter starts with an empty list that parse fills later.
		list_roomPhotos = new ArrayList<View>();
		pagerAdapter = new MyPagerAdapter(list_roomPhotos);
		vp_roomPhoto.setAdapter(pagerAdapter);
		getPhotos();
	}

	/**
	 * 返回日期星期形式的方法
	 * 
	 * @param dayOfWeek
	 * @return String
	 */
	private String getWeek(int dayOfWeek) {
		// Maps Calendar.DAY_OF_WEEK values 1 to 7, Sunday first, to Chinese day names; any other
		// value gives Sunday.
		String week = "";
		if (dayOfWeek == 1) {
			week = "星期日";
		} else if (dayOfWeek == 2) {
			week = "星期一";
		} else if (dayOfWeek == 3) {
			week = "星期二";
		} else if (dayOfWeek == 4) {
			week = "星期三";
		} else if (dayOfWeek == 5) {
			week = "星期四";
		} else if (dayOfWeek == 6) {
			week = "星期五";
		} else if (dayOfWeek == 7) {
			week = "星期六";
		} else {
			week = "星期日";
		}
		return week;
	}

	// Posts roomId to the photo list service with xUtils. On success the body goes to parse; on
	// failure it is only logged, so the pager stays empty.
	private void getPhotos() {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("roomId", roomId);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://hotel-service.example/hotel/roomPhotoList", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String message) {
						Utils.myLog("onFailure:" + message);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Utils.myLog("onSuccess:" + responseInfo.result);
						parse(responseInfo.result);
					}
				});
	}

	// Adds one pager page per viewItems entry, labelled position/total, so the third of five shows
	// "3/5" and loads that entry's logo URL. A JSON error falls back to a single "1/1" page
	// showing roomLogo from the Intent, while a non-zero code only shows the message. The adapter
	// is notified at the end in every case.
	protected void parse(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject jmsg = jsonObject.getJSONObject("jmsg");
			JSONObject obj = jsonObject.getJSONObject("obj");
			int code = jmsg.getInt("code");
			String message = jmsg.getString("message");
			if (code == 0) {
				JSONArray hotelPhotos = obj.getJSONArray("viewItems");
				for (int j = 0; j < hotelPhotos.length(); j++) {
					JSONObject item = hotelPhotos.getJSONObject(j);
					View view = LayoutInflater.from(this).inflate(R.layout.item_hotelphotos, null);
					ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
					TextView tv = (TextView) view.findViewById(R.id.tv_item);
					tv.setText((j + 1) + "/" + hotelPhotos.length());
					bmpUtils.display(imageView, item.getString("logo"));
					list_roomPhotos.add(view);
				}
			} else {
				Utils.myToast(message);
			}
		} catch (JSONException e) {
			Utils.myLog(e.toString());
			View view = LayoutInflater.from(this).inflate(R.layout.item_hotelphotos, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
			TextView tv = (TextView) view.findViewById(R.id.tv_item);
			tv.setText("1/1");
			bmpUtils.display(imageView, roomLogo);
			list_roomPhotos.add(view);
		}
		pagerAdapter.notifyDataSetChanged();
	}

	private void initBitmapUtils() {
		// Disk cache directory from App; 0.125f and 100 are the xUtils cache sizing arguments.
		bmpUtils = new BitmapUtils(getApplicationContext(), App.cachePath.getPath(), 0.125f, 100);
	}

	@Override
	public void onClick(View v) {
		// Used only by the login branch.
		Intent i = null;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.pikerMinus:
			// Minus never goes below 1: at 1 it shows a toast and resets to 1.
			count--;
			if (count < 1) {
				Toast.makeText(this, "数量不能小于1", Toast.LENGTH_SHORT).show();
				count = 1;
			}
			editCount.setText(count + "");
			break;
		case R.id.pickerPlus:
			// Plus clamps first to purchasingNumber (skipped when it is 0) and then to roomNumber.
			// For example, with a limit of 3 and 2 rooms left, count 2 becomes 3, passes the first
			// cap, then drops back to 2.
			count++;
			if (count > purchasingNumber) {
				if (purchasingNumber != 0) {
					Utils.myToast("此房间一次性限订（"+purchasingNumber + "）单，您的预订数已达上限");
					count = purchasingNumber;
				}
			}
			if (count > roomNumber) {
				Utils.myToast("房间剩余数：" + roomNumber +"间，您的预订数已达上限");
				count = roomNumber;
			}
			editCount.setText(count + "");
			break;
		case R.id.submit_order:
			if (roomNumber != 0) {
				// An empty stored userId counts as logged out, so the user is sent to Login and
				// nothing is submitted.
				if (sp.getString("userId", "").equals("")) {
					Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
					i = new Intent();
					i.setClass(this, Login.class);
					startActivity(i);
				} else {
					// Requires a non-empty name and phone and both the quantity and the nights
					// above 0. The nights can be 0 or less after a bad date pick, and that is
					// blocked here.
					if (!name.getText().toString().equals("") && !phone.getText().toString().equals("")
							&& Integer.parseInt(editCount.getText().toString().trim()) > 0
							&& Integer.parseInt(pick_num.getText().toString().trim().split("晚")[0]) > 0) {
						if (IsPhone.isMobileNum(phone.getText().toString())) {
							// The thread starts before the progress dialog is shown; handler
							// closes the dialog when the reply arrives.
							new Thread(runnable).start();
							App.showProgressDialog(this);
						} else {
							Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "请输入完整信息,并确保数量均不小于1", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Utils.myToast("该房型已无房，请选择其他房型");
			}
			break;
		case R.id.datepick:
			// The dialog opens on today's date.
			final Calendar c = Calendar.getInstance();
			new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
						int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear,
						int endDayOfMonth) {
					// Stores "yyyy-M" and the day separately, so runnable's join still forms
					// year-month-day.
					year_month.setText(String.format("%d-%d", startYear, startMonthOfYear + 1));
					year_month1.setText(String.format("%d-%d", endYear, endMonthOfYear + 1));
					tv_date_in.setText(String.format("%d", startDayOfMonth));
					tv_date_out.setText(String.format("%d", endDayOfMonth));

					// 日期拼成 yyyyMMdd 形式用于计算晚数
					String month1 = (startMonthOfYear + 1) + "";
					String day1 = startDayOfMonth + "";
					if (startMonthOfYear + 1 < 10) {
						month1 = "0" + (startMonthOfYear + 1);
					}
					if (startDayOfMonth < 10) {
						day1 = "0" + startDayOfMonth;
					}
					String startDate = startYear + month1 + day1;

					String month2 = (endMonthOfYear + 1) + "";
					String day2 = endDayOfMonth + "";
					if (endMonthOfYear + 1 < 10) {
						month2 = "0" + (endMonthOfYear + 1);
					}
					if (endDayOfMonth < 10) {
						day2 = "0" + endDayOfMonth;
					}
					String endDate = endYear + month2 + day2;

					// A non-positive night count only warns and is still displayed; the submit
					// check then rejects it.
					int totalCount = GapCount.getGapCount(startDate, endDate);
					if (totalCount <= 0) {
						Toast.makeText(Book_Room.this, "晚数不能小于1", Toast.LENGTH_SHORT).show();
					}
					pick_num.setText(totalCount + "晚");

					// A time of 23:59:59 makes a date count as past only after its whole day is
					// over, so today is still accepted.
					sj1 = startYear + "-" + (startMonthOfYear + 1) + "-" + startDayOfMonth + "-23-59-59";
					sj2 = endYear + "-" + (endMonthOfYear + 1) + "-" + endDayOfMonth + "-23-59-59";

					// SimpleDateFormat parses single-digit months and days here, so the unpadded
					// sj1 and sj2 still match.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
					try {
						Date date1 = dateFormat.parse(sj1);
						Date date2 = dateFormat.parse(sj2);
						Calendar c = Calendar.getInstance();

						c.setTime(date1);
						// A past check-in skips both weekday labels. A past check-out updates the
						// check-in weekday but keeps the old check-out weekday, and the dates and
						// nights set above stay as picked.
						if (c.getTimeInMillis() <= System.currentTimeMillis()) {
							Utils.myToast("你选择的时间已过期，请重新选择");
						} else {
							tv_week_in.setText(getWeek(c.get(Calendar.DAY_OF_WEEK)));

							c.setTime(date2);
							if (c.getTimeInMillis() <= System.currentTimeMillis()) {
								Utils.myToast("你选择的时间已过期，请重新选择");
							} else {
								tv_week_out.setText(getWeek(c.get(Calendar.DAY_OF_WEEK)));
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), true).show();
			break;
		}
	}
}
