/*
 * Lists the user's favourite hotels page by page in a pull-to-refresh list and opens a hotel's
 * detail screen on a tap. collectrunnable fetches the page held in pageNum on a background thread
 * and posts the JSON reply to collecthandler, which appends the rows to collect_data and refreshes
 * the adapter. Pulling down clears the list and reloads page 1, and pulling up increments pageNum
 * and appends the next page. The adapter gets an UpdateHandler, and any message to it also reloads
 * from page 1. The stay dates and night count from the starting intent are passed on to each
 * opened hotel screen.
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
import android.widget.Toast;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.Room_Hotel;
import com.cyreza.zhumengapp.adapter.CollectListViewAdapter;
import com.cyreza.zhumengapp.entity.CollectData;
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

@SuppressLint("HandlerLeak")
public class Collection extends Activity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{
	private CollectListViewAdapter adapter = null;
	private ImageView btnback;
	private SharedPreferences sp;
	private PullToRefreshListView collect_list;
	/**
	 * Shared by the adapter and collecthandler; rows are only appended in collecthandler and only
	 * removed by the pull-down and UpdateHandler resets.
	 */
	private ArrayList<CollectData> collect_data;
	private RelativeLayout nocollect;
	private String sj1="",sj2="",nightNum="";
	/**
	 * One-based page index; collectrunnable reads it when the request is built, so it must be
	 * updated before the thread starts.
	 */
	private int pageNum = 1;
	@SuppressWarnings("static-access")
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// An empty or missing sj1 leaves sj1, sj2 and nightNum as "".
		if(intent.hasExtra("sj1")){
			if(!intent.getStringExtra("sj1").equals("")){
				this.sj1 = intent.getStringExtra("sj1");
				this.sj2 = intent.getStringExtra("sj2");
				this.nightNum=intent.getStringExtra("nightNum");
			}
		}
		setContentView(R.layout.collect);
		findViewById();
		initView();
	}
	
	public void findViewById(){
		collect_list = (PullToRefreshListView) findViewById(R.id.collect_list);
		btnback = (ImageView) findViewById(R.id.back);
		nocollect = (RelativeLayout) findViewById(R.id.nocollet);
		
	}
	
	public void initView(){
		sp = getSharedPreferences("Info", MODE_PRIVATE);
		collect_data = new ArrayList<CollectData>();
		// Built on the main thread and handed to the adapter so the adapter can ask this screen to
		// reload from the first page.
		UpdateHandler updateHandler = new UpdateHandler();
		adapter = new CollectListViewAdapter(Collection.this, collect_data,updateHandler);
		btnback.setOnClickListener(this);
		collect_list.setAdapter(adapter);
		// BOTH enables pull-down refresh and pull-up paging; over-scroll during refresh is
		// disabled on the next line.
		collect_list.setMode(PullToRefreshBase.Mode.BOTH);
		collect_list.setPullToRefreshOverScrollEnabled(false);//关闭刷新时的越界滚动

		// The proxy for (false, true) is the end loading layout, so these three labels apply to
		// pull-up paging only.
		collect_list.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		collect_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		collect_list.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载更多...");
		collect_list.setOnRefreshListener(this);
		collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Intent intent = new Intent(Collection.this,Room_Hotel.class);
				intent.putExtra("sj1", sj1);
				intent.putExtra("sj2", sj2);
				intent.putExtra("nightNum", nightNum);
				// List positions run one ahead of collect_data indexes, so position-1 maps a
				// tapped row back to its entry.
				intent.putExtra("hotelId", collect_data.get(position-1).getHotelId());
				startActivity(intent);
			}
		});
		new Thread(collectrunnable).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The current date and time, abbreviated, become the last-updated label of the start
		// (pull-down) layout.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最近更新："+label);
		// The list is cleared and the page reset before the fetch so page 1 replaces the rows
		// instead of being appended.
		this.collect_data.clear();
		pageNum = 1;
		new Thread(collectrunnable).start();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page advances with no upper bound here; collecthandler notices when it has gone past
		// totalPage.
		this.pageNum++;
		new Thread(collectrunnable).start();
	}
	
	Handler collecthandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			try {
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				if(code.equals("0")){
					JSONObject obj = json.getJSONObject("obj");
					int totalPage = obj.getInt("totalPage");
					// With totalPage 3 and pageNum 4 the last-page toast shows, and the rows of
					// the reply are still appended as usual.
					if(pageNum>totalPage&&pageNum!=1){
						Utils.myToast("已经是最后一页啦");
					}
					JSONArray rooms = obj.getJSONArray("viewItems");
					// Only an empty first page swaps in the nocollect placeholder; an empty later
					// page leaves the current rows visible.
					if(rooms.length() == 0&&pageNum==1){
						collect_list.setVisibility(View.GONE);
						nocollect.setVisibility(View.VISIBLE);
					}else{
						collect_list.setVisibility(View.VISIBLE);
						nocollect.setVisibility(View.GONE);
						for(int i = 0; i<rooms.length(); i++){
							CollectData data = new CollectData();
							JSONObject o = (JSONObject) rooms.get(i);
							data.setId(o.getString("id"));
							data.setMuserId(o.getString("muserId"));
							data.setHotelId(o.getString("hotelId"));
							data.setInsertAt(o.getString("insertAt"));
							data.setFacilitiyIds(o.getString("facilitiyIds"));
							data.setName(o.getString("name"));
							data.setLogo(o.getString("logo"));
							data.setPhone(o.getString("phone"));
							collect_data.add(data);
						}
						adapter.notifyDataSetChanged();
					}
				}else{
					Toast.makeText(Collection.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// This also catches the empty string posted when the request failed, so any
				// network failure ends here with a toast.
				Utils.myLog(e.toString());
				Toast.makeText(Collection.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
			// Reached on every path, so the refresh indicator always stops, even after an error.
			collect_list.onRefreshComplete();
		}
	};
	Runnable collectrunnable = new Runnable() {
		
		@Override
		public void run() {
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The user id is sent under the key keyData on this endpoint.
				params.add(new BasicNameValuePair("keyData", sp.getString("userId", "")));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				params.add(new BasicNameValuePair("pageNum", pageNum+""));			
				HttpClient httpclient = new HttpClient("user/collect/hotel/list", params);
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
			collecthandler.sendMessage(msg);
		}
	};
	
	
	private String collectId;
	/** 列表数据变化后重新从第一页加载 */
	public class UpdateHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Same reset as a pull-down, except that the last-updated label is left unchanged.
			collect_data.clear();
			pageNum = 1;
			new Thread(collectrunnable).start();
		}
		
	}
	Runnable delerunnable = new Runnable() {
		
		@Override
		public void run() {
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", collectId));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				HttpClient httpclient = new HttpClient("user/collect/hotel/delete", params);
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
			delehandler.sendMessage(msg);
		}
	};
	Handler delehandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			try {
				JSONObject json = new JSONObject(val).getJSONObject("jmsg");
				String code = json.getString("code");
				String message = json.getString("message");
				if(code.equals("0")){
					Toast.makeText(Collection.this, "删除成功", Toast.LENGTH_SHORT).show();
					initView();
				}else{
					Toast.makeText(Collection.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(Collection.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		};
	};
	
}
