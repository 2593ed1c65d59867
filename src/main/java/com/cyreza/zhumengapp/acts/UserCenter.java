/*
 * Shows the personal center for a logged-in or logged-out user, filling the header from the "Info"
 * preferences and routing each menu row to another screen. onCreate keeps any sj1/sj2/nightnum
 * extras, binds views, builds the avatar cache, writes the logo to external storage for sharing,
 * then schedules a delayed header refresh that onRestart repeats. Clicks read the same preferences
 * field: a non-empty userId opens the target screen, otherwise Login. The contact row fetches a
 * phone number on a worker thread and passes the raw reply through getcallhandler to the main
 * thread, which confirms before dialing.
 */
package com.cyreza.zhumengapp.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.ucenter.About_Info;
import com.cyreza.zhumengapp.acts.ucenter.AddressActivity;
import com.cyreza.zhumengapp.acts.ucenter.Collection;
import com.cyreza.zhumengapp.acts.ucenter.Gold;
import com.cyreza.zhumengapp.acts.ucenter.Order_Manage;
import com.cyreza.zhumengapp.acts.ucenter.User_Info;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.ImageFactory;
import com.cyreza.zhumengapp.utils.Utils;
import com.cyreza.zhumengapp.view.MyCircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 * 
 */
@SuppressLint("HandlerLeak")
public class UserCenter extends Activity implements View.OnClickListener {

	private MyCircleImageView usephoto;
	private RelativeLayout personal_dizhi_layout, personal_gold_layout,
			personal_order_layout, personal_shoucang_layout, personal_fx_layout,
			personal_callus_layout, personal_about_layout;
	/**
	 * Points at the "Info" preferences; it is set in initView before any click can read it, and
	 * logout clears it.
	 */
	private SharedPreferences sp;
	private Button exit, home;
	private TextView nickname, mobile, goldCount, tv_fx;
	private ImageView btnback;
	private LinearLayout no_login_lay, login_lay;
	/**
	 * Replaced with a new client on each contact request, from the worker thread.
	 */
	private HttpClient httpclient = null;
	private BitmapUtils bmpUtils;
	/**
	 * Set by getPhotoPath before any share can run, and used as the shared image.
	 */
	private String photoPath = "";
	/**
	 * Together with sj2 and nightnum, passed on unchanged to Collection; all three stay empty
	 * unless the launching intent carries a non-empty sj1.
	 */
	private String sj1 = "";
	private String sj2 = "";
	private String nightnum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate, so crashes during the rest of setup are covered too.
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// A present but empty sj1 is treated like a missing one, so the three fields keep their
		// empty defaults.
		if (intent.hasExtra("sj1") && !intent.getStringExtra("sj1").equals("")) {
			sj1 = intent.getStringExtra("sj1");
			sj2 = intent.getStringExtra("sj2");
			nightnum = intent.getStringExtra("nightnum");
		}

