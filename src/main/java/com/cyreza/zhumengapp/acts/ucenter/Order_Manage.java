/*
 * Activity that shows the signed-in user's hotel orders and goods orders in two switchable panes,
 * each filled page by page from a server. On creation it binds the views, wraps five empty lists
 * in adapters and starts two worker threads. Each thread sends a request with the userId and token
 * read from the "Info" preferences and passes the raw JSON string to a Handler, which parses it on
 * the main thread, appends rows and shows or hides the empty placeholders. Pulling down clears a
 * pane and requests page 1 again; pulling up advances that pane's page counter and appends the
 * next page of 10. Goods rows are split into four lists by status 6, 7, 8 or 9, and four tabs show
 * one list at a time; onRestart empties everything and reloads both panes.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.adapter.GoodsListViewAdapter;
import com.cyreza.zhumengapp.adapter.HotelListViewAdapter;
import com.cyreza.zhumengapp.entity.GoodsOrderListData;
import com.cyreza.zhumengapp.entity.HotelOrderListData;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

/**
 * 
 * 预定中心
 */
@SuppressLint("HandlerLeak") 
public class Order_Manage extends Activity implements View.OnClickListener
{

	/**
	 * Segment buttons that switch between the hotel pane and the goods pane; onClick also swaps
	 * their text colours and backgrounds so the chosen one looks selected.
	 */
	private TextView btnhotellist,btngoodslist;
	/**
	 * hotellist_lay and goodslist_lay are the two panes; haveGoods wraps all goods content and is
	 * swapped for nogoods_order when page 1 of goods comes back empty.
	 */
	private RelativeLayout hotellist_lay,goodslist_lay,haveGoods;
	/**
	 * One pull-to-refresh list for hotel orders and one per goods status bucket; the four goods
	 * lists share a single refresh listener because one request fills all of them.
	 */
	private PullToRefreshListView hotel_orderlist,goods_orderlist01,goods_orderlist02,goods_orderlist03,goods_orderlist04;
	/**
	 * One placeholder per list, made visible by the handlers when the matching list has no rows.
	 */
	private RelativeLayout nohotel_order,nogoods_order01,nogoods_order02,nogoods_order03,nogoods_order04;
	/**
	 * Placeholder for the whole goods pane, shown only when page 1 returns no items at all.
	 */
	private RelativeLayout nogoods_order;
	
	/**
	 * Tab views for the four goods buckets; each is routed to onClick, which shows the matching
	 * list container and indicator.
	 */
	private RelativeLayout one,two,three,four;
	/**
	 * Containers holding goods_orderlist01 to 04; onClick makes exactly one of them visible.
	 */
	private RelativeLayout list1,list2,list3,list4;
	/**
	 * Indicator image per tab; onClick shows the one under the selected tab and hides the rest.
	 */
	private ImageView iv1,iv2,iv3,iv4;
	
	private ImageView btnback;
	
	/**
	 * hoteldata is this adapter's backing list. The handler appends to that same instance and then
	 * calls notifyDataSetChanged, so the field must never be replaced with a new list.
	 */
	private HotelListViewAdapter adapter = null;
	private ArrayList<HotelOrderListData> hoteldata;
	
	/**
	 * Rows whose status is 6.
	 */
	private GoodsListViewAdapter goodsAdapter01 = null;
	private ArrayList<GoodsOrderListData> goodshoteldata01;
	
	/**
	 * Rows whose status is 7.
	 */
	private GoodsListViewAdapter goodsAdapter02 = null;
	private ArrayList<GoodsOrderListData> goodshoteldata02;
	
	/**
	 * Rows whose status is 8.
	 */
	private GoodsListViewAdapter goodsAdapter03 = null;
	private ArrayList<GoodsOrderListData> goodshoteldata03;
	
	/**
	 * Rows whose status is 9.
	 */
	private GoodsListViewAdapter goodsAdapter04 = null;
	private ArrayList<GoodsOrderListData> goodshoteldata04;
	
	/**
	 * Read on every request for userId and token; a missing key is sent as an empty string.
	 */
	private SharedPreferences sp;
	
