/*
 * Runs the hotel map screen: it tracks the device location, loads hotel markers for whatever area
 * the map shows, and lets the user pick a city, a stay range and a place to search. onCreate wires
 * the views and starts the location client. The first fix recenters the map, loads markers through
 * draw and requests the weather for cityName. Every finished map move calls draw again.
 * getMarkData posts the four corners of the visible area, and its response reaches handler, which
 * adds one marker per hotel id not yet in list_cache. Tapping a hotel marker moves the shared pop
 * view onto it, and tapping pop opens the hotel with the dates and night count read back from the
 * pick_sj and pick_num labels.
 */
package com.cyreza.zhumengapp.acts;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.adapter.CityAdapter;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.entity.City;
import com.cyreza.zhumengapp.utils.GapCount;
import com.cyreza.zhumengapp.utils.HttpService;
import com.cyreza.zhumengapp.utils.Utils;
import com.cyreza.zhumengapp.view.DoubleDatePickerDialog;
import com.cyreza.zhumengapp.view.MySquareImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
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
 * 主页地图
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale", "InflateParams" })
public class HotelMapActivity extends Activity implements OnClickListener {
    private MapView mapview;
    private BaiduMap baiduMap;
    private LocationClient mLocationClient;
    private ImageView requestLocButton, activitycenter, iv_hotellist;
    private ImageView iv_huodong;
    private TextView btSerach;
    private TextView area_pick, pick_sj, dw_address, pick_num, tv_attr1, tv_attr2;
    private EditText search_now;
    private LinearLayout pick_date;
    private RelativeLayout hentiao;
    // Hotel ids whose markers are on the map now. It is kept in step with the map: every
    // baiduMap.clear() is paired with a clear of this list.
    private List<String> list_cache;
    // Position of the most recent recentering fix. It is written only when isFirstLoc was true.
    private LatLng laln;
    // Captured once in findViewById. It gives the default stay text and the date the picker dialog
    // opens on, and it is never moved forward afterward.
    private Calendar c;
    // True until the next location fix has recentered the map. The locate button sets it back to
    // true.
    private boolean isFirstLoc = true;
    private PoiSearch mSearch = null;// poi检索
    private LatLng cqPos = new LatLng(30.540031, 104.075381);// 成都坐标
    // City used for the weather request and for the city-wide search. It is set from the first
    // location fix or from a city picked in the popup.
    private String cityName;
    // One info view shared by all hotel markers. initPop adds it to the map view, and a marker
    // click moves it, fills it and shows it.
    private View pop;
    private TextView title;
    private TextView briefinf;
    private MySquareImageView hotelimg;
    // Id of the hotel marker tapped last. The pop click listener reads it when it opens the room
    // screen.
    private String hotelId;
    // Only the finish callback does work. A pan or zoom therefore reloads markers once, when it
    // ends, and not on every frame.
    private OnMapStatusChangeListener onMapStatusChangeListener = new OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus arg0) {
        }

        @Override
        public void onMapStatusChange(MapStatus arg0) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus arg0) {
            draw();
        }
    };
    // Filled in place by parseCity and handed to CityAdapter as the same list object, so
    // notifyDataSetChanged is enough to show new cities.
    private ArrayList<City> list_city;
    private BitmapUtils bmpUtils;
    // Starts from App.cityId and changes when a city is chosen in the popup. It is passed on to
    // the hotel list screen.
    private int cityId = App.cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Crash reporting is registered before anything else in creation runs.
        PgyCrashManager.register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelmap);
        // Binds the @OnClick method back to the ivBack view. The lookups, view setup and init that
        // follow depend on one another, so the fields must be assigned before initView and init
        // use them.
        ViewUtils.inject(this);
        findViewById();
        initView();
        // The location client, the cache lists and the pop are created with or without a network
        // at start, so the screen works once one comes.
        init();
        initPop();
        if (!isOpenNetwork()) {
            Utils.myToast("无可用网络，请设置网络！");
        }
    }

    @OnClick(R.id.ivBack)
    public void back(View view) {
        finish();
    }

    // Looks up the views, registers this activity as their click listener, writes the default stay
    // of today to tomorrow and creates the POI search. onCreate calls it before any other setup.
    public void findViewById() {
        mapview = (MapView) findViewById(R.id.mapview);
        baiduMap = mapview.getMap();
        baiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);// 是否允许俯仰角叠加手势
        activitycenter = (ImageView) findViewById(R.id.activitycenter);
        iv_hotellist = (ImageView) findViewById(R.id.iv_hotellist);
        iv_huodong = (ImageView) findViewById(R.id.iv_huodong);
        area_pick = (TextView) findViewById(R.id.area_pick);
        search_now = (EditText) findViewById(R.id.search_now);
        pick_date = (LinearLayout) findViewById(R.id.pick_date);
        pick_sj = (TextView) findViewById(R.id.pick_sj);
        dw_address = (TextView) findViewById(R.id.dw_address);
        pick_num = (TextView) findViewById(R.id.pick_num);
        tv_attr1 = (TextView) findViewById(R.id.ws2_tv_attr1);
        tv_attr2 = (TextView) findViewById(R.id.ws2_tv_attr2);
        hentiao = (RelativeLayout) findViewById(R.id.hentiao);

        // 获得当前日历
        c = Calendar.getInstance();
        // A clone is used so adding a day leaves c on today. Calendar rolls the month and the year
        // over when today is the last day of either.
        Calendar next = (Calendar) c.clone();
        next.add(Calendar.DATE, 1);
        // 默认设置当前日历为开始时间
        pick_sj.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH)
                + "至" + next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1) + "-" + next.get(Calendar.DAY_OF_MONTH));
        // The search and locate buttons are made visible only after the search field is tapped, in
        // onClick.
        btSerach = (TextView) findViewById(R.id.btOk);
        requestLocButton = (ImageView) findViewById(R.id.btget);

        activitycenter.setOnClickListener(this);
        area_pick.setOnClickListener(this);
        search_now.setOnClickListener(this);
        pick_date.setOnClickListener(this);
        requestLocButton.setOnClickListener(this);
        btSerach.setOnClickListener(this);
        iv_hotellist.setOnClickListener(this);

        // POI检索初始化
        mSearch = PoiSearch.newInstance();
        // Search results arrive in poiSearchResultListener, which pins and centers the first
        // result.
        mSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);
        // 点击软键盘的搜索键时发起检索
        search_now.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                // Only the keyboard's search action starts a search. Returning false lets the
                // editor also run its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) search_now.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                }
                return false;
            }
        });

    }

    // Runs from onCreate and again from onRestart. On each run it repeats the activity request and
    // puts the search icon and hint padding back.
    public void initView() {
        // Calls the private request below, which animates the activity icon when the server list
        // has changed.
        this.getActivity();

        initBitmapUtils();

        Drawable leftDraw = getResources().getDrawable(R.drawable.scan_qr);
        // setCompoundDrawables draws a drawable only with the bounds it already has, so the size
        // is set here from the drawable's intrinsic width and minimum height.
        leftDraw.setBounds(0, 0, leftDraw.getIntrinsicWidth(), leftDraw.getMinimumHeight());
        search_now.setCompoundDrawables(leftDraw, null, null, null);
        // The 280 px left padding pushes the hint past the icon until the field is tapped, which
        // resets it to 0.
        search_now.setPadding(280, 0, 0, 0);
    }

    // Posts to the activity list endpoint and compares the reply text with the copy stored in the
    // "App" preferences under "activity". Only a different reply is saved and triggers the icon
    // animation, so a reply identical to the stored one leaves the icon still. A failure is only
    // logged.
    private void getActivity() {
        new HttpUtils().send(HttpMethod.POST, "http://api.stay.example/activity/goods/list", new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Utils.myLog("onFailure" + arg1);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Utils.myLog("onSuccess" + arg0.result);
                SharedPreferences sharedPreferences = HotelMapActivity.this.getSharedPreferences("App", Context.MODE_PRIVATE);
                String str = sharedPreferences.getString("activity", "");
                if (!arg0.result.equals(str)) {
                    Editor editor = sharedPreferences.edit();
                    editor.putString("activity", arg0.result);
                    // The new text is saved before the animation starts, so the same reply will
                    // not animate again on the next visit.
                    editor.commit();
                    showAnimatorSet();
                }
            }
        });

    }

    // Builds the image loader used for hotel logos in the marker pop, with its disk cache under
    // App.cachePath.
    private void initBitmapUtils() {
        // 实例化utils
        bmpUtils = new BitmapUtils(HotelMapActivity.this.getApplicationContext(), App.cachePath.getPath(), 0.125F, 100);
    }

    // Every branch except the date picker checks isOpenNetwork first and shows the no-network
    // toast when it fails.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.area_pick:
            if (isOpenNetwork()) {
                showCityPop();
            } else {
                Utils.myToast("无可用网络，请设置网络！");
            }
            break;
        case R.id.activitycenter:
            if (isOpenNetwork()) {
                Intent intent = new Intent(this, ActivityCenter.class);
                startActivity(intent);
            } else {
                Utils.myToast("无可用网络，请设置网络！");
            }
            break;
        case R.id.search_now:
            if (isOpenNetwork()) {
                // Tapping the field removes the padding set in initView, so the hint moves left,
                // and shows the search and locate buttons.
                search_now.setPadding(0, 0, 0, 0);
                btSerach.setVisibility(View.VISIBLE);
                requestLocButton.setVisibility(View.VISIBLE);
            } else {
                Utils.myToast("无可用网络，请设置网络！");
            }
            break;
        case R.id.btOk:
            if (isOpenNetwork()) {
                search();
            } else {
                Utils.myToast("无可用网络，请设置网络！");
            }
            break;
        case R.id.btget:
            if (isOpenNetwork()) {
                // isFirstLoc is reset so that the next fix recenters the map and redraws. clear()
                // removes every marker first, and the cached ids go with them.
                isFirstLoc = true;
                baiduMap.clear();
                list_cache.clear();
                // The client is started only when stopped, for example after onPause stopped it.
                // Its next fix then goes through the first-fix branch because isFirstLoc was reset
                // above.
                if (!mLocationClient.isStarted()) {
                    mLocationClient.start();
                }
            } else {
                Utils.myToast("无可用网络，请设置网络！");
            }
            break;
        case R.id.pick_date:
            // 显示日期选择对话框
            DoubleDatePickerDialog datePickerDialog = new DoubleDatePickerDialog(HotelMapActivity.this, 0,
                    new DoubleDatePickerDialog.OnDateSetListener() {
                        // 选择完日期后点击获取日期
                        @Override
                        public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                                DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                            // 月份从0开始，需要+1
                            String sj1 = startYear + "-" + (startMonthOfYear + 1) + "-" + startDayOfMonth + "-23-59-59";
                            String sj2 = endYear + "-" + (endMonthOfYear + 1) + "-" + endDayOfMonth + "-23-59-59";
                            // 日期格式
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

                            // Both days are parsed at 23:59:59, so a day counts as past only once
                            // it is over: today passes the check and yesterday fails. If parsing
                            // throws, the past-date check is skipped and the range is still
                            // handled below.
                            try {
                                Date date1 = format.parse(sj1);
                                Date date2 = format.parse(sj2);
                                Calendar mCalendar = Calendar.getInstance();

                                mCalendar.setTime(date1);
                                if (mCalendar.getTimeInMillis() <= System.currentTimeMillis()) {
                                    Utils.myToast("你选择的时间已过期，请重新选择");
                                    return;
                                }
                                mCalendar.setTime(date2);
                                if (mCalendar.getTimeInMillis() <= System.currentTimeMillis()) {
                                    Utils.myToast("你选择的时间已过期，请重新选择");
                                    return;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // 客户看到的输入数据都要+1
                            String textString = String.format("%d-%d-%d至%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth, endYear,
                                    endMonthOfYear + 1, endDayOfMonth);
                            // Builds zero-padded yyyyMMdd strings for GapCount. For example, month
                            // index 2 with day 5 gives month "03" and day "05", which are appended
                            // after the year.
                            String n1 = "" + (startMonthOfYear + 1);
                            String n2 = "" + startDayOfMonth;
                            if (startMonthOfYear + 1 < 10) {
                                n1 = "0" + (startMonthOfYear + 1);
                            }
                            if (startDayOfMonth < 10) {
                                n2 = "0" + startDayOfMonth;
                            }
                            String sj1_str = "" + startYear + n1 + n2;

                            String m1 = "" + (endMonthOfYear + 1);
                            String m2 = "" + endDayOfMonth;
                            if (endMonthOfYear + 1 < 10) {
                                m1 = "0" + (endMonthOfYear + 1);
                            }
                            if (endDayOfMonth < 10) {
                                m2 = "0" + endDayOfMonth;
                            }
                            String sj2_str = "" + endYear + m1 + m2;
                            // The night count comes from GapCount, given the two yyyyMMdd strings.
                            int count = GapCount.getGapCount(sj1_str, sj2_str);
                            // A count of zero or less shows a toast and keeps the earlier dates.
                            if (count <= 0) {
                                Utils.myToast("晚数不能小于1");
                                return;
                            }
                            // The labels change only after every check passes. They are the single
                            // store of the chosen stay that the hotel list and the room screen
                            // read.
                            pick_sj.setText(textString);
                            pick_num.setText(count + "晚");
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);

            datePickerDialog.show();
            break;
        case R.id.iv_hotellist:
            if (isOpenNetwork()) {
                Intent intent = new Intent(this, HotelList.class);
                // sj1 and sj2 depend on pick_sj holding exactly one "至", as findViewById and
                // onDateSet write it.
                intent.putExtra("sj1", pick_sj.getText().toString().split("至")[0]);
                intent.putExtra("sj2", pick_sj.getText().toString().split("至")[1]);
                // The night count is the text before "晚", so the label "2晚" is sent as "2".
                intent.putExtra("nightNum", pick_num.getText().toString().split("晚")[0]);
                // This is App.cityId unless a city has been picked in the popup.
                intent.putExtra("cityId", cityId);
                startActivity(intent);
            } else {
                Utils.myToast("无可用网络，请设置网络！");
            }
        default:
            break;
        }
    }

    // Shows a full-screen city grid below hentiao. The grid is bound to list_city at once, so
    // cities from an earlier load appear first. It is refreshed when the city list request
    // answers, and the progress dialog is dismissed whether the request succeeds or fails.
    private void showCityPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_selectcity, null);
        GridView gv_city = (GridView) view.findViewById(R.id.gv_city);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(hentiao);
        popupWindow.update();

        final CityAdapter adapter = new CityAdapter(list_city, this);
        gv_city.setAdapter(adapter);
        App.showProgressDialog(this);
        new HttpUtils().send(HttpMethod.POST, "http://api.stay.example/hotel/cityList", new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Utils.myLog("onFailure:" + arg1);
                if (App.progressDialog != null) {
                    App.progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Utils.myLog("onSuccess:" + arg0.result);
                // parseCity changes list_city in place, so the adapter created above sees the new
                // cities after the notify call.
                parseCity(arg0.result);
                adapter.notifyDataSetChanged();
                if (App.progressDialog != null) {
                    App.progressDialog.dismiss();
                }
            }
        });

        gv_city.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Choosing a city updates cityName, cityId and the label. It then asks for that
                // city's weather and searches for the city's own name, so the result listener pins
                // it and moves the map there.
                cityName = list_city.get(position).getCityName();
                cityId = list_city.get(position).getId();
                area_pick.setText(cityName);
                QueryAsyncTask asyncTask = new QueryAsyncTask();
                asyncTask.execute("");
                mSearch.searchInCity(new PoiCitySearchOption().city(cityName).keyword(cityName).pageNum(0));
                popupWindow.dismiss();
            }

        });

    }

    // Expects "jmsg" with "code" and "message" and "obj" with a "viewItems" array of cityName and
    // id. "obj" is read before the code is checked, so a reply without it throws and is only
    // logged. A nonzero code shows the message and leaves the list as it was.
    private void parseCity(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jmsg = jsonObject.getJSONObject("jmsg");
            JSONObject obj = jsonObject.getJSONObject("obj");
            int code = jmsg.getInt("code");
            String message = jmsg.getString("message");
            if (code == 0) {
                // The list is cleared only on a successful code, so a failed reply keeps the
                // cities already shown.
                list_city.clear();
                JSONArray jsonArray = obj.getJSONArray("viewItems");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    String cityName = jsonObject2.getString("cityName");
                    int id = jsonObject2.getInt("id");
                    City city = new City(cityName, id);
                    list_city.add(city);
                }

            } else {
                Utils.myToast(message);
            }
        } catch (JSONException e) {
            Utils.myLog(e.toString());
        }

    }

    /**
     * 发起检索
     */
    private void search() {
        if (isOpenNetwork()) {
            // The city comes from the area label and the keyword from the field. The keyboard path
            // reaches this method without the onClick network check, so it checks the network
            // itself.
            mSearch.searchInCity(new PoiCitySearchOption().city(area_pick.getText() + "").keyword(search_now.getText() + "").pageNum(0));
        } else
            Utils.myToast("无可用网络，请设置网络！");
    }

    // Only the first result is used. Its marker gets no extra info, so MyMarkerClickListener
    // ignores it, and it is not in list_cache. It stays on the map until the next
    // baiduMap.clear().
    private OnGetPoiSearchResultListener poiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // 获取POI检索结果
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(HotelMapActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
                return;
            }
            // Lists the suggested cities in the toast, each followed by a comma, for example
            // "在A,B,找到结果".
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                String strInfo = "在";
                for (CityInfo cityInfo : result.getSuggestCityList()) {
                    strInfo += cityInfo.city;
                    strInfo += ",";
                }
                strInfo += "找到结果";
                Toast.makeText(HotelMapActivity.this, strInfo, Toast.LENGTH_LONG).show();
                return;
            }
            if (result.getAllPoi() == null) {
                Toast
                        .makeText(HotelMapActivity.this, "返回列表为空", Toast.LENGTH_LONG)
                        .show();
            } else {
                PoiInfo info = result.getAllPoi().get(0);
                dw_address.setText(info.name);
                baiduMap.addOverlay(new MarkerOptions().position(info.location).icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.map_wz)));
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(info.location);
                // The zoom is set to 15 at once, and then the map animates its center onto the
                // result.
                baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15.0f).build()));
                baiduMap.animateMapStatus(u);
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

    };

    private void init() {
        // 设置缩放比例
        MapStatusUpdate mapstatusUpdate = MapStatusUpdateFactory.zoomTo(15.0f);
        baiduMap.setMapStatus(mapstatusUpdate);
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);

        // 定位初始化
        mLocationClient = new LocationClient(this);
        // Fixes are delivered to locationListener, which recenters the map on the first fix and
        // updates the location layer on each one.
        mLocationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        // With a 1000 ms span the client keeps reporting about once a second. Only the first fix
        // after isFirstLoc is set recenters the map and reloads markers.
        option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址描述信息
        mLocationClient.setLocOption(option);

        // 初始化默认位置
        MapStatusUpdate mapstatusUpdatepoint = MapStatusUpdateFactory.newLatLng(cqPos);
        // Chengdu is the default center until the first location fix arrives.
        baiduMap.setMapStatus(mapstatusUpdatepoint);
        mapview.showZoomControls(false);
        // Both lists are created before the client starts, because a fix leads to draw, the marker
        // handler and the city popup, and all of them use these lists.
        list_cache = new ArrayList<String>();
        list_city = new ArrayList<City>();
        mLocationClient.start();
    }

    // Each fix moves the location layer to the new position with a fixed direction of 100. The
    // first fix after a reset also saves the position in App.clatitude and App.clongitude, reloads
    // markers, writes the address label, extracts the city name and requests its weather.
    BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                // 将地图移到到当前的位置
                laln = new LatLng(location.getLatitude(), location.getLongitude());
                App.clatitude = location.getLatitude();
                App.clongitude = location.getLongitude();
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(laln);
                baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15.0f).build()));
                baiduMap.animateMapStatus(u);
                draw();
                String dw = location.getAddress().address;
                if (location.getCity() != null) {
                    // 显示"市"之后的地址部分
                    if (dw.contains("市")) {
                        // This shows only the text between the first and second "市". For "X省Y市Z路"
                        // it shows "Z路"; an address that ends at "市" shows nothing.
                        dw_address.setText(dw.split("市", -1)[1]);
                    } else {
                        dw_address.setText(dw);
                    }
                    // 去掉"省"、"市"取出城市名
                    if (location.getCity().split("省")[0].equals("")) {
                        // For example, a city value of "成都市" yields "成都". A value that begins with
                        // "省" instead takes the part between "省" and "市".
                        cityName = location.getCity().split("省")[1].split("市")[0];
                    } else {
                        cityName = location.getCity().split("市")[0];
                    }
                    area_pick.setText(cityName);
                    QueryAsyncTask asyncTask = new QueryAsyncTask();
                    asyncTask.execute("");

                }
            }
        }
    };
    // Created on the main thread, so marker changes run there even though the network callback
    // hands the reply over from getMarkData. It expects "jmsg.code" equal to "0" and an "obj"
    // array of hotels with id, name, address, hotelLogo, latitude and longitude. Any other code,
    // or an empty array, adds nothing.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String val = msg.getData().getString("value");
            JSONObject json;
            try {
                json = new JSONObject(val);
                if (json.getJSONObject("jmsg").getString("code").equals("0")) {
                    JSONArray obj = json.getJSONArray("obj");
                    BitmapDescriptor bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.eat_icon);
                    if (!(obj.length() == 0)) {
                        for (int i = 0; i < obj.length(); i++) {
                            JSONObject o = (JSONObject) obj.get(i);
                            MarkerOptions m = new MarkerOptions();
                            Bundle more_inf = new Bundle();
                            String id = o.getString("id");
                            // 如果查询点超过50个，则 查询结果集清零，重新生成
                            if (list_cache.size() > 50) {
                                baiduMap.clear();
                                list_cache.clear();
                            }
                            // Ids already shown are skipped, so reloading an area that overlaps
                            // the last one does not stack markers.
                            if (!list_cache.contains(id)) {
                                // 构建MarkerOption，用于在地图上添加Marker
                                more_inf.putString("address", o.getString("address"));
                                // These extras are what MyMarkerClickListener reads to fill and
                                // open the pop view.
                                more_inf.putString("hotelId", id);
                                more_inf.putString("hotelLogo", o.getString("hotelLogo"));
                                m.position(new LatLng(Double.parseDouble(o.getString("latitude")), Double.parseDouble(o.getString("longitude"))))
                                        .icon(bitmapDes).draggable(true).extraInfo(more_inf).title(o.getString("name"));
                                // 在地图上添加Marker，并显示
                                baiduMap.addOverlay(m);
                                list_cache.add(id);

                            }
                        }
                        // 自定义点击事件查看
                        baiduMap.setOnMarkerClickListener(new MyMarkerClickListener());
                    } else {
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    // Fetches weather text for cityName off the main thread and writes today's temperature and
    // conditions to the two attribute labels.
    private class QueryAsyncTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected void onPostExecute(Object result) {
            if (result != null) {
                String weatherResult = (String) result;
                // It takes the part after the first ";", then the text after "=", drops that
                // text's first and last characters, and cuts it at each "}". The first piece goes
                // to todayParse. For "p;v={{x},{y}}" that piece is "{x".
                if (weatherResult.split(";").length > 1) {
                    String a = weatherResult.split(";")[1];
                    if (a.split("=").length > 1) {
                        String b = a.split("=")[1];
                        String[] resultArr = b.substring(1, b.length() - 1).split("\\}");
                        if (resultArr.length > 0) {
                            todayParse(resultArr[0]);
                        }
                    } else {
                        Utils.myToast("查无天气信息");
                    }
                } else {
                    Utils.myToast("查无天气信息");
                }
            } else {
                Utils.myToast("查无天气信息");
            }
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object... params) {
            // cityName is read when the task runs, so a city picked in the meantime is the one
            // requested.
            return HttpService.getWeather(cityName, HotelMapActivity.this);
        }
    }

    @Override
    protected void onPause() {
        if (mLocationClient != null) {
            // Stops location fixes. onResume does not start them again; the locate button does.
            mLocationClient.stop();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapview.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mapview.onResume();
        // Shows any pending message from elsewhere in the app each time the screen comes back.
        showSuccessDialog();
        super.onResume();
    }

    // Swaps in the highlighted icon for 4000 ms while the four animators run together. Each runs
    // for 2000 ms and then reverses once, about 4 seconds in all: alpha dips to 0.3 and returns,
    // the icon turns about its Y axis, and it grows to 3 times its width and height and shrinks
    // back.
    private void showAnimatorSet() {
        iv_huodong.setImageResource(R.drawable.huodong_h);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                iv_huodong.setImageResource(R.drawable.huodong);
            }
        }, 4000);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(iv_huodong, "alpha", 1.0f, 0.3f).setDuration(2000);
        anim1.setRepeatCount(1);
        anim1.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(iv_huodong, "rotationY", 0.0f, 180.0f, 0.0f).setDuration(2000);
        anim2.setRepeatCount(1);
        anim2.setRepeatMode(ValueAnimator.REVERSE);

        // With a single value, scaleX animates from its current value to 3.
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(iv_huodong, "scaleX", 3f).setDuration(2000);
        anim3.setRepeatCount(1);
        anim3.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator anim4 = ObjectAnimator.ofFloat(iv_huodong, "scaleY", 3f).setDuration(2000);
        anim4.setRepeatCount(1);
        anim4.setRepeatMode(ValueAnimator.REVERSE);

        AnimatorSet set = new AnimatorSet();
        // An AnimatorSet duration is applied to every child animator, so all four run for 2000 ms
        // whatever their own settings.
        set.setDuration(2000);
        set.play(anim1).with(anim2).with(anim3).with(anim4);
        set.start();

    }

    private void showSuccessDialog() {
        // The flag is cleared before the dialog is built, so each raised flag shows App.msg once.
        // The OK button only dismisses it.
        if (App.isSuccess) {
            App.isSuccess = false;
            new AlertDialog.Builder(this).setTitle("温馨提示").setMessage(App.msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                }
            }).show();
        }
    }

    @Override
    protected void onRestart() {
        // Runs initView again, so returning to the screen repeats the activity check and restores
        // the search hint padding.
        initView();
        super.onRestart();
    }

    // Adds the pop to the map view in map mode, anchored to the default center, a third of the
    // screen wide and hidden. Its text and image views are kept in fields for marker clicks to
    // reuse.
    private void initPop() {
        pop = View.inflate(HotelMapActivity.this.getApplicationContext(), R.layout.pop_layout, null);
        MapViewLayoutParams params = new MapViewLayoutParams.Builder().layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).position(cqPos)
                .width(getWindowManager().getDefaultDisplay().getWidth() / 3).height(LayoutParams.WRAP_CONTENT).build();
        mapview.addView(pop, params);
        pop.setVisibility(View.INVISIBLE);
        title = (TextView) pop.findViewById(R.id.hotelname);
        briefinf = (TextView) pop.findViewById(R.id.briefinf);

        hotelimg = (MySquareImageView) pop.findViewById(R.id.hotelimg);
    }

    // 数据加载更新数据
    private void draw() {
        if (pop != null) {
            pop.setVisibility(View.INVISIBLE);
        }

        getMarkData();
    }

    // 解析天气字符串
    private void todayParse(String weather) {
        // Single quotes are removed and the text is split on commas. If no item matches, both
        // labels are set to empty text.
        String[] tempArr = weather.replace("'", "").split(",");
        String wd = "";
        String tq = "";
        if (tempArr.length > 0) {
            for (int i = 0; i < tempArr.length; i++) {
                if (tempArr[i].indexOf("t1:") != -1) {
                    // Single quotes were removed above, so an item such as "t1:12" gives "12℃". A
                    // later "t2:" item appends "~20℃" to it. If t2 comes before t1 in the list,
                    // the t2 part is overwritten.
                    wd = tempArr[i].substring("t1:".length(), tempArr[i].length()) + "℃";
                } else if (tempArr[i].indexOf("t2:") != -1) {
                    wd += "~" + tempArr[i].substring("t2:".length(), tempArr[i].length()) + "℃";
                } else if (tempArr[i].indexOf("d1:") != -1) {
                } else if (tempArr[i].indexOf("s1:") != -1) {
                    // An item holding "s1:" supplies its text after the first four characters as
                    // the conditions label. Items holding "d1:" are matched and ignored.
                    tq = tempArr[i].substring(4, tempArr[i].length());
                }
            }
            tv_attr1.setText("" + wd);
            tv_attr2.setText("" + tq);
        }
    }

    // 判断网络连接
    private boolean isOpenNetwork() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as unavailable.
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }

        return false;
    }

    // Handles only markers whose extras carry a hotelId, which are the hotel markers added by
    // handler. Any other marker returns false so the map handles the tap itself. The pop's click
    // listener and the map click listener are created again on every marker tap.
    private class MyMarkerClickListener implements OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (marker != null && marker.getExtraInfo() != null && marker.getExtraInfo().getString("hotelId") != null) {
                hotelId = marker.getExtraInfo().getString("hotelId");
                // show pop
                MapViewLayoutParams params = new MapViewLayoutParams.Builder().layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                        .position(marker.getPosition()).width(LayoutParams.WRAP_CONTENT).height(LayoutParams.WRAP_CONTENT).yOffset(-60).build();
                mapview.updateViewLayout(pop, params);
                pop.setVisibility(View.VISIBLE);
                title.setText(marker.getTitle());
                briefinf.setText(marker.getExtraInfo().getString("address"));
                // 位图的加载更新
                bmpUtils.display(hotelimg, marker.getExtraInfo().getString("hotelLogo"), new BitmapLoadCallBack<MySquareImageView>() {
                    @Override
                    public void onLoadCompleted(MySquareImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                        // Every logo is scaled to 500 by 500 whatever its aspect ratio, before it
                        // is shown.
                        Bitmap bp = Bitmap.createScaledBitmap(bitmap, 500, 500, true);
                        container.setImageBitmap(bp);
                    }

                    @Override
                    public void onLoadFailed(MySquareImageView container, String uri, Drawable drawable) {
                    }
                });
                pop.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HotelMapActivity.this, Room_Hotel.class);
                        // Reads the same label formats as the hotel list: the two dates around "至"
                        // and the count before "晚".
                        intent.putExtra("sj1", pick_sj.getText().toString().split("至")[0]);
                        intent.putExtra("sj2", pick_sj.getText().toString().split("至")[1]);
                        intent.putExtra("nightNum", pick_num.getText().toString().split("晚")[0]);
                        intent.putExtra("hotelId", hotelId);
                        startActivity(intent);
                    }
                });

                baiduMap.setOnMapClickListener(new OnMapClickListener() {

                    @Override
                    public boolean onMapPoiClick(MapPoi arg0) {
                        return false;
                    }

                    @Override
                    public void onMapClick(LatLng arg0) {
                        // Tapping empty map hides the pop but leaves the marker in place.
                        pop.setVisibility(View.INVISIBLE);

                    }
                });
                return true;
            }
            return false;
        }

    }

    /**
     * 获取当前地图可视范围内的宾馆
     */
    private void getMarkData() {
        final HttpUtils httpUtils = new HttpUtils();
        String url = "http://api.stay.example/hotel/getMap";
        RequestParams requestParams = new RequestParams();
        // Sends the corners as "longitude,latitude": coordOne northwest, coordTwo northeast,
        // coordThree southwest and coordFour southeast. With southwest (104.0, 30.5) and northeast
        // (104.1, 30.6), coordOne is "104.0,30.6". A failure is only logged.
        LatLngBounds bounds = baiduMap.getMapStatus().bound;
        LatLng northeast = bounds.northeast;
        LatLng southwest = bounds.southwest;
        requestParams.addBodyParameter("coordOne", southwest.longitude + "," + northeast.latitude);
        requestParams.addBodyParameter("coordTwo", northeast.longitude + "," + northeast.latitude);
        requestParams.addBodyParameter("coordThree", southwest.longitude + "," + southwest.latitude);
        requestParams.addBodyParameter("coordFour", northeast.longitude + "," + southwest.latitude);
        httpUtils.send(HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.d("yby", "fail:" + arg1);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    // The reply is passed under "value", the key handler reads, so parsing and
                    // marker work happen on the main thread.
                    data.putString("value", arg0.result.toString());
                    msg.setData(data);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