		setContentView(R.layout.activity_usercenter);
		findViewById();
		// Must run before initView, because the delayed refresh hands the avatar URL to bmpUtils.
		initBitmapUtils();
		getPhotoPath();
		initView();
	}

	/**
	 * Needs setContentView to have run first, or every lookup returns null and the listener calls
	 * below fail.
	 */
	public void findViewById() {
		usephoto = (MyCircleImageView) findViewById(R.id.user_photo);
		personal_dizhi_layout = (RelativeLayout) findViewById(R.id.personal_dizhi_layout);// 地址
		personal_order_layout = (RelativeLayout) findViewById(R.id.personal_order_layout);// 订单
		personal_about_layout = (RelativeLayout) findViewById(R.id.personal_about_layout);// 关于
		personal_fx_layout = (RelativeLayout) findViewById(R.id.personal_fx_layout);// 分享
		personal_gold_layout = (RelativeLayout) findViewById(R.id.personal_gold_layout);// 金币
		personal_shoucang_layout = (RelativeLayout) findViewById(R.id.personal_shoucang_layout);// 收藏
		personal_callus_layout = (RelativeLayout) findViewById(R.id.personal_callus_layout);// 联系我们
		home = (Button) findViewById(R.id.home);
		exit = (Button) findViewById(R.id.exit);// 退出
		nickname = (TextView) findViewById(R.id.nickname);// 昵称
		mobile = (TextView) findViewById(R.id.mobile);// 手机号码
		btnback = (ImageView) findViewById(R.id.back);
		no_login_lay = (LinearLayout) findViewById(R.id.no_logo_lay);
		login_lay = (LinearLayout) findViewById(R.id.logo_lay);
		goldCount = (TextView) findViewById(R.id.goldCount);
		tv_fx = (TextView) findViewById(R.id.tv_fx);

		// All of these clicks go to onClick, which tells them apart by view id.
		usephoto.setOnClickListener(this);
		personal_dizhi_layout.setOnClickListener(this);
		personal_order_layout.setOnClickListener(this);
		personal_about_layout.setOnClickListener(this);
		personal_fx_layout.setOnClickListener(this);
		personal_gold_layout.setOnClickListener(this);
		personal_shoucang_layout.setOnClickListener(this);
		personal_callus_layout.setOnClickListener(this);
		exit.setOnClickListener(this);
		home.setOnClickListener(this);
		btnback.setOnClickListener(this);
	}

	private void initBitmapUtils() {
		// The cache lives under App.cachePath and is given 0.125 of memory and a disk cache size of 100; the
		// avatar loaded in initView goes through it.
		bmpUtils = new BitmapUtils(getApplicationContext(),
				App.cachePath.getPath(), 0.125f, 100);
	}

	/**
	 * Refreshes the header from preferences, so it shows whatever the login and profile screens
	 * last saved.
	 */
	public void initView() {
		// 点击事件可能早于延迟刷新发生，先取得偏好设置
		sp = getSharedPreferences("Info", MODE_PRIVATE);
		// The refresh runs 500 ms later on the main thread, and it fetches the preferences again
		// when it runs.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				sp = getSharedPreferences("Info", MODE_PRIVATE);
				// An empty photoFile shows the bundled default picture instead of loading through
				// the cache.
				if (!sp.getString("photoFile", "").equals("")) {
					bmpUtils.display(usephoto, sp.getString("photoFile", ""));
				} else {
					usephoto.setImageResource(R.drawable.defaultphoto);
				}

				// Login state is judged only by a non-empty userId; it decides which of the two
				// header layouts is visible.
				if (!sp.getString("userId", "").equals("")) {
					login_lay.setVisibility(View.VISIBLE);
					no_login_lay.setVisibility(View.GONE);
				} else {
					login_lay.setVisibility(View.GONE);
					no_login_lay.setVisibility(View.VISIBLE);
				}

				nickname.setText(sp.getString("nickname", ""));
				mobile.setText("手机号码"+sp.getString("mobile", ""));
				// A missing goldAcount shows as "0个".
				goldCount
						.setText(sp.getString("goldAcount", "0") + "个");
				
				tv_fx.setText("邀请码："+sp.getString("inviteCode", ""));
			}
		}, 500);
	}

	/**
	 * Coming back from Login, User_Info or logout brings the activity here, so the header is
	 * redrawn for the new state.
	 */
	@Override
	protected void onRestart() {
		initView();
		super.onRestart();
	}

	/**
	 * Every row except back, about and home first checks the network; the gated rows also need a
	 * non-empty userId and otherwise show a toast and open Login.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.user_photo:// 前往个人信息页面
			if (isOpenNetwork()) {
				intent = new Intent();
				if (!sp.getString("userId", "").equals("")) {
					intent.setClass(UserCenter.this, User_Info.class);
				} else {
					Toast.makeText(getApplicationContext(), "请登陆",
							Toast.LENGTH_SHORT).show();
					intent.setClass(UserCenter.this, Login.class);
				}
				startActivity(intent);
			} else {
				Utils.myToast("无可用网络，请设置网络！");
			}
			break;
		case R.id.exit: // 退出登录状态
			showIfDialog();
			break;
		case R.id.personal_gold_layout: // 我的金币
			if (isOpenNetwork()) {
				intent = new Intent();
				if (!sp.getString("userId", "").equals("")) {
					intent.setClass(UserCenter.this, Gold.class);
				} else {
					Toast.makeText(getApplicationContext(), "请登陆",
							Toast.LENGTH_SHORT).show();
					intent.setClass(UserCenter.this, Login.class);
				}
				startActivity(intent);
			} else {
				Utils.myToast("无可用网络，请设置网络！");
			}
			break;
		case R.id.personal_order_layout: // 前往我的订单管理
			if (isOpenNetwork()) {
				intent = new Intent();
				if (!sp.getString("userId", "").equals("")) {
					intent.setClass(UserCenter.this, Order_Manage.class);
				} else {
					Toast.makeText(getApplicationContext(), "请登陆",
							Toast.LENGTH_SHORT).show();
					intent.setClass(UserCenter.this, Login.class);
				}
				startActivity(intent);
			} else {
				Utils.myToast("无可用网络，请设置网络！");
			}
			break;
		case R.id.personal_shoucang_layout: // 我的收藏
			if (isOpenNetwork()) {
				intent = new Intent();
				if (!sp.getString("userId", "").equals("")) {
					intent.setClass(UserCenter.this, Collection.class);
					// Only the favourites screen gets the sj1, sj2 and nightnum values this
					// activity was started with.
					intent.putExtra("sj1", sj1);
					intent.putExtra("sj2", sj2);
					intent.putExtra("nightnum", nightnum);
				} else {
					Toast.makeText(getApplicationContext(), "请登陆",
							Toast.LENGTH_SHORT).show();
					intent.setClass(UserCenter.this, Login.class);
				}
				startActivity(intent);
			} else {
				Utils.myToast("无可用网络，请设置网络！");
			}
			break;
		case R.id.personal_dizhi_layout: // 我的地址
			if (isOpenNetwork()) {
				intent = new Intent();
				if (!sp.getString("userId", "").equals("")) {
					intent.setClass(UserCenter.this, AddressActivity.class);
				} else {
					Toast.makeText(getApplicationContext(), "请登陆",
							Toast.LENGTH_SHORT).show();
					intent.setClass(UserCenter.this, Login.class);
				}
				startActivity(intent);
			} else {
				Utils.myToast("无可用网络，请设置网络！");
			}
			break;
		// Sharing needs a login because the share title carries the user's invite code.
		case R.id.personal_fx_layout:
			if (isOpenNetwork()) {
				if (!sp.getString("userId", "").equals("")) {
					showShare();
				} else {
					Toast.makeText(getApplicationContext(), "请登陆",
							Toast.LENGTH_SHORT).show();
					Intent i = new Intent(UserCenter.this, Login.class);
					startActivity(i);
				}
			} else {
				Utils.myToast("无可用网络，请设置网络！");
			}
			break;
		case R.id.personal_callus_layout: // 联系我们
			if (isOpenNetwork()) {
				// The request runs off the main thread; its result comes back through
				// getcallhandler.
				new Thread(getcall_runnable).start();
			} else {
				Utils.myToast("无可用网络，请设置网络！");
			}
			break;
		case R.id.personal_about_layout: // 关于
			// About and home open without checking the network or the login.
			intent = new Intent(UserCenter.this, About_Info.class);
			startActivity(intent);
			break;
		case R.id.home:
			startActivity(new Intent(UserCenter.this, HomeActivity.class));
			break;
		}
	}

	/**
	 * 退出提示框
	 */
	private void showIfDialog() {
		// Only "是" logs out; "否" just closes the dialog.
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setTitle("系统提示").setMessage("确定要退出登录吗？");
		build.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clears every key in "Info", not only userId, so the nickname, avatar, gold and
				// invite code all go. commit writes the change before Login starts.
				SharedPreferences.Editor editor = sp.edit();
				editor.clear();
				editor.commit();
				Utils.myToast("请先登录");
				// This activity stays below Login, so coming back runs onRestart and shows the
				// logged-out header.
				Intent intent = new Intent(UserCenter.this, Login.class);
				startActivity(intent);
			}
		});
		build.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	/** 判断网络是否可用 **/
	private boolean isOpenNetwork() {
		// With no active network, getActiveNetworkInfo returns null and the method returns false,
		// not a failed call.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return connManager.getActiveNetworkInfo() != null ? connManager
				.getActiveNetworkInfo().isAvailable() : false;
	}

	// 拨打电话获取线程
	Runnable getcall_runnable = new Runnable() {

		@Override
		public void run() {
			// If the request throws, json stays "" and is still sent, so the handler's JSONObject
			// parse fails and the user is told that no network is available.
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Calls the "app/tel" endpoint with an empty parameter list.
				httpclient = new HttpClient("app/tel", params);
				json = httpclient.getHttpJson();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The reply travels as a string under the "value" key, because the handler has to
			// touch views on the main thread.
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", json.toString());
			msg.setData(data);
			getcallhandler.sendMessage(msg);
		}
	};

	/**
	 * Created when the activity is built, so it handles messages on the main thread's looper.
	 */
	Handler getcallhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A screen left before the reply shows no dialog
			if (isFinishing()) {
				return;
			}
			String val = msg.getData().getString("value");
			try {
				// Expects a reply shaped like {"jmsg":{"code":"0","message":"ok"},"obj":"123"}; if
				// a key is missing or the text is not JSON, control goes to the catch block.
				final JSONObject json = new JSONObject(val);
				final JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");

				// With "obj":"123", the dialog reads "即将拨打客服电话：123" and confirming dials tel:123.
				if (code.equals("0")) {

					final String tellPhone = json.getString("obj");// 客服电话号码
					// ACTION_CALL dials straight away when the user confirms, without opening the
					// dialer to confirm again.
					final Intent telintent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + tellPhone));

					new AlertDialog.Builder(UserCenter.this)
							.setTitle("温馨提示：")
							.setMessage("即将拨打客服电话：" + tellPhone)
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface arg0,
												int arg1) {
										}
									})
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface arg0,
												int arg1) {
											// 直接拨打电话
											startActivity(telintent);
											Toast.makeText(UserCenter.this,
													"正在拨号，请稍后", Toast.LENGTH_SHORT)
													.show();
										}
									}).show();

				} else {
					// Any code other than "0" shows the server's message as a toast.
					Toast.makeText(UserCenter.this, message, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A reply that cannot be parsed gets the same message as having no network at all.
				Utils.myToast("无可用网络，请设置网络！");
			}
		}
	};

	/** 将Logo图片保存到本地并记录其路径 **/
	private void getPhotoPath() {
		try {
			// The path is built as <external storage>/ZhuMeng/MyCache/logo.jpg; photoPath is
			// assigned before anything that can throw, so sharing still has a path even if the
			// write fails.
			photoPath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + "ZhuMeng" + File.separator + "MyCache"
					+ File.separator + "logo.jpg";
			File file = new File(photoPath);
			// The empty file is created only when the parent folder was missing; the image is
			// stored on every onCreate either way.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
				if (!file.exists()) {
					file.createNewFile();
				}
			}

			// Converts the bundled logo drawable to a bitmap and passes it to
			// ImageFactory.storeImage under photoPath.
			ImageFactory imageFactory = new ImageFactory();
			BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(
					R.drawable.logo);
			Bitmap bitm = bd.getBitmap();

			imageFactory.storeImage(bitm, photoPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 分享软件 **/
	private void showShare() {
		// The share SDK is initialized on every share, before the share panel is built.
		ShareSDK.initSDK(this);
		// The title, link, text, image and site fields below fill the one-click share panel;
		// photoPath supplies the logo written in onCreate.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle("我的邀请码：" + sp.getString("inviteCode", ""));
		// 标题链接
		oks.setTitleUrl("http://www.hotelapp.example/");
		// 分享文本
		oks.setText("找酒店，用住梦，高效、省钱又省心！");
		// 分享图片
		oks.setImagePath(photoPath);
		// 分享链接
		oks.setUrl("http://www.hotelapp.example/");
		// 评论
		oks.setComment("找酒店，用住梦，高效、省钱又省心！");
		// 网站名称
		oks.setSite(getString(R.string.app_name));
		// 网站地址
		oks.setSiteUrl("http://www.hotelapp.example/");
		// 启动分享GUI
		oks.show(UserCenter.this);
	}
}