	/**
	 * Next page each pane asks for, starting at 1. The worker threads read these when they build
	 * the request, so a counter must be set before its thread is started.
	 */
	private int pageNum_hotel = 1, pageNum_goods = 1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Crash reporting is registered before anything else so failures in the rest of setup are
		// captured.
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderlist);
		// findViewById must run after setContentView, or every lookup returns null, and before
		// initView, which uses the cached views.
		findViewById();
		initView();
	}

	/**
	 * No-argument overload that caches every view in a field; the calls inside it go to Activity's
	 * findViewById(int).
	 */
	public void findViewById()
	{
		btnhotellist = (TextView) findViewById(R.id.btnhotellist);
		btngoodslist = (TextView) findViewById(R.id.btngoodslist);
		hotellist_lay = (RelativeLayout)findViewById(R.id.hotellist_lay);
		goodslist_lay = (RelativeLayout)findViewById(R.id.goodslist_lay);
		hotel_orderlist = (PullToRefreshListView)findViewById(R.id.hotel_orderlist);
		goods_orderlist01 = (PullToRefreshListView)findViewById(R.id.goods_orderlist01);
		goods_orderlist02 = (PullToRefreshListView)findViewById(R.id.goods_orderlist02);
		goods_orderlist03 = (PullToRefreshListView)findViewById(R.id.goods_orderlist03);
		goods_orderlist04 = (PullToRefreshListView)findViewById(R.id.goods_orderlist04);
		btnback = (ImageView)findViewById(R.id.back);
		
		nohotel_order = (RelativeLayout)findViewById(R.id.nohotel_order);
		nogoods_order01 = (RelativeLayout)findViewById(R.id.nogoods_order01);
		nogoods_order02 = (RelativeLayout)findViewById(R.id.nogoods_order02);
		nogoods_order03 = (RelativeLayout)findViewById(R.id.nogoods_order03);
		nogoods_order04 = (RelativeLayout)findViewById(R.id.nogoods_order04);
		nogoods_order = (RelativeLayout)findViewById(R.id.nogoods_order);
		one = (RelativeLayout)findViewById(R.id.one);
		two = (RelativeLayout)findViewById(R.id.two);
		three = (RelativeLayout)findViewById(R.id.three);
		four = (RelativeLayout)findViewById(R.id.four);
		list1 = (RelativeLayout)findViewById(R.id.list1);
		list2 = (RelativeLayout)findViewById(R.id.list2);
		list3 = (RelativeLayout)findViewById(R.id.list3);
		list4 = (RelativeLayout)findViewById(R.id.list4);
		iv1 = (ImageView)findViewById(R.id.iv1);
		iv2 = (ImageView)findViewById(R.id.iv2);
		iv3 = (ImageView)findViewById(R.id.iv3);
		iv4 = (ImageView)findViewById(R.id.iv4);
		haveGoods = (RelativeLayout)findViewById(R.id.haveGoods);
	}
	
	public void initView()
	{
		// Private preferences file that holds the login values sent with each request.
		sp = getSharedPreferences("Info", MODE_PRIVATE);
		hoteldata = new ArrayList<HotelOrderListData>();
		
		goodshoteldata01 = new ArrayList<GoodsOrderListData>();
		goodshoteldata02 = new ArrayList<GoodsOrderListData>();
		goodshoteldata03 = new ArrayList<GoodsOrderListData>();
		goodshoteldata04 = new ArrayList<GoodsOrderListData>();
		
		// The threads start before the adapters exist, but their results reach the handlers
		// through the main thread's message queue, which cannot be drained until onCreate returns,
		// so the adapters are in place by then.
		getData();
		// Each adapter is given the very list object the handlers later append to.
		adapter = new HotelListViewAdapter(this, hoteldata);
		goodsAdapter01 = new GoodsListViewAdapter(this, goodshoteldata01);
		goodsAdapter02 = new GoodsListViewAdapter(this, goodshoteldata02);
		goodsAdapter03 = new GoodsListViewAdapter(this, goodshoteldata03);
		goodsAdapter04 = new GoodsListViewAdapter(this, goodshoteldata04);
		hotel_orderlist.setAdapter(adapter);  
		goods_orderlist01.setAdapter(goodsAdapter01);  
		goods_orderlist02.setAdapter(goodsAdapter02);  
		goods_orderlist03.setAdapter(goodsAdapter03);  
		goods_orderlist04.setAdapter(goodsAdapter04);  
		
		// Refresh listeners and load-more labels must be set before the user can pull a list.
		setLoadMore();
		// Opens the hotel order detail screen. The order id is the row view's tag turned into text
		// by string concatenation, so a null tag arrives as the text "null".
		hotel_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int position, long id) {
				Intent intent = new Intent(Order_Manage.this,HotelList_detail.class);
				intent.putExtra("orderId", view.getTag()+"");
				startActivity(intent);
			}
		});
		// The four goods lists open the goods detail screen in the same way, using the row view's
		// tag as orderId.
		goods_orderlist01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int position, long id) {
				Intent intent = new Intent(Order_Manage.this,GoodsList_detail.class);
				intent.putExtra("orderId", view.getTag()+"");
				startActivity(intent);
			}
		});
		goods_orderlist02.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int position, long id) {
				Intent intent = new Intent(Order_Manage.this,GoodsList_detail.class);
				intent.putExtra("orderId", view.getTag()+"");
				startActivity(intent);
			}
		});
		goods_orderlist03.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int position, long id) {
				Intent intent = new Intent(Order_Manage.this,GoodsList_detail.class);
				intent.putExtra("orderId", view.getTag()+"");
				startActivity(intent);
			}
		});
		goods_orderlist04.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int position, long id) {
				Intent intent = new Intent(Order_Manage.this,GoodsList_detail.class);
				intent.putExtra("orderId", view.getTag()+"");
				startActivity(intent);
			}
		});
		
		
		// Every button and tab goes to onClick, which picks the action by view id.
		btnhotellist.setOnClickListener(this);
		btngoodslist.setOnClickListener(this);
		btnback.setOnClickListener(this);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
	}
		

	/**
	 * Mode.BOTH lets a list be pulled down to refresh and pulled up to load more. Only the end
	 * (bottom) loading layout gets the load-more labels, through getLoadingLayoutProxy(false,
	 * true).
	 */
	private void setLoadMore() {
		hotel_orderlist.setMode(PullToRefreshBase.Mode.BOTH);
		hotel_orderlist.setPullToRefreshOverScrollEnabled(false);
		hotel_orderlist.getLoadingLayoutProxy(false,true).setPullLabel("上拉加载...");  
		hotel_orderlist.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在加载...");  
		hotel_orderlist.getLoadingLayoutProxy(false,true).setReleaseLabel("松开以加载更多...");  
		// The hotel list has its own listener, so refreshing it touches only hotel data and
		// pageNum_hotel.
		hotel_orderlist.setOnRefreshListener(onRefreshListener2_hotel);
		
		goods_orderlist01.setMode(PullToRefreshBase.Mode.BOTH);
		goods_orderlist01.setPullToRefreshOverScrollEnabled(false);
		goods_orderlist01.getLoadingLayoutProxy(false,true).setPullLabel("上拉加载...");  
		goods_orderlist01.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在加载...");  
		goods_orderlist01.getLoadingLayoutProxy(false,true).setReleaseLabel("松开以加载更多...");  
		// All four goods lists share one listener, so pulling any of them reloads every goods
		// bucket.
		goods_orderlist01.setOnRefreshListener(onRefreshListener2_goods);
		
		goods_orderlist02.setMode(PullToRefreshBase.Mode.BOTH);
		goods_orderlist02.setPullToRefreshOverScrollEnabled(false);
		goods_orderlist02.getLoadingLayoutProxy(false,true).setPullLabel("上拉加载...");  
		goods_orderlist02.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在加载...");  
		goods_orderlist02.getLoadingLayoutProxy(false,true).setReleaseLabel("松开以加载更多...");  
		goods_orderlist02.setOnRefreshListener(onRefreshListener2_goods);
		
		goods_orderlist03.setMode(PullToRefreshBase.Mode.BOTH);
		goods_orderlist03.setPullToRefreshOverScrollEnabled(false);
		goods_orderlist03.getLoadingLayoutProxy(false,true).setPullLabel("上拉加载...");  
		goods_orderlist03.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在加载...");  
		goods_orderlist03.getLoadingLayoutProxy(false,true).setReleaseLabel("松开以加载更多...");  
		goods_orderlist03.setOnRefreshListener(onRefreshListener2_goods);
		
		goods_orderlist04.setMode(PullToRefreshBase.Mode.BOTH);
		goods_orderlist04.setPullToRefreshOverScrollEnabled(false);
		goods_orderlist04.getLoadingLayoutProxy(false,true).setPullLabel("上拉加载...");  
		goods_orderlist04.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在加载...");  
		goods_orderlist04.getLoadingLayoutProxy(false,true).setReleaseLabel("松开以加载更多...");  
		goods_orderlist04.setOnRefreshListener(onRefreshListener2_goods);
	}
	
	/**
	 * The pull-down label shows the current date and time on the start (top) loading layout.
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2_hotel = new PullToRefreshBase.OnRefreshListener2<ListView>() {
	    @Override
	    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	        // Do work to refresh the list here.
	        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最近更新：" + label);
	        // The old rows are dropped and the adapter is told at once, so stale rows are not
	        // shown while page 1 is fetched; the handler then appends the fresh page.
	        hoteldata.clear();
	        adapter.notifyDataSetChanged();
	        // The reset must happen before the thread starts because the thread reads
	        // pageNum_hotel when it builds the request.
	        pageNum_hotel = 1;
	        new Thread(hotelrunnable).start();
	    }

	    @Override
	    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	        // Do work to load more data.
	    	pageNum_hotel++;
	    	// The counter was advanced just above, so this thread asks for the next page; if that
	    	// page is past totalPage, the handler winds the counter back.
	    	new Thread(hotelrunnable).start();
	    }
	};
	
	/**
	 * A pull-down on any goods list empties all four buckets, since one response refills them all.
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2_goods = new PullToRefreshBase.OnRefreshListener2<ListView>() {
	    @Override
	    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	        // Do work to refresh the list here.
	        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最近更新：" + label);
	        goodshoteldata01.clear();
	        goodshoteldata02.clear();
	        goodshoteldata03.clear();
	        goodshoteldata04.clear();
	        goodsAdapter01.notifyDataSetChanged();
	        goodsAdapter02.notifyDataSetChanged();
	        goodsAdapter03.notifyDataSetChanged();
	        goodsAdapter04.notifyDataSetChanged();
	        pageNum_goods = 1;
	        // Page 1 is fetched again and its items are sorted back into the four buckets.
	        new Thread(goodsrunnable).start();
	    }

	    @Override
	    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	        // Do work to load more data.
	    	pageNum_goods++;
	    	// The next page of goods is appended to whichever buckets its items belong to.
	    	new Thread(goodsrunnable).start();
	    }
	};
	
	
	/**
	 * Runs on a worker thread. It sends the login values with a fixed page size of 10 and the
	 * current page number, then hands the reply text to hotelhandler.
	 */
	Runnable hotelrunnable = new Runnable() 
	{

		@Override
		public void run() 
		{
			// If the request throws one of the caught exceptions, json stays empty and is still
			// sent on. The handler then fails to parse it, lands in its catch block and still
			// stops the refresh spinner.
			String json =  "";
			try
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", sp.getString("userId", "")));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				params.add(new BasicNameValuePair("pageSize", "10"));
				params.add(new BasicNameValuePair("pageNum", pageNum_hotel+""));
				
				// Each runnable has its own client: both run at once on different threads.
				HttpClient httpclient = new HttpClient("user/order/hotel/list",params);
				json = httpclient.getHttpJson();
			}catch (ClientProtocolException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			// The reply travels as a string in the Bundle under the key "value", the key both
			// handlers read.
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", json.toString());
			msg.setData(data);
			// hotelhandler was created with the activity on the main thread, so all parsing and
			// view updates for this reply run there.
			hotelhandler.sendMessage(msg);
			
		}
	};
		
	
	/**
	 * Expects a reply shaped as jmsg with code and message, plus obj with totalPage and viewItems.
	 * Code "0" means success; any other code shows the server's message as a toast.
	 */
	@SuppressLint("ShowToast")
	Handler hotelhandler = new Handler()
	{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			JSONObject json;
			try {
				json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				if (code.equals("0")) 
				{
					JSONObject obj = json.getJSONObject("obj");
					int totalPage = obj.getInt("totalPage");
					// The page counter has already been advanced when this runs, so a pull past
					// the end asks for page totalPage+1. For example, with totalPage 3 the fourth
					// pull sends pageNum 4, shows the toast and appends nothing. pageNum_hotel is
					// then wound back, so the next pull asks for that page again.
					if(pageNum_hotel > totalPage&&pageNum_hotel!=1)
					{
						Utils.myToast("已经是最后一页啦");
					}
					// Each item in viewItems becomes one hotel order row.
					JSONArray rooms = obj.getJSONArray("viewItems");
					// The empty placeholder is shown only when page 1 has no rows. On a later page
					// the list stays visible even if that page is empty, for example page 2 with 0
					// items.
					if(rooms.length()!=0||pageNum_hotel!=1)
					{
						hotel_orderlist.setVisibility(View.VISIBLE);
						nohotel_order.setVisibility(View.GONE);
						// If an item lacks a key, getString throws; rows added before it stay in
						// hoteldata, but the adapter is not notified for this reply.
						for(int i=0;i<rooms.length();i++)
						{
							HotelOrderListData hotelListViewData = new HotelOrderListData();
							JSONObject o = (JSONObject) rooms.get(i);

							hotelListViewData.setHotelName(o.getString("hotelName"));
							hotelListViewData.setHotelAssress(o.getString("hotelAssress"));
							hotelListViewData.setStartTime(o.getString("startTime"));
							hotelListViewData.setEndTime(o.getString("endTime"));
							hotelListViewData.setStatus(o.getString("status"));
							hotelListViewData.setStatusName(o.getString("statusName"));
							hotelListViewData.setId(o.getString("id"));
							hotelListViewData.setNightNum(o.getString("nightNum"));
							hotelListViewData.setRoomLogo(o.getString("roomLogo"));
							hotelListViewData.setRoomStatus(o.getString("roomStatus"));
							hoteldata.add(hotelListViewData);
						}
						adapter.notifyDataSetChanged();
					}else
					{
						hotel_orderlist.setVisibility(View.GONE);
						nohotel_order.setVisibility(View.VISIBLE);
					}
					// This must run after the check at the toast, which uses the same counter
					// value.
					if(pageNum_hotel > totalPage&&pageNum_hotel!=1)
					{
						pageNum_hotel--;
					}
					
				} else {
					// On a non-zero code nothing is changed except showing the toast.
					Toast.makeText(Order_Manage.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// After a parse failure control falls through, so the refresh spinner below still
				// stops.
				e.printStackTrace();
			}
			// 告诉它更新完毕
			hotel_orderlist.onRefreshComplete();
		}
	};
	
	

	/**
	 * Same flow as hotelrunnable, but for the goods order list and pageNum_goods; the reply goes
	 * to goodshandler.
	 */
	Runnable goodsrunnable = new Runnable() 
	{

		@Override
		public void run() 
		{
			String json =  "";
			try
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", sp.getString("userId", "")));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				params.add(new BasicNameValuePair("pageSize", "10"));
				params.add(new BasicNameValuePair("pageNum", pageNum_goods+""));
				
				// A new client for each run, just as in hotelrunnable.
				HttpClient httpclient = new HttpClient("user/order/goods/list",params);
				json = httpclient.getHttpJson();
			}catch (ClientProtocolException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", json.toString());
			msg.setData(data);
			// goodshandler belongs to the main thread, so the bucket updates below run there.
			goodshandler.sendMessage(msg);
		}
	};
	
	
	/**
	 * Parses the goods reply in the same shape as the hotel one, sorts items into four buckets by
	 * status and updates each bucket's placeholder.
	 */
	@SuppressLint("ShowToast")
	Handler goodshandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			JSONObject json;
			try 
			{
				json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				if (code.equals("0")) 
				{
					JSONObject obj = json.getJSONObject("obj");
					int totalPage = obj.getInt("totalPage");
					if(pageNum_goods > totalPage&&pageNum_goods!=1)
					{
						Utils.myToast("已经是最后一页啦");
					}
					JSONArray goods = obj.getJSONArray("viewItems");
					// As with hotels, the whole goods pane is swapped for nogoods_order only when
					// page 1 is empty.
					if(goods.length()!=0||pageNum_goods!=1)
					{
						haveGoods.setVisibility(View.VISIBLE);
						nogoods_order.setVisibility(View.GONE);
						for(int i=0;i<goods.length();i++)
						{
							GoodsOrderListData goodsListViewData = new GoodsOrderListData();
							JSONObject o = (JSONObject) goods.get(i);
							goodsListViewData.setSn(o.getString("sn"));
							goodsListViewData.setGoodsName(o.getString("goodsName"));
							goodsListViewData.setCount(o.getString("count"));
							goodsListViewData.setOrderTime(o.getString("orderTime"));
							goodsListViewData.setGoodsPrice(o.getString("goodsPrice"));
							goodsListViewData.setGoodsLogo(o.getString("goodsLogo"));
							goodsListViewData.setStatus(o.getString("status"));
							goodsListViewData.setStatusName(o.getString("statusName"));
							goodsListViewData.setAmount(o.getString("amount"));
							goodsListViewData.setId(o.getString("id"));
							
							// getInt accepts a number or numeric text. Statuses other than 6 to 9
							// are parsed but dropped; for example, items with status 6, 9 and 3 go
							// to bucket 1, bucket 4 and nowhere.
							if(o.getInt("status")==6)
							{
								goodshoteldata01.add(goodsListViewData);
							}
							else if(o.getInt("status")==7)
							{
								goodshoteldata02.add(goodsListViewData);
							}
							else if(o.getInt("status")==8)
							{
								goodshoteldata03.add(goodsListViewData);
							}
							else if(o.getInt("status")==9)
							{
								goodshoteldata04.add(goodsListViewData);
							}
						}
						// A non-empty bucket shows its list and hides its nogoods_order
						// placeholder; an empty one does the reverse.
						if(goodshoteldata01.size()!=0)
						{
							goods_orderlist01.setVisibility(View.VISIBLE);
							nogoods_order01.setVisibility(View.GONE);
						}else
						{
							goods_orderlist01.setVisibility(View.GONE);
							nogoods_order01.setVisibility(View.VISIBLE);
						}
						if(goodshoteldata02.size()!=0)
						{
							goods_orderlist02.setVisibility(View.VISIBLE);
							nogoods_order02.setVisibility(View.GONE);
						}else
						{
							goods_orderlist02.setVisibility(View.GONE);
							nogoods_order02.setVisibility(View.VISIBLE);
						}
						if(goodshoteldata03.size()!=0)
						{
							goods_orderlist03.setVisibility(View.VISIBLE);
							nogoods_order03.setVisibility(View.GONE);
						}else
						{
							goods_orderlist03.setVisibility(View.GONE);
							nogoods_order03.setVisibility(View.VISIBLE);
						}
						if(goodshoteldata04.size()!=0)
						{
							goods_orderlist04.setVisibility(View.VISIBLE);
							nogoods_order04.setVisibility(View.GONE);
						}else
						{
							goods_orderlist04.setVisibility(View.GONE);
							nogoods_order04.setVisibility(View.VISIBLE);
						}
					}else
					{
						// Only the pane-level placeholder changes here; the per-bucket
						// placeholders keep their last state.
						haveGoods.setVisibility(View.GONE);
						nogoods_order.setVisibility(View.VISIBLE);
					}
					// The counter is wound back after use here, as in the hotel handler, so the
					// next pull-up asks for the same page again.
					if(pageNum_goods > totalPage&&pageNum_goods!=1)
					{
						pageNum_goods--;
					}
					// All four adapters are notified after every successful reply, even if nothing
					// was added, because a pull-down may have cleared them.
					goodsAdapter01.notifyDataSetChanged();
					goodsAdapter02.notifyDataSetChanged();
					goodsAdapter03.notifyDataSetChanged();
					goodsAdapter04.notifyDataSetChanged();
				}
				else
				{
					// The server's message is shown and the buckets are left as they were.
					Toast.makeText(Order_Manage.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) 
			{
				// A failed request sends an empty string, which fails to parse and lands here.
				e.printStackTrace();
			}
			// 告诉它更新完毕
			goods_orderlist01.onRefreshComplete();
			// Any of the four lists may have started the refresh, so each one is told to stop.
			goods_orderlist02.onRefreshComplete();
			goods_orderlist03.onRefreshComplete();
			goods_orderlist04.onRefreshComplete();
		}
	};

	/**
	 * Both requests run at once, and each reply is handled on its own with no set order between
	 * them.
	 */
	private void getData()
	{
		new Thread(hotelrunnable).start();
		new Thread(goodsrunnable).start();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back:
				// Closes this screen and returns to the one below it.
				finish();
				break;
	
			case R.id.btnhotellist:
				// Shows the hotel pane and styles the hotel button as selected, with its left edge
				// rounded.
				hotellist_lay.setVisibility(View.VISIBLE);
				goodslist_lay.setVisibility(View.GONE);
				btnhotellist.setTextColor(getResources().getColor(R.color.orange));
				btnhotellist.setBackgroundResource(R.drawable.rounded_white_left);
				btngoodslist.setTextColor(getResources().getColor(R.color.white));
				btngoodslist.setBackgroundResource(R.drawable.rounded_transparent_right);
				break;
			case R.id.btngoodslist:
				// The mirror image of the hotel case, with the right-edge drawables on the goods
				// button.
				hotellist_lay.setVisibility(View.GONE);
				goodslist_lay.setVisibility(View.VISIBLE);
				btnhotellist.setTextColor(getResources().getColor(R.color.white));
				btnhotellist.setBackgroundResource(R.drawable.rounded_transparent_left);
				btngoodslist.setTextColor(getResources().getColor(R.color.orange));
				btngoodslist.setBackgroundResource(R.drawable.rounded_white_right);
				break;
				
			// Tabs one and two hide the other lists with INVISIBLE, which keeps their space in the
			// layout; tabs three and four use GONE, which removes it.
			case R.id.one:
				iv1.setVisibility(View.VISIBLE);
				iv2.setVisibility(View.INVISIBLE);
				iv3.setVisibility(View.INVISIBLE);
				iv4.setVisibility(View.INVISIBLE);
				list1.setVisibility(View.VISIBLE);
				list2.setVisibility(View.INVISIBLE);
				list3.setVisibility(View.INVISIBLE);
				list4.setVisibility(View.INVISIBLE);
				break;
			case R.id.two:
				iv1.setVisibility(View.INVISIBLE);
				iv2.setVisibility(View.VISIBLE);
				iv3.setVisibility(View.INVISIBLE);
				iv4.setVisibility(View.INVISIBLE);
				list1.setVisibility(View.INVISIBLE);
				list2.setVisibility(View.VISIBLE);
				list3.setVisibility(View.INVISIBLE);
				list4.setVisibility(View.INVISIBLE);
				break;
			case R.id.three:
				iv1.setVisibility(View.INVISIBLE);
				iv2.setVisibility(View.INVISIBLE);
				iv3.setVisibility(View.VISIBLE);
				iv4.setVisibility(View.INVISIBLE);
				list1.setVisibility(View.GONE);
				list2.setVisibility(View.GONE);
				list3.setVisibility(View.VISIBLE);
				list4.setVisibility(View.GONE);
				break;
			case R.id.four:
				iv1.setVisibility(View.INVISIBLE);
				iv2.setVisibility(View.INVISIBLE);
				iv3.setVisibility(View.INVISIBLE);
				iv4.setVisibility(View.VISIBLE);	
				list1.setVisibility(View.GONE);
				list2.setVisibility(View.GONE);
				list3.setVisibility(View.GONE);
				list4.setVisibility(View.VISIBLE);
				break;
			}
	}

	/**
	 * On return to this screen, paging is reset and all lists are emptied before reloading, so the
	 * rows from page 1 are not added a second time. The adapters are told at once that the rows
	 * went, and again when the responses come back.
	 */
	@Override
	protected void onRestart()
	{
		// Both counters go back to 1 before getData starts, because the threads read them when
		// they build their requests.
		pageNum_hotel = 1;
		pageNum_goods = 1;
		hoteldata.clear();
		goodshoteldata01.clear();
		goodshoteldata02.clear();
		goodshoteldata03.clear();
		goodshoteldata04.clear();
		adapter.notifyDataSetChanged();
		goodsAdapter01.notifyDataSetChanged();
		goodsAdapter02.notifyDataSetChanged();
		goodsAdapter03.notifyDataSetChanged();
		goodsAdapter04.notifyDataSetChanged();
		// Both replies reach the handlers through the main thread's queue, so they are handled
		// only after this method returns.
		getData();
		super.onRestart();
	}
	
}
