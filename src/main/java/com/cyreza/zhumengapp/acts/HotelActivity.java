/*
 * Hotel search home screen: it shows an ad carousel and gathers a price range, check-in and
 * check-out dates and a city, then passes them to the hotel list. onCreate injects the annotated
 * views before init, because init writes to those views. init shows ad JSON cached in the "App"
 * preferences, and getAdvertisement then fetches fresh ad JSON; parse turns either one into infos
 * and calls initialize to build the carousel. The click handlers and dialogs store the user's
 * choices in the fields sj1, sj2, nightNum, minPrice, maxPrice and cityId, and search reads them.
 * The order and favourites entries go to Login instead when the "Info" preferences hold no userId.
 */
package com.cyreza.zhumengapp.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.androiddevelop.cycleviewpager.lib.CycleViewPager;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.ucenter.Collection;
import com.cyreza.zhumengapp.acts.ucenter.Order_Manage;
import com.cyreza.zhumengapp.adapter.CityAdapter;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.entity.ADInfo;
import com.cyreza.zhumengapp.entity.City;
import com.cyreza.zhumengapp.utils.GapCount;
import com.cyreza.zhumengapp.utils.Utils;
import com.cyreza.zhumengapp.view.DoubleDatePickerDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pgyersdk.crash.PgyCrashManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店主页面
 */
