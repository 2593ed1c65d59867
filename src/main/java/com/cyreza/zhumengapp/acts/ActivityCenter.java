/*
 * Shows a paged, pull-to-refresh list of promotion activities next to the user's gold balance and
 * photo, both read from the "Info" preferences. Each page is fetched on a background thread by
 * Inforunnable, which posts the raw JSON to Infohandler on the main thread. The handler parses the
 * items into listdata, the list the adapter shows, and ends the refresh animation. pageNum is the
 * shared page cursor: pulling down clears listdata and resets it to 1, and pulling up increments
 * it. Tapping an item opens ActivityDetail, and the lottery button opens PrizeActivity.
 */
package com.cyreza.zhumengapp.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.adapter.PromotionAdapter;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.entity.PromotionListData;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.Utils;
import com.cyreza.zhumengapp.view.MyCircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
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

// 促销活动列表页
@SuppressLint("HandlerLeak")
public class ActivityCenter extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private ImageView btnback;

	/**
	 * Recreated for every request on the worker thread; only the latest instance is kept here.
	 */
	private HttpClient httpclient = null;

	private TextView btn_cj;

	private PullToRefreshListView pro_goodslist;

	/**
	 * Backing list shared with the adapter; it grows page by page and is only cleared by a
	 * pull-down refresh.
	 */
	private ArrayList<PromotionListData> listdata = new ArrayList<PromotionListData>();

	private PromotionAdapter adapter = null;

	/**
	 * Placeholder shown in place of the list when the first page reports code -1001.
	 */
	private RelativeLayout no_promotions;

	/**
	 * One-based page number sent to the server; the worker thread reads it when each request
	 * starts.
	 */
	private int pageNum = 1;

	private MyCircleImageView user_photo;

	private TextView goldCount;

	private SharedPreferences sp;

	private BitmapUtils bmpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		PgyCrashManager.register(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_promotions);

		// Order matters: initView writes to the bound views and uses bmpUtils, so both must exist
		// first.
		findViewById();

		initBitmapUtils();

		initView();
	}

	public void findViewById() {
		this.btnback = (ImageView) this.findViewById(R.id.back);
		this.user_photo = (MyCircleImageView) this
				.findViewById(R.id.user_photo);
		this.goldCount = (TextView) this.findViewById(R.id.goldCount);
		this.btn_cj = (TextView) this.findViewById(R.id.btn_cj);
		this.pro_goodslist = (PullToRefreshListView) this
				.findViewById(R.id.pro_goodslist);
		this.no_promotions = (RelativeLayout) this
				.findViewById(R.id.no_promotions);
		btnback.setOnClickListener(this);
		this.btn_cj.setOnClickListener(this);
	}

	public void initView() {

		this.sp = getSharedPreferences("Info", Context.MODE_PRIVATE);
		// The balance is stored as a string in preferences and defaults to "0" when never saved.
		this.goldCount.setText("剩余金币数：" + sp.getString("goldAcount", "0") + "个");
		// A non-empty photoFile path is loaded through the bitmap cache; otherwise the bundled
		// default photo is shown.
		if (!this.sp.getString("photoFile", "").equals("")) {
			bmpUtils.display(this.user_photo, this.sp.getString("photoFile", ""));
		} else {
			this.user_photo.setImageResource(R.drawable.defaultphoto);
		}
		this.adapter = new PromotionAdapter(this, listdata);
		this.pro_goodslist.setAdapter(adapter);

		// 上拉加载 下拉刷新
		pro_goodslist.setMode(PullToRefreshBase.Mode.BOTH);
		pro_goodslist.setPullToRefreshOverScrollEnabled(false);
		// These labels apply only to the end (footer) loading layout, which is the one used to
		// load more pages.
		pro_goodslist.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		pro_goodslist.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		pro_goodslist.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"松开以加载更多...");
		pro_goodslist.setOnRefreshListener(this);
		pro_goodslist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterview,
							View view, int position, long id) {
						// Positions are shifted by one because the pull-to-refresh list counts its
						// header row, so position 1 maps to listdata index 0.
						PromotionListData promotionListData = listdata
								.get(position - 1);
						Intent intent = new Intent(ActivityCenter.this,
								ActivityDetail.class);
						// The activity id is taken from the row view's tag rather than from the
						// data item, while the title and dates come from the item.
						intent.putExtra("activityId", view.getTag() + "");
						intent.putExtra("title", promotionListData.getTitle());
						intent.putExtra("startDate",
								promotionListData.getStartDate());
						intent.putExtra("endDate",
								promotionListData.getEndDate());
						startActivity(intent);
					}
				});

		// Loads page 1 at startup on a background thread, because the request blocks.
		new Thread(Inforunnable).start();

	}

	private void initBitmapUtils() {
		// Bitmap loader whose cache lives under App.cachePath.
		bmpUtils = new BitmapUtils(getApplicationContext(),
				App.cachePath.getPath(), 0.125F, 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回
			finish();
			break;

		case R.id.btn_cj:// 跳转到抽奖界面
			Intent intent = new Intent(ActivityCenter.this, PrizeActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Performs one blocking list request for the current pageNum. On any exception JSONString
	 * stays empty, and it is still posted so that the handler can end the refresh state.
	 */
	Runnable Inforunnable = new Runnable() {
		public void run() {
			String JSONString = "";
			try {
				List<NameValuePair> postparams = new ArrayList<NameValuePair>();
				postparams
						.add(new BasicNameValuePair("pageNum", pageNum + ""));
				httpclient = new HttpClient("activity/goods/list", postparams);
				JSONString = httpclient.getHttpJson();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The response travels to the main thread as a string in the message bundle under
			// "value".
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("value", JSONString.toString());
			msg.setData(bundle);
			Infohandler.sendMessage(msg);
		}
	};

	/**
	 * Created on the main thread with that thread's looper, so handleMessage may touch views.
	 */
	Handler Infohandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			JSONObject json;
			try {
				// An empty or malformed response throws here and is reported as a network error.
				json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				int code = jmsg.getInt("code");
				String message = jmsg.getString("message");
				if (code == 0) {
					pro_goodslist.setVisibility(View.VISIBLE);
					no_promotions.setVisibility(View.GONE);
					JSONObject obj = json.getJSONObject("obj");
					int totalPage = obj.getInt("totalPage");
					// Example: with totalPage 3, pulling up to pageNum 4 shows the last-page
					// toast. Page 1 never shows it, even when totalPage is 0.
					if (pageNum > totalPage && pageNum != 1) {
						Utils.myToast("已经是最后一页啦");
					}
					JSONArray list = obj.getJSONArray("viewItems");
					// Items are appended, not replaced, so pages accumulate until a pull-down
					// clears the list.
					if (list.length() != 0) {
						for (int i = 0; i < list.length(); i++) {
							PromotionListData promotionListData = new PromotionListData();
							JSONObject o = (JSONObject) list.get(i);
							promotionListData.setId(o.getString("id"));
							promotionListData.setType(o.getString("type"));
							promotionListData.setInsertedAt(o
									.getString("insertedAt"));
							promotionListData.setUpdatedAt(o.getString("updatedAt"));
							promotionListData.setStatus(o.getString("status"));
							promotionListData.setTitle(o.getString("title"));
							promotionListData.setContent(o
									.getString("content"));
							promotionListData.setActivityLogo(o
									.getString("activityLogo"));
							promotionListData.setStartDate(o
									.getString("startDate"));
							promotionListData.setEndDate(o.getString("endDate"));
							promotionListData.setActivityLogoKey(o
									.getString("activityLogoKey"));
							listdata.add(promotionListData);
						}
						adapter.notifyDataSetChanged();
					}
				} else { // code != 0
					// Code -1001 on the first page switches to the empty-state view. Other nonzero
					// codes, and -1001 on later pages, change nothing.
					if (code == -1001 && pageNum == 1) {
						Utils.myToast(message);
						pro_goodslist.setVisibility(View.GONE);
						no_promotions.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				Utils.myLog(e.toString());
				Utils.myToast("网络错误");
			}
			// 结束刷新状态
			pro_goodslist.onRefreshComplete();

		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// 更新时间显示
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				"最近更新：" + label);
		// Dropping the old rows and restarting at page 1 lets the coming response rebuild the list
		// from scratch.
		listdata.clear();
		pageNum = 1;
		new Thread(Inforunnable).start();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances the shared cursor; the next response appends its rows to the existing ones.
		pageNum++;
		new Thread(Inforunnable).start();

	}

}
