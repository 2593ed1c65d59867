/*
 * Home screen that shows a looping advertisement carousel, a logged-in or login panel, and buttons
 * that open other screens. Carousel data is JSON kept in the "App" preferences under
 * "aderviting2": it is parsed at creation so cached ads show at once, then refreshed by a POST
 * request that stores and re-parses the response only when it differs from the cache. parse fills
 * infos, initialize turns infos into image views for the CycleViewPager, and the click listener
 * maps a pager position back into infos. The user panel, avatar and a one-time notice dialog are
 * refreshed whenever the screen starts or resumes.
 */
package com.cyreza.zhumengapp.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.androiddevelop.cycleviewpager.lib.CycleViewPager;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.entity.ADInfo;
import com.cyreza.zhumengapp.utils.Utils;
import com.cyreza.zhumengapp.view.MyCircleImageView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class HomeActivity extends Activity {
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 means the first press
	 * always shows it.
	 */
	private long exitTime = 0;
	@ViewInject(R.id.ll_user)
	private LinearLayout ll_user;
	@ViewInject(R.id.ll_login)
	private LinearLayout ll_login;
	@ViewInject(R.id.usephoto)
	private MyCircleImageView usephoto;

	private SharedPreferences sp;

	/**
	 * Carousel pages in pager order, which is infos plus one wrap-around copy at each end, so its
	 * size is infos.size() + 2 when infos is not empty.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private CycleViewPager cycleViewPager;
	private SharedPreferences sp_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ViewUtils.inject(this);
		sp_info = getSharedPreferences("App", MODE_PRIVATE);
		// Shows the cached ads before the network reply arrives; an empty string means nothing has
		// been cached yet.
		if (!sp_info.getString("aderviting2", "").equals("")) {// 之前有Json格式的数据
			parse(sp_info.getString("aderviting2", ""));
		}
		getAdvertisement();
		BDAutoUpdateSDK.uiUpdateAction(this, new UICheckUpdateCallback() {
			@Override
			public void onCheckComplete() {

			}
		});
	}

	private void getAdvertisement() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "2");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://api.example/app/aderviting/list", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Utils.myLog("onSuccess" + responseInfo.result);
						// Only a response that differs from the cache is stored and re-parsed, so
						// an unchanged list does not rebuild the carousel.
						if (!sp_info.getString("aderviting2", "").equals(
								responseInfo.result)) {// 数据是否改变
							SharedPreferences.Editor e = sp_info.edit();
							e.putString("aderviting2", responseInfo.result);
							// commit writes synchronously, so the cache holds the new JSON before
							// parse runs.
							e.commit();
							parse(responseInfo.result);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the carousel keeps whatever the cache produced.
						Utils.myLog("onFailure" + msg);
					}
				});
	}

	private void initialize() {
		// 没有广告时无法构建首尾循环页，已显示过的轮播清空
		if (infos.isEmpty()) {
			// cycleViewPager is only set once a non-empty list has been shown, so this clears a
			// carousel that was already on screen.
			if (cycleViewPager != null) {
				views.clear();
				cycleViewPager.setData(views, infos, mAdCycleViewListener);
			}
			return;
		}
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);
		views.clear();
		// Wrap-around padding: for ads A, B, C the pages become C, A, B, C, A, so sliding past
		// either end lands on a matching image.
		views.add(App.getImageView(HomeActivity.this, infos.get(infos.size() - 1).getUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(App.getImageView(HomeActivity.this, infos.get(i).getUrl()));
		}
		views.add(App.getImageView(HomeActivity.this, infos.get(0).getUrl()));
		if (cycleViewPager != null) {
			cycleViewPager.setCycle(true);// 是否循环播放
			cycleViewPager.setData(views, infos, mAdCycleViewListener);
			cycleViewPager.setWheel(true);
			// Auto-advance interval in milliseconds.
			cycleViewPager.setTime(3000);
			cycleViewPager.setIndicatorCenter();
		}
	}

	/**
	 * 轮播图的监听器
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				Intent in = new Intent(HomeActivity.this,
						AdvertisementActivity.class);
				// Pager positions are shifted by the leading padding page, so position 1 is
				// infos.get(0); content holds the link target.
				in.putExtra("url", infos.get(position - 1).getContent());
				startActivity(in);
			}
		}

	};

	/**
	 * 解析数据
	 */
	private void parse(String response) {
		try {
			JSONObject jo = new JSONObject(response);
			JSONObject jmsg = jo.getJSONObject("jmsg");
			JSONObject object = jo.getJSONObject("obj");
			int code = jmsg.getInt("code");
			String message = jmsg.getString("message");
			// Code 0 means success; any other code only shows the server message and keeps the
			// current ads.
			if (code == 0) {
				infos.clear();
				JSONArray ja = object.getJSONArray("viewItems");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject object2 = ja.getJSONObject(i);
					ADInfo adInfo = new ADInfo();
					// The "picture" field is the image address stored as url, and the "url" field
					// is the click target stored as content.
					adInfo.setUrl(object2.getString("picture"));
					adInfo.setContent(object2.getString("url"));
					infos.add(adInfo);
				}
				initialize();
			} else {
				Utils.myToast(message);
			}
		} catch (JSONException e) {
			// The error is only logged, and initialize is not called for this response.
			Utils.myLog(e.toString());
		}
	}

	@Override
	protected void onStart() {
		// sp is assigned here because the delayed runnable below reads it.
		sp = getSharedPreferences("Info", MODE_PRIVATE);
		// A stored userId selects the user panel; otherwise the login and register panel is shown.
		if (!(sp.getString("userId", "").equals(""))) {
			ll_user.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.GONE);
		} else {
			ll_user.setVisibility(View.GONE);
			ll_login.setVisibility(View.VISIBLE);
		}
		// 延迟四百毫秒绘制图片
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!sp.getString("photoFile", "").equals("")) {
					App.bmpUtils.display(usephoto,
							sp.getString("photoFile", ""));
				} else
					usephoto.setImageResource(R.drawable.defaultphoto);
			}
		}, 400);
		super.onStart();
	}

	@Override
	protected void onResume() {
		showSuccessDialog();
		super.onResume();
	}

	/**
	 * 显示对话框
	 */
	private void showSuccessDialog() {
		// The flag is cleared before showing, so each message set in App is shown once even across
		// later resumes.
		if (App.isSuccess) {
			App.isSuccess = false;
			new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage(App.msg)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		}
	}

	/**
	 * 个人中心
	 */
	@OnClick(R.id.usephoto)
	public void usercenter(View v) {
		Intent i = new Intent(HomeActivity.this, UserCenter.class);
		startActivity(i);
	}

	/**
	 * 预订酒店
	 */
	@OnClick(R.id.ibtn_hotel)
	public void ibtn_hotel(View v) {
		Intent i = new Intent(HomeActivity.this, HotelActivity.class);
		startActivity(i);
	}
	/**
	 * 促销活动中心
	 */
	@OnClick(R.id.ibtn_huodong)
	public void ibtn_huodong(View v) {
		Intent i = new Intent(HomeActivity.this, ActivityCenter.class);
		startActivity(i);
	}

	/**
	 * 注册
	 */
	@OnClick(R.id.tv_huiyuanzhuce)
	public void register(View v) {
		Intent it = new Intent(HomeActivity.this, Register.class);
		startActivity(it);
	}

	/**
	 * 登录
	 */
	@OnClick(R.id.tv_yonghudenglu)
	public void login(View v) {
		Intent it = new Intent(HomeActivity.this, Login.class);
		startActivity(it);
	}

	/**
	 * 按两次退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// A second press within 2000 ms exits; otherwise the toast shows and the timer
					// restarts.
					if ((System.currentTimeMillis() - exitTime) > 2000) {
						Toast.makeText(getApplicationContext(), "再按一次退出程序",
								Toast.LENGTH_SHORT).show();
						exitTime = System.currentTimeMillis();
					} else {
						finish();
						System.exit(0);
					}
					// Consumes the key-down event; back events that are not key-down go to the
					// default handling.
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