@SuppressLint("InflateParams")
public class HotelActivity extends Activity {
	@ViewInject(R.id.tv_price)
	private TextView tv_price;
	/** 起止日期 */
	@ViewInject(R.id.tv_date_in)
	private TextView tv_date_in;
	@ViewInject(R.id.tv_date_out)
	private TextView tv_date_out;
	/** 起止日期星期 */
	@ViewInject(R.id.tv_week_in)
	private TextView tv_week_in;
	@ViewInject(R.id.tv_week_out)
	private TextView tv_week_out;
	/** 住宿晚数 */
	@ViewInject(R.id.tv_nightNum)
	private TextView tv_nightNum;
	/** 城市 */
	@ViewInject(R.id.tv_cityName)
	private TextView tv_cityName;
	/** 价格选择器 */
	@ViewInject(R.id.sp_price)
	private Spinner sp_price;
	/** ListDialog */
	private AlertDialog ad;
	/** 轮播视图管理类 */
	private CycleViewPager cycleViewPager;
	/** 儲存圖片視圖 */
	private List<ImageView> views = new ArrayList<ImageView>();
	/** 儲存廣告信息 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	@ViewInject(R.id.rl_title)
	private RelativeLayout rl_title;
	/**
	 * Holds the moment init ran; the date picker later opens on this day.
	 */
	private Calendar calendar;
	/** 入住、离店时间及晚数 */
	private String sj1 = "", sj2 = "", nightNum = "";
	private ArrayList<City> list_city;
	/**
	 * Starts as the app-wide city and is replaced when a city is tapped in the popup; search sends
	 * it to the hotel list.
	 */
	private int cityId = App.cityId;
	private SharedPreferences sp;
	private SharedPreferences sp_info;
	/**
	 * Both are null until a range is picked in getPrice, and empty strings after the "any" entry
	 * is chosen.
	 */
	private String minPrice, maxPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel);
		// 依赖注入
		ViewUtils.inject(this);
		// init runs before the network request so that cached ads appear at once; the request
		// replaces them only if the server returns different JSON.
		init();
		getAdvertisement();
	}

	private void init() {
		sp = getSharedPreferences("Info", MODE_PRIVATE);
		sp_info = getSharedPreferences("App", MODE_PRIVATE);
		// An empty cached string means no ads have been stored yet, so parsing is skipped.
		if (!(sp_info.getString("aderviting0", "").equals(""))) {
			parse(sp_info.getString("aderviting0", ""));
		}
		list_city = new ArrayList<City>();
		tv_cityName.setText(App.cityName);
		calendar = Calendar.getInstance();
		Calendar next = (Calendar) calendar.clone();
		next.add(Calendar.DATE, 1);
		// Calendar.MONTH is zero-based, so one is added to show the month number; check-out
		// defaults to the next day, which makes one night.
		tv_date_in.setText(calendar.get(Calendar.MONTH) + 1 + "月"
				+ calendar.get(Calendar.DATE) + "日");
		tv_date_out.setText(next.get(Calendar.MONTH) + 1 + "月"
				+ next.get(Calendar.DATE) + "日");
		tv_week_in.setText(this.getWeek(calendar.get(Calendar.DAY_OF_WEEK)));
		// DAY_OF_WEEK plus one can reach 8 when today is Saturday; getWeek has no case for 8, so
		// it falls back to Sunday, which is the right next day.
		tv_week_out
				.setText(this.getWeek(calendar.get(Calendar.DAY_OF_WEEK) + 1));
		tv_nightNum.setText("1晚");
	}

	/**
	 * Maps Calendar's DAY_OF_WEEK values, 1 for Sunday through 7 for Saturday, to Chinese weekday
	 * names; any other value returns Sunday.
	 */
	private String getWeek(int index) {
		String week = "星期日";
		switch (index) {
		case 1:
			week = "星期日";
			break;
		case 2:
			week = "星期一";
			break;
		case 3:
			week = "星期二";
			break;
		case 4:
			week = "星期三";
			break;
		case 5:
			week = "星期四";
			break;
		case 6:
			week = "星期五";
			break;
		case 7:
			week = "星期六";
			break;
		}
		return week;
	}

	/**
	 * 获取广告
	 */
	private void getAdvertisement() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "0");
		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, "http://api.travelapp.example/app/aderviting/list", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Utils.myLog("onFailure" + arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Utils.myLog("onSuccess" + arg0.result);
						// If the response matches the cached string, init has already shown these
						// ads, so nothing is re-parsed.
						if (sp_info.getString("aderviting0", "").equals(
								arg0.result)) {
						} else {
							// The new JSON is cached before parsing, so the next launch can show
							// these ads without waiting for the network.
							SharedPreferences.Editor editor = sp_info.edit();
							editor.putString("aderviting0", arg0.result);
							editor.commit();
							parse(arg0.result);
						}
					}
				});
	}

	/** 初始化広告 */
	private void initialize() {
		// 没有广告时无法构建首尾循环页
		if (infos.isEmpty()) {
			return;
		}
		// views is cleared on each call because parse can run twice, first for the cached ads and
		// then for new ones.
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);
		views.clear();
		// 将最后一个ImageView添加进来
		views.add(App.getImageView(this, infos.get(infos.size() - 1).getUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(App.getImageView(this, infos.get(i).getUrl()));
		}
		// 将第一个ImageView添加进来
		views.add(App.getImageView(this, infos.get(0).getUrl()));
		// 设置循环，在调用setData方法前调用
		if (cycleViewPager != null) {
			cycleViewPager.setCycle(true);
			// 设置轮播
			cycleViewPager.setData(views, infos, mAdCycleViewListener);
			cycleViewPager.setWheel(true);
			// 设置轮播时间
			cycleViewPager.setTime(3000);
			cycleViewPager.setIndicatorCenter();
		}
	}

	/**
	 * 解析广告
	 */
	private void parse(String json) {
		JSONObject jo;
		try {
			// The "obj" object is read before the code is checked, so an error response without
			// "obj" throws and is only logged, and no toast appears.
			jo = new JSONObject(json);
			JSONObject jsonMsg = jo.getJSONObject("jmsg");
			JSONObject jsonObj = jo.getJSONObject("obj");
			int code = jsonMsg.getInt("code");
			String message = jsonMsg.getString("message");
			if (code == 0) {
				// The old ads are cleared only after a success code, so a failed response leaves
				// the current carousel in place.
				infos.clear();
				JSONArray jsonArray = jsonObj.getJSONArray("viewItems");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject _jo = jsonArray.getJSONObject(i);
					ADInfo info = new ADInfo();
					// "picture" becomes the image URL and "url" becomes the content, which
					// onImageClick opens in AdvertisementActivity.
					info.setUrl(_jo.getString("picture"));
					info.setContent(_jo.getString("url"));
					infos.add(info);
				}
				initialize();
			} else {
				Utils.myToast(message);
			}
		} catch (JSONException e) {
			Utils.myLog(e.toString());
		}
	}

	/** 廣告 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int postion, View imageView) {
			if (cycleViewPager.isCycle()) {
				Intent intent = new Intent(HotelActivity.this,
						AdvertisementActivity.class);
				// The position is reduced by one to skip the leading copy added in initialize:
				// tapping the first real ad gives position 1 and opens infos[0].
				intent.putExtra("url", infos.get(postion - 1).getContent());
				startActivity(intent);
			}
		}
	};

	/** 返回 */
	@OnClick(R.id.ibtn_back)
	public void back(View view) {
		finish();
	}

	/** 选择房价 */
	@OnClick(R.id.rl_price)
	public void getPrice(View view) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
		ListView listView = (ListView) v.findViewById(R.id.lv_dialog);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, this.getResources()
						.getStringArray(R.array.price));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position selects a fixed range in the order of R.array.price: 0 clears
				// the filter, 1 to 4 set 0–100, 100–300, 300–500 and 500–100000.
				if (position == 0) {
					minPrice = "";
					maxPrice = "";
					tv_price.setText("");
				} else if (position == 1) {
					minPrice = "0";
					maxPrice = "100";
					tv_price.setText(((TextView) view).getText());
				} else if (position == 2) {
					minPrice = "100";
					maxPrice = "300";
					tv_price.setText(((TextView) view).getText());
				} else if (position == 3) {
					minPrice = "300";
					maxPrice = "500";
					tv_price.setText(((TextView) view).getText());
				} else if (position == 4) {
					minPrice = "500";
					maxPrice = "100000";
					tv_price.setText(((TextView) view).getText());
				}
				// ad is the dialog built below; it is assigned before any item can be tapped.
				ad.dismiss();
			}
		});
		adb.setView(v);
		ad = adb.create();
		ad.show();
	}

	/** 订单管理 */
	@OnClick(R.id.tv_order)
	public void order(View view) {
		// A non-empty userId in the "Info" preferences is treated as a signed-in user.
		if (!(sp.getString("userId", "").equals(""))) {
			startActivity(new Intent(this, Order_Manage.class));
		} else {
			startActivity(new Intent(this, Login.class));
		}
	}

	/** 酒店收藏 */
	@OnClick(R.id.tv_hotel)
	public void hotel(View view) {
		if (!(sp.getString("userId", "").equals(""))) {
			Intent intent = new Intent(this, Collection.class);
			// Until dates are picked, these extras are the empty strings set when the field was
			// declared.
			intent.putExtra("sj1", sj1);
			intent.putExtra("sj2", sj2);
			intent.putExtra("nightNum", nightNum);
			startActivity(intent);
		} else {
			startActivity(new Intent(this, Login.class));
		}

	}

	/** 地图点击图标 */
	@OnClick(R.id.rl_map)
	public void toMap(View view) {
		startActivity(new Intent(this, HotelMapActivity.class));
	}

	/** 显示附近的酒店 */
	@OnClick(R.id.ibtn_wz)
	public void ibtn_wz(View view) {
		startActivity(new Intent(this, HotelMapActivity.class));
	}

	/** 搜索酒店 */
	@OnClick(R.id.btn_search)
	public void search(View view) {
		Intent intent = new Intent(this, HotelList.class);
		intent.putExtra("sj1", sj1);
		intent.putExtra("sj2", sj2);
		intent.putExtra("nightNum", nightNum);
		intent.putExtra("minPrice", minPrice);
		intent.putExtra("maxPrice", maxPrice);
		// If no city was tapped in the popup, cityId still holds the app-wide value read when the
		// activity was created.
		intent.putExtra("cityId", cityId);
		startActivity(intent);
	}

	/** 获取当前城市 */
	@OnClick(R.id.rl_cityName)
	public void getCity(View view) {
		showCityPop();
	}

	/** 获取时间 */
	@OnClick(R.id.rl_date)
	public void setDate(View view) {
		DoubleDatePickerDialog.OnDateSetListener listener = new DoubleDatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker startDatePicker, int startYear,
					int startMonthOfYear, int startDayOfMonth,
					DatePicker endDatePicker, int endYear, int endMonthOfYear,
					int endDayOfMonth) {
				// The search takes the picked dates only once they pass the checks below.
				String date1 = startYear + "-" + (startMonthOfYear + 1) + "-"
						+ startDayOfMonth + "-23-59-59";
				// Both dates are set to 23:59:59, so picking today passes the expiry check below
				// and only earlier days are rejected.
				String date2 = endYear + "-" + (endMonthOfYear + 1) + "-"
						+ endDayOfMonth + "-23-59-59";
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
				Date d1 = null;
				Date d2 = null;
				try {
					d1 = sdf.parse(date1);
					d2 = sdf.parse(date2);
					Calendar canlendar = Calendar.getInstance();
					canlendar.setTime(d1);
					if (canlendar.getTimeInMillis() <= System
							.currentTimeMillis()) {
						Utils.myToast("你选择的时间已过期，请重新选择");
						return;
					}
					// The check-in labels are updated before the check-out date is validated, so
					// if check-out is then rejected, the new check-in labels stay on screen.
					tv_date_in.setText((startMonthOfYear + 1) + "月"
							+ startDayOfMonth + "日");
					tv_week_in.setText(getWeek(canlendar.get(
							Calendar.DAY_OF_WEEK)));
					canlendar.setTime(d2);
					if (canlendar.getTimeInMillis() <= System
							.currentTimeMillis()) {
						Utils.myToast("你选择的时间已过期，请重新选择");
						return;
					}
					tv_week_out.setText(getWeek(canlendar.get(
							Calendar.DAY_OF_WEEK)));
					tv_date_out.setText((endMonthOfYear + 1) + "月"
							+ endDayOfMonth + "日");
				} catch (ParseException e) {
					// If parsing fails, the method continues and still works out the night count
					// from the raw picker values.
					e.printStackTrace();
				}
				String mm1 = "" + (startMonthOfYear + 1);
				String dd1 = "" + startDayOfMonth;

				// Month and day are zero-padded to build yyyyMMdd strings for GapCount; month
				// index 2 and day 5 become "03" and "05".
				if ((startMonthOfYear + 1) < 10) {
					mm1 = "0" + (startMonthOfYear + 1);
				}
				if (startDayOfMonth < 10) {
					dd1 = "0" + startDayOfMonth;
				}
				// This local sj1, like sj2 below, shadows the field and is used only for counting
				// nights; the fields later receive the dash-separated date1 and date2.
				String sj1 = "" + startYear + mm1 + dd1;

				String mm2 = "" + (endMonthOfYear + 1);
				String dd2 = "" + endDayOfMonth;

				if ((endMonthOfYear + 1) < 10) {
					mm2 = "0" + (endMonthOfYear + 1);
				}
				if (endDayOfMonth < 10) {
					dd2 = "0" + endDayOfMonth;
				}
				String sj2 = "" + endYear + mm2 + dd2;
				int countDay = GapCount.getGapCount(sj1, sj2);
				// A zero or negative count, for example check-out on or before check-in, leaves
				// the previous night count and dates unchanged.
				if (countDay <= 0) {
					Utils.myToast("晚数不能小于1");
					return;
				}
				tv_nightNum.setText( countDay + "晚");
				nightNum = "" + countDay;
				// The fields are set only after every check has passed, so search and hotel never
				// see a rejected pair.
				HotelActivity.this.sj1 = date1;
				HotelActivity.this.sj2 = date2;
			}
		};
		 // The picker opens on the day stored in calendar, the moment init ran, not the day the
		 // dialog is shown.
		 DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(this, 0,  
	                listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),  
	                calendar.get(Calendar.DAY_OF_MONTH), true);  
	        dialog.show();
	}

	private void showCityPop() {
		View popView = LayoutInflater.from(this).inflate(
				R.layout.layout_selectcity, null);
		GridView gv_city = (GridView) popView.findViewById(R.id.gv_city);
		final PopupWindow popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(tv_cityName);
		popupWindow.update();
		// The adapter holds list_city itself, so parseCity fills it in place and
		// notifyDataSetChanged shows the new cities.
		final CityAdapter adapter = new CityAdapter(list_city, HotelActivity.this);

		gv_city.setAdapter(adapter);

		// The city list is fetched again each time the popup opens; the progress dialog is
		// dismissed on both success and failure.
		App.showProgressDialog(this);
		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST,
				"http://api.travelapp.example/hotel/cityList",
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Utils.myLog("onFailure:" + arg1);
						if (App.progressDialog != null)
							App.progressDialog.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Utils.myLog("onSuccess:" + arg0.result);
						parseCity(arg0.result);
						adapter.notifyDataSetChanged();
						if (App.progressDialog != null)
							App.progressDialog.dismiss();
					}
				});
		gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// list_city may still hold cities from an earlier opening until the new response
				// arrives.
				String cityName = list_city.get(position).getCityName();
				cityId = list_city.get(position).getId();
				tv_cityName.setText(cityName);
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * 解析获取城市信息
	 */
	private void parseCity(String json) {
		JSONObject jo;
		try {
			jo = new JSONObject(json);
			JSONObject jsonMsg = jo.getJSONObject("jmsg");
			JSONObject jsonObj = jo.getJSONObject("obj");
			int code = jsonMsg.getInt("code");
			String message = jsonMsg.getString("message");
			if (code == 0) {
				// The list is cleared only on a success code, so repeated openings do not repeat
				// cities, and a failed response keeps the old list.
				list_city.clear();
				JSONArray jsonArray = jsonObj.getJSONArray("viewItems");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject _jo = jsonArray.getJSONObject(i);
					String cityName = _jo.getString("cityName");
					// This local cityId shadows the field; the field changes only when a city is
					// tapped in showCityPop.
					int cityId = _jo.getInt("id");
					City city = new City(cityName, cityId);
					list_city.add(city);
				}
			} else {
				Utils.myToast(message);
			}
		} catch (JSONException e) {
			Utils.myLog(e.toString());
		}
	}
}
