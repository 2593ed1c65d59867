/*
 * Shows the user's gold-coin history in a pull-to-refresh list that is loaded ten records per page
 * from the "user/goldhistory" endpoint. The runnable sends the request on a background thread with
 * the stored token and the current pageNum, then hands the raw JSON to goldhandler on the UI
 * thread. The handler parses it, appends records to gold_data, tells the adapter and ends the
 * refresh animation. Pull-down clears the list and restarts at page 1, pull-up asks for the next
 * page, and a page-1 response also updates the current total shown and stored in preferences.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.adapter.GoldListViewAdapter;
import com.cyreza.zhumengapp.entity.GoldData;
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
public class Gold extends Activity implements View.OnClickListener ,PullToRefreshBase.OnRefreshListener2<ListView>{

	private ImageView btnback;
	private PullToRefreshListView gold_list;
	private TextView now_gold;

	/**
	 * The adapter holds this same list, so each change must be followed by notifyDataSetChanged.
	 * The handler appends to it and pull-down clears it.
	 */
	private ArrayList<GoldData> gold_data = new ArrayList<GoldData>();
	private GoldListViewAdapter adapter = null;
	/**
	 * A 1-based page number, read when the runnable builds its request and again when the handler
	 * checks the response.
	 */
	private int pageNum = 1;
	
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold);
		// Must run before initView, which uses gold_list straight away.
		findViewById();
		initView();
	}

	public void findViewById() {
		btnback = (ImageView) findViewById(R.id.back);
		gold_list = (PullToRefreshListView) findViewById(R.id.gold_list);
		now_gold = (TextView) findViewById(R.id.now_gold);
		btnback.setOnClickListener(this);
	}

	public void initView() {
		sp = this.getSharedPreferences("Info", Context.MODE_PRIVATE); // 实例化SharedPreferences对象

		adapter = new GoldListViewAdapter(this, gold_data);
		gold_list.setAdapter(adapter);
		// BOTH enables pull-down and pull-up. The labels below are set only on the pull-up
		// (footer) loading layout.
		gold_list.setMode(PullToRefreshBase.Mode.BOTH);
		gold_list.setPullToRefreshOverScrollEnabled(false);
		gold_list.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 上拉时显示的提示
		gold_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");// 刷新时
		gold_list.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载更多...");// 上拉达到一定距离时

		gold_list.setOnRefreshListener(this);

		// Loads page 1 without any gesture. The handler still calls onRefreshComplete afterwards.
		new Thread(goldrunnable).start();
	}

	/**
	 * Each pull starts a new thread with this same runnable, and all of them read the shared
	 * pageNum; each has its own client.
	 */
	Runnable goldrunnable = new Runnable() {

		@Override
		public void run() {
			String json = "";
			try {
				List<NameValuePair> paras = new ArrayList<NameValuePair>();
				// Sends an empty token if none has been stored under "token".
				paras.add(new BasicNameValuePair("token", sp.getString("token", "")));
				paras.add(new BasicNameValuePair("pageSize", "10"));
				paras.add(new BasicNameValuePair("pageNum", pageNum + ""));

				HttpClient httpclient = new HttpClient("user/goldhistory", paras);
				json = httpclient.getHttpJson();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Network and parse errors leave json as "", which makes new JSONObject throw in the
			// handler and end up in the error branch.
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("value", json.toString());
			msg.setData(bundle);
			goldhandler.sendMessage(msg);

		}
	};

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views and the adapter's list.
	 */
	Handler goldhandler = new Handler() {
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
					int totalPage = obj.getInt("totalPage");

					// With totalPage 3, a fourth pull-up sends pageNum 4 and shows this toast.
					// Parsing still goes on, and an empty viewItems adds nothing. An empty first
					// page (totalPage 0) shows no toast because pageNum is 1.
					if (pageNum > totalPage && pageNum != 1) {
						Utils.myToast("已经是最后一页啦");
					}

					JSONArray golds = obj.getJSONArray("viewItems"); // 得到obj中的数据
					// An empty page skips the adapter refresh and leaves the total label
					// unchanged.
					if (golds.length() != 0) {
						for (int i = 0; i < golds.length(); i++) {
							GoldData data = new GoldData();

							JSONObject o = (JSONObject) golds.get(i);

							data.setOldCount(o.getString("oldCount"));
							data.setChanged(o.getString("changed"));
							data.setNewCount(o.getString("newCount"));
							data.setMsg(o.getString("msg"));
							data.setInsertedAt(o.getString("insertedAt"));
							gold_data.add(data);
						}
						// The first item of the first page is the newest record (the server orders
						// records newest first): its newCount is the current total.
						if (pageNum == 1) {
						now_gold.setText("当前金币总数量："
								+ ((JSONObject) golds.get(0))
										.getString("newCount"));
						// 实例化Editor对象
						SharedPreferences.Editor editor = sp.edit();
						// Stores the total as a string under "goldAcount" in the "Info"
						// preferences. commit writes synchronously.
						editor.putString("goldAcount", ((JSONObject) golds.get(0))
								.getString("newCount"));
						editor.commit(); // 提交
						}
						adapter.notifyDataSetChanged();
					}
				} else {
					// A nonzero code shows the server's message and leaves the list as it was.
					Toast.makeText(Gold.this, message, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				Utils.myLog(e.toString());
				Toast.makeText(Gold.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
			// Reached after success, server error and parse error alike, so the loading indicator
			// always stops.
			gold_list.onRefreshComplete();

		}
	};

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
		// 下拉刷新
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				"最近更新：" + label);

		// Without clearing, page 1 would be appended again after the records already shown.
		gold_data.clear(); // 清除旧数据
		pageNum = 1;
		new Thread(goldrunnable).start();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉加载更多操作
		pageNum++;
		new Thread(goldrunnable).start();
	}
}
