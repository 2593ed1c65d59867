/*
 * Shows one hotel's detail screen with two tabs: a pull-to-refresh list of its rooms, and a hotel
 * info panel with a photo pager. The hotel id and the optional stay dates come from the launching
 * intent. runnable fetches hotel/detail on a worker thread and passes the raw text to handler,
 * which fills the text views, rebuilds list_rooms and list_hotelPhotos, and notifies both
 * adapters. isCollect checks at startup whether the user already saved this hotel, and
 * collectrunnable with collecthandler adds it when the heart is tapped. Tapping a room opens
 * Book_Room with that room's fields and the stay dates.
 */
package com.cyreza.zhumengapp.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.adapter.MyPagerAdapter;
import com.cyreza.zhumengapp.adapter.RoomListViewAdapter;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.entity.RoomListData;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class Room_Hotel extends Activity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	// 声明
	private RelativeLayout hotel_lay, room_lay;
	private TextView btnroom, btnhotel;
	private PullToRefreshListView roomlist;

	private TextView hotelname, mobile, address, tv_jiudiansheshi, hotelInf;
	/** 路线规划 */
	private ImageView route_plan;

	private ImageView btnback;
	private ArrayList<RoomListData> list_rooms;
	private RoomListViewAdapter adapter = null;
	private String hotelId;
	private RelativeLayout noroom;
	// Check-in and check-out values from the intent; they stay empty when the caller gave no sj1,
	// and handler copies them onto every room row.
	private String sj1 = "", sj2 = "";
	private String nightNum = "";
	private ImageView collect;
	private SharedPreferences sp;
	// Only ever set to true, and only by the isCollect response, so one matching entry is enough
	// to mark the hotel as saved.
	private Boolean isCollected = false;
	private ViewPager vp_hotelPhoto;// 酒店相册
	private List<View> list_hotelPhotos;// 用于保存显示酒店相册的所有图片

	private MyPagerAdapter pagerAdapter;
	private BitmapUtils bmpUtils;
	/**酒店经纬度*/
	private String latitude_hotel;
	private String longitude_hotel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		App.activityList.add(this);
		Intent intent = getIntent();
		hotelId = intent.getStringExtra("hotelId");
		// The three stay extras are read only when sj1 is present and non-empty, so a caller that
		// sends sj2 or nightNum without sj1 has them ignored.
		if (intent.hasExtra("sj1")
				&& !intent.getStringExtra("sj1").equals("")) {
			sj1 = intent.getStringExtra("sj1");
			sj2 = intent.getStringExtra("sj2");
			nightNum = intent.getStringExtra("nightNum");
		}
		// 设置布局
		setContentView(R.layout.activity_room_hotel);
		// 获取控件
		findViewById();
		// 页面初始化
		initView();
		// bmpUtils is created after initView has started the load thread, but handler runs on the
		// main looper and so cannot process the result until onCreate returns, by which time
		// bmpUtils exists.
		initBitmapUtils();
	}
	/**初始化bitmapUtils*/
	private void initBitmapUtils() {
		  // Image loader for the photo pager and the fallback logo, caching to App.cachePath.
		  bmpUtils = new BitmapUtils(getApplicationContext(), App.cachePath.getPath(),1/8f,100);
		
	}

	// Public and named like the framework lookup; the calls inside use this.findViewById with an
	// id, so they reach Activity's method rather than this one.
	public void findViewById() {
		hotel_lay = (RelativeLayout) this.findViewById(R.id.hotel_lay);
		room_lay = (RelativeLayout) this.findViewById(R.id.room_lay);
		btnroom = (TextView) this.findViewById(R.id.btnroom);
		btnhotel = (TextView) this.findViewById(R.id.btnhotel);
		roomlist = (PullToRefreshListView) this.findViewById(R.id.roomlist);
		hotelname = (TextView) this.findViewById(R.id.hotelname);
		mobile = (TextView) this.findViewById(R.id.mobile);
		address = (TextView) this.findViewById(R.id.address);
		tv_jiudiansheshi = (TextView) this.findViewById(R.id.tv_jiudiansheshi);
		hotelInf = (TextView) this.findViewById(R.id.hotelInf);
		route_plan = (ImageView) this.findViewById(R.id.route_plan);

		btnback = (ImageView) this.findViewById(R.id.back);

		noroom = (RelativeLayout) this.findViewById(R.id.noroom);
		collect = (ImageView) this.findViewById(R.id.collect);
		vp_hotelPhoto = (ViewPager) findViewById(R.id.vp_hotelPhoto);

	}

	// 页面显示初始化
	public void initView() {
		// The same "Info" preferences supply userId, token and password for the favorite check,
		// the login check and the add request.
		sp = getSharedPreferences("Info", MODE_PRIVATE);
		isCollect();
		list_rooms = new ArrayList<RoomListData>();
		adapter = new RoomListViewAdapter(Room_Hotel.this, list_rooms);
		roomlist.setAdapter(adapter);
		// Only the pull-down gesture is enabled, so refreshing always reloads the whole hotel and
		// onPullUpToRefresh is not reached through this mode.
		roomlist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		roomlist.setPullToRefreshOverScrollEnabled(false);
		roomlist.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		roomlist.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		roomlist.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"松开以加载更多...");
		roomlist.setOnRefreshListener(this);
		list_hotelPhotos = new ArrayList<View>();
		/**创建pageradatpter*/
		pagerAdapter = new MyPagerAdapter(list_hotelPhotos);
		vp_hotelPhoto.setAdapter(pagerAdapter);
		// 绑定按钮监听
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list view's header row takes position 0, so the first room is at position 1;
				// subtracting one maps the click back into list_rooms.
				RoomListData roomListData = list_rooms.get(position - 1);
				Intent intent = new Intent(Room_Hotel.this, Book_Room.class);
				intent.putExtra("hotelName", roomListData.getHotelName());
				intent.putExtra("roomtype", roomListData.getRoomType());
				intent.putExtra("roomStyle", roomListData.getTypeName());
				intent.putExtra("price", roomListData.getPlatformPrice());
				intent.putExtra("marketPrice", roomListData.getMarketPrice());
				intent.putExtra("roomId", roomListData.getId());
				intent.putExtra("hotelId", hotelId);
				intent.putExtra("roomLogo", roomListData.getLogo());
				intent.putExtra("roomNumber", roomListData.getRoomNumber());
				intent.putExtra("purchasingNumber",
						roomListData.getPurchasingNumber());
				intent.putExtra("sj1", roomListData.getSj1());
				intent.putExtra("sj2", roomListData.getSj2());
				intent.putExtra("nightNum", roomListData.getNightnum());
				startActivity(intent);
			}
		};

		roomlist.setOnItemClickListener(listener);
		// Starts the first detail load. Its result reaches handler, which fills list_rooms and the photo
		// list, so both lists and their adapters must exist before this line.
		new Thread(runnable).start();
		route_plan.setOnClickListener(this);
		btnroom.setOnClickListener(this);
		btnhotel.setOnClickListener(this);
		btnback.setOnClickListener(this);
		collect.setOnClickListener(this);
		mobile.setOnClickListener(this);
		route_plan.setOnClickListener(this);
	}

	/**
	 * 判断用户是否收藏过本酒店
	 */
	private void isCollect() {
		// The current user id is sent under keyData; with no login stored, both parameters are
		// empty strings.
		RequestParams params = new RequestParams();//params参数传递
		params.addBodyParameter("keyData", sp.getString("userId", ""));
		params.addBodyParameter("token", sp.getString("token", ""));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://api.hotelbooking.example/user/collect/hotel/list", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Utils.myLog("onFailure" + arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Utils.myLog("onSuccess" + arg0.result);
						JSONObject json;
						try {
							json = new JSONObject(arg0.result);
							JSONObject jmsg = json.getJSONObject("jmsg");
							// The saved list is scanned only when the response code is "0"; any
							// other code leaves isCollected false and the plain heart is shown.
							if (jmsg.getString("code").equals("0")) {//返回结果成功
								JSONObject obj = json.getJSONObject("obj");
								JSONArray rooms = obj.getJSONArray("viewItems");
								for (int i = 0; i < rooms.length(); i++) {
									JSONObject o = (JSONObject) rooms.get(i);
									// Matches on the hotelId string from the intent, e.g. an entry
									// with hotelId "12" marks hotel "12" as saved.
									if (o.getString("hotelId").equals(hotelId)) {
										isCollected = true;
									}

								}
							}
							if (isCollected) {//酒店已被收藏
								collect.setBackgroundResource(R.drawable.yjsc);
								// Disabling the button stops a second add request for a hotel that
								// is already saved.
								collect.setClickable(false);
							} else {
								collect.setBackgroundResource(R.drawable.sc);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btnroom:
			// The two tab buttons swap visibility of the room and hotel panels and mirror each
			// other's colors and rounded backgrounds.
			room_lay.setVisibility(View.VISIBLE);
			hotel_lay.setVisibility(View.GONE);
			btnroom.setTextColor(getResources().getColor(R.color.orange));
			btnroom.setBackgroundResource(R.drawable.rounded_white_left);
			btnhotel.setTextColor(getResources().getColor(R.color.white));
			btnhotel.setBackgroundResource(R.drawable.rounded_transparent_right);
			break;
		case R.id.btnhotel:
			room_lay.setVisibility(View.GONE);
			hotel_lay.setVisibility(View.VISIBLE);
			btnroom.setTextColor(getResources().getColor(R.color.white));
			btnroom.setBackgroundResource(R.drawable.rounded_transparent_left);
			btnhotel.setTextColor(getResources().getColor(R.color.orange));
			btnhotel.setBackgroundResource(R.drawable.rounded_white_right);
			break;
		case R.id.collect:
			// A user counts as logged in only when both userId and password are non-empty;
			// otherwise the login screen opens instead of sending the request.
			if (sp.getString("userId", "").equals("")
					|| sp.getString("password", "").equals("")) {
				Toast.makeText(getApplicationContext(), "请登陆", Toast.LENGTH_SHORT)
						.show();
				startActivity(new Intent(Room_Hotel.this, Login.class));
			} else {
				new Thread(collectrunnable).start();
			}
			break;
		case R.id.mobile:
			callPhone();
			break;
		case R.id.route_plan:
			// The coordinates are null until a detail load succeeds, so a tap before that passes
			// null extras to MapActivity.
			Intent intent=new Intent(Room_Hotel.this,
					MapActivity.class);
                        intent.putExtra("latitude_hotel", latitude_hotel);
                        intent.putExtra("longitude_hotel", longitude_hotel);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 弹出框提示打电话
	 */
	private void callPhone() {
		// The dial intent is built once from the phone text shown at tap time and is launched only
		// if the user confirms the dialog; ACTION_CALL dials directly and needs the CALL_PHONE
		// permission.
		final Intent telintent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + mobile.getText()));
		new AlertDialog.Builder(Room_Hotel.this).setTitle("温馨提示：")
				.setMessage("即将拨打客服电话：" + mobile.getText())
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						startActivity(telintent);
						Toast.makeText(Room_Hotel.this, "正在拨号，请稍后",
								Toast.LENGTH_SHORT).show();
					}
				}).show();
	}

	// Runs off the main thread because HttpClient performs blocking network IO. If the request
	// throws, json keeps its initial value and a message is still sent, so the handler always runs
	// and ends the refresh indicator.
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			String json = "";
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("hotelId", hotelId));
				HttpClient httpclient = new HttpClient("hotel/detail", nameValuePairs);
				json = httpclient.getHttpJson();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("value", json.toString());
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

	};
	// Created as an instance field on the main thread, so handleMessage runs on the main looper,
	// where touching views is allowed.
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String value = data.getString("value");
			JSONObject json;
			try {
				json = new JSONObject(value);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				// Only code "0" updates the screen; any other code shows the server's message as a
				// toast and leaves the current content in place.
				if (code.equals("0")) {
					// Photos and rooms are cleared on each successful load, so a refresh, even one
					// that overlaps the first load, does not duplicate pages or rows.
					list_hotelPhotos.clear();
					JSONObject obj = json.getJSONObject("obj");
					JSONObject hotelInformation = obj
							.getJSONObject("hotelInformation");
					hotelname.setText(hotelInformation.getString("name"));
					mobile.setText(hotelInformation.getString("phone"));
					address.setText(hotelInformation.getString("address"));
					tv_jiudiansheshi.setText(hotelInformation
							.getString("facilitiyIds")
							+ hotelInformation.getString("customFacilitiy"));
					hotelInf.setText(hotelInformation.getString("hotelDetail"));
					latitude_hotel = hotelInformation.getString("latitude");
					longitude_hotel = hotelInformation.getString("longitude");
					try {
						JSONArray rooms = obj.getJSONArray("rooms");
						roomlist.setVisibility(View.VISIBLE);
						noroom.setVisibility(View.GONE);
						// Rows are cleared only after the rooms array is found; if it is missing,
						// the old rows remain but the list is hidden behind the no-room view.
						list_rooms.clear();
						for (int i = 0; i < rooms.length(); i++) {
							RoomListData roomListViewData = new RoomListData();
							JSONObject o = (JSONObject) rooms.get(i);
							roomListViewData.setTypeName(o
									.getString("typeName"));
							roomListViewData.setHotelName(o
									.getString("hotelName"));
							roomListViewData.setPlatformPrice(o
									.getString("platformPrice"));
							roomListViewData.setMarketPrice(o
									.getString("marketPrice"));
							roomListViewData.setId(o.getString("id"));
							roomListViewData.setState(o.getString("state"));
							// Facilities are hotel-level text, so the same joined string is copied
							// onto every room.
							roomListViewData.setFacilitiyIds(hotelInformation
									.getString("facilitiyIds")
									+ hotelInformation
											.getString("customFacilitiy"));
							// The integer counts are stored as strings, e.g. roomNumber 5 becomes
							// "5", because the booking screen receives them as string extras.
							roomListViewData.setRoomNumber(o
									.getInt("roomNumber") + "");
							roomListViewData.setPurchasingNumber(o
									.getInt("purchasingNumber") + "");
							roomListViewData
									.setHotelId(o.getString("hotelId"));
							roomListViewData.setLogo(o.getString("logo"));
							roomListViewData.setSj1(sj1);
							roomListViewData.setSj2(sj2);
							roomListViewData.setNightnum(nightNum);

							list_rooms.add(roomListViewData);
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e1) {
						roomlist.setVisibility(View.GONE);
						noroom.setVisibility(View.VISIBLE);
					}
					try {
						//请求成功及数据不为空，加载相册，否则显示酒店logo
						JSONArray hotelPhotos = obj.getJSONArray("hotelPhotos");
						// An empty array is turned into an exception so that it takes the same
						// logo fallback as a missing hotelPhotos key.
						if (hotelPhotos.length() == 0) {
							throw new JSONException("no hotelPhotos");
						}
						for (int j = 0; j < hotelPhotos.length(); j++) {
							JSONObject item = hotelPhotos.getJSONObject(j);
							View view = LayoutInflater.from(Room_Hotel.this)
									.inflate(R.layout.item_hotelphotos, null);
							ImageView imageView = (ImageView) view
									.findViewById(R.id.iv_item);
							TextView tv = (TextView) view
									.findViewById(R.id.tv_item);
							// Page label is one-based, e.g. the first of three photos shows "1/3".
							tv.setText((j + 1) + "/" + hotelPhotos.length());
							bmpUtils.display(imageView, item.getString("logo"));
							list_hotelPhotos.add(view);
						}
					} catch (JSONException e) {
						// Without hotel photos, one page shows the hotel logo. If reading
						// logo also fails, that exception reaches the outer catch and the pager is
						// not notified.
						View view = LayoutInflater.from(Room_Hotel.this)
								.inflate(R.layout.item_hotelphotos, null);
						ImageView imageView = (ImageView) view
								.findViewById(R.id.iv_item);
						TextView tv = (TextView) view
								.findViewById(R.id.tv_item);
						tv.setText("1/1");
						bmpUtils.display(imageView, hotelInformation.getString("logo"));
						list_hotelPhotos.add(view);
					}
					// 通知相册适配器刷新
					pagerAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(Room_Hotel.this, message, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs on every path, success, error code or parse failure, so the pull-to-refresh
			// spinner always stops.
			roomlist.onRefreshComplete();
		}
	};
	
	// Add-favorite request, started only from the collect button once the login check passes. It
	// sends the hotel id, the stored user id as muserId, and the token.
	Runnable collectrunnable = new Runnable() {
		@Override
		public void run() {
			String json = "";
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("hotelId", hotelId));
				nameValuePairs.add(new BasicNameValuePair("muserId", sp
						.getString("userId", "")));
				nameValuePairs.add(new BasicNameValuePair("token", sp.getString(
						"token", "")));
				HttpClient httpclient = new HttpClient("user/collect/hotel/add",
						nameValuePairs);
				json = httpclient.getHttpJson();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("value", json.toString());
			msg.setData(bundle);
			collecthandler.sendMessage(msg);
		}

	};
	Handler collecthandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String value = data.getString("value");
			JSONObject json;
			try {
				json = new JSONObject(value);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				// On success the heart switches to the saved image and stops responding to taps,
				// matching the state isCollect sets at startup.
				if (code.equals("0")) {
					Toast.makeText(Room_Hotel.this, "收藏成功",
							Toast.LENGTH_SHORT).show();
					collect.setBackgroundResource(R.drawable.yjsc);
					collect.setClickable(false);
				} else {
					Toast.makeText(Room_Hotel.this, message, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Any unparsable reply, including one left over from a failed request, is reported
				// to the user as a network error.
				Toast.makeText(Room_Hotel.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The pull header shows the time of this refresh as its last-updated label, in abbreviated
		// date and time form.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				"最近更新：" + label);
		// Rows are emptied right away, so the list stays blank until handler refills it from the
		// new response.
		list_rooms.clear();
		adapter.notifyDataSetChanged();
		new Thread(runnable).start();
	}

	// Left empty; with PULL_FROM_START mode the list has no pull-up gesture that could call it.
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
}
