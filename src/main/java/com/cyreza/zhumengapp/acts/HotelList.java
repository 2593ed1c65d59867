/*
 * Shows a paged, sortable list of a city's hotels, fetched by POST from a backend and appended to
 * a pull-to-refresh list. onCreate reads the stay dates, price range and city id from the
 * launching intent, binds the views and sends the first request. Sort clicks and pull-down clear
 * the list and go back to page 1, while pull-up asks for the next page and appends it. getData
 * reads the shared pageNum, sortField and sortOrder fields on every call, so callers set them
 * first. Tapping a row opens Room_Hotel with the dates and that hotel's id.
 */
package com.cyreza.zhumengapp.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.adapter.HotelAdapter;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.entity.Hotel;
import com.cyreza.zhumengapp.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**酒店列表*/
public class HotelList extends Activity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private ImageView iv_distance;// 距离排序
	private ImageView iv_price;// 价格排序
	private ImageView iv_back;
	private PullToRefreshListView lv_hotel;

	private List<Hotel> list_hotel;
	private HotelAdapter adapter;

	private int pageNum = 1;// 当前页数
	/**
	 * sortField is sent as the parameter name and sortOrder as its value, so a price-descending
	 * request carries priceOrder=desc.
	 */
	private String sortField = "distanceOrder";// 排序规则：默认距离 --》 为服务端准备的数据类型（不用改）
	private String sortOrder = "asc";

	private int cityId;

	// 入住时间、退房时间、入住晚数
	private String sj1 = "";
	private String sj2 = "";
	private String nightNum = "";

	private String minPrice = "";
	private String maxPrice = "";

	/**
	 * Decides which price order the next price click picks: true means ascending. A distance click
	 * sets it back to true.
	 */
	private boolean isAsc = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);// 蒲公英BUG调试
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// sj2 and nightNum are copied only when sj1 is present and non-empty; otherwise all three
		// stay "".
		if (intent.hasExtra("sj1") && !intent.getStringExtra("sj1").equals("")) {
			sj1 = intent.getStringExtra("sj1");
			sj2 = intent.getStringExtra("sj2");
			nightNum = intent.getStringExtra("nightNum");
		}

		if (intent.hasExtra("minPrice")) {
			minPrice = intent.getStringExtra("minPrice");
			maxPrice = intent.getStringExtra("maxPrice");
		}

		// Falls back to 0 when the intent carries no cityId.
		cityId = intent.getIntExtra("cityId", 0);

		// The layout must be set before the view lookups, and the lookups must finish before
		// initView wires the listeners.
		setContentView(R.layout.activity_hotellist);
		findViewById();
		initView();

	}

	/**
	 * A no-argument overload of Activity.findViewById(int) that caches the four views used below.
	 */
	public void findViewById() {
		iv_distance = (ImageView) findViewById(R.id.iv_distance);
		iv_price = (ImageView) findViewById(R.id.iv_price);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		lv_hotel = (PullToRefreshListView) findViewById(R.id.lv_hotel);
	}

	public void initView() {
		iv_distance.setOnClickListener(this);
		iv_price.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		// parse appends into this same list and then notifies the adapter, so the list must not be
		// replaced by a new one.
		list_hotel = new ArrayList<Hotel>();
		adapter = new HotelAdapter(list_hotel, this);
		lv_hotel.setAdapter(adapter);
		lv_hotel.setMode(PullToRefreshBase.Mode.BOTH);// 支持上拉和下拉刷新
		lv_hotel.setPullToRefreshOverScrollEnabled(false);// 上下拉时没有蒙灰
		// These labels apply only to the bottom (pull-up) loading layout.
		lv_hotel.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		lv_hotel.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
		lv_hotel.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载更多...");// 可以松手去刷新了
		lv_hotel.setOnRefreshListener(this);
		lv_hotel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表带下拉头部，位置需减一
				Hotel hotel = list_hotel.get(position-1);
				// The dates are passed on unchanged; the hotel id is sent as a string.
				Intent intent = new Intent(HotelList.this, Room_Hotel.class);
				intent.putExtra("sj1", sj1);
				intent.putExtra("sj2", sj2);
				intent.putExtra("nightNum", nightNum);
				intent.putExtra("hotelId",hotel.getId()+"");
				startActivity(intent);
				
			}
		});
		// First request: page 1, distance ascending.
		getData();
	}

	private void getData() {

		RequestParams params = new RequestParams();
		// The sort field name itself is the key, for example distanceOrder=asc.
		params.addBodyParameter(sortField, sortOrder);
		params.addBodyParameter("pageNum", pageNum + "");// 当前页
		params.addBodyParameter("minPrice", minPrice);
		params.addBodyParameter("maxPrice", maxPrice);
		params.addBodyParameter("cityId", cityId + "");
		params.addBodyParameter("lat", App.clatitude+"");
		params.addBodyParameter("longit", App.clongitude+"");
		HttpUtils xUtils = new HttpUtils();
		xUtils.send(HttpRequest.HttpMethod.POST,
				"http://backend.example/hotel/List", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Utils.myLog("onFailure:" + arg1);
						// A page that failed is asked for again by the next pull-up.
						if (pageNum > 1)
							pageNum--;
						// The dialog is shown only by sort clicks, so it may be absent.
						if (App.progressDialog != null)
							App.progressDialog.dismiss();
						// Hides the pull header or footer; on success, parse does this instead.
						lv_hotel.onRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Utils.myLog("onSuccess:" + arg0.result);
						parse(arg0.result);
						if (App.progressDialog != null)
							App.progressDialog.dismiss();
					}
				});

	}

	/**
	 * Expects {jmsg:{code,message}, obj:{viewItems,totalPage}}. obj is read before code is
	 * checked, so a reply without obj ends in the catch and is only logged. Rows added before a
	 * bad item stay in the list.
	 */
	private void parse(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject jmsg = jsonObject.getJSONObject("jmsg");
			JSONObject obj = jsonObject.getJSONObject("obj");
			int code = jmsg.getInt("code");
			String message = jmsg.getString("message");

			if (code == 0) {
				JSONArray jsonArray = obj.getJSONArray("viewItems");
				int totalPage = obj.getInt("totalPage");
				// With totalPage 3, a request for page 4 shows the toast and still appends
				// whatever viewItems holds. Page 1 never shows it, even when totalPage is 0.
				if (pageNum > totalPage && pageNum != 1) {
					Utils.myToast("已经是最后一页啦");
				}

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject item = jsonArray.getJSONObject(i);
					String distance = item.getString("distance");
					// The two facility strings are joined with no separator.
					String facilitiy = "" +item.getString("facilitiy")+ item.getString("customFacilitiy");
					String hotelName = item.getString("hotelName");
					String logo = item.getString("logo");
					String price =  item.getString("price");
					int id = item.getInt("id");
					
					Hotel hotel = new Hotel(distance, facilitiy, hotelName,
							logo, price,id);			
					
					list_hotel.add(hotel);
				}
				adapter.notifyDataSetChanged();

			} else {
				Utils.myToast(message);
			}
		} catch (JSONException e) {
			Utils.myLog(e.toString());
		}
		// Reached after success, an error code or a parse exception alike.
		lv_hotel.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_distance:
			iv_distance.setImageResource(R.drawable.bg_distance_h);
			iv_price.setImageResource(R.drawable.bg_price_asc);
			sortField = "distanceOrder";
			sortOrder = "asc";
			isAsc = true;
			App.showProgressDialog(this);
			break;
		case R.id.iv_price:
			iv_distance.setImageResource(R.drawable.bg_distance);
			// Repeated price clicks alternate the request between asc and desc, starting with asc.
			if (isAsc) {
				iv_price.setImageResource(R.drawable.bg_price_desc_h);
				sortField = "priceOrder";
				sortOrder = "asc";
				isAsc = false;
			} else {
				iv_price.setImageResource(R.drawable.bg_price_asc_h);
				sortField = "priceOrder";
				sortOrder = "desc";
				isAsc = true;
			}
			App.showProgressDialog(this);
			break;
		default:
			break;
		}
		// Reached after every branch of the switch: clears the rows, goes back to page 1 and
		// requests with the sort chosen above.
		list_hotel.clear();
		adapter.notifyDataSetChanged();
		pageNum = 1;
		getData();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Local date and time, abbreviated, shown in the header as the last update.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				"最近更新：" + label);
		// The same reset as a sort click, but with the current sort kept.
		list_hotel.clear();
		adapter.notifyDataSetChanged();
		pageNum = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageNum is incremented before the request. A failed load rolls it back; after a
		// past-the-end load the next pull-up asks for a later page still.
		pageNum++;
		getData();
	}

}
