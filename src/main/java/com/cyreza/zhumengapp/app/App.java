/*
 * Sets up process-wide static state in onCreate: the app context, an images cache directory, a
 * shared bitmap loader and a one-time location fix. Other screens read these statics and call the
 * helpers for a loading dialog, ad page views and a WeChat install check. The statics are usable
 * only after onCreate has run.
 */
package com.cyreza.zhumengapp.app;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 全局变量及公用方法
 */
public class App extends Application {
	public static Context context;
	/** 图片缓存目录 */
	public static File cachePath;
	public static BitmapUtils bmpUtils;
	public static List<Activity> activityList = new ArrayList<Activity>();
	/** 默认城市 */
	public static int cityId = 1;
	public static String cityName = "成都";
	/** 当前定位坐标 */
	public static double clatitude, clongitude;
	/** 为 true 时下一个页面弹出 msg 提示 */
	public static boolean isSuccess = false;
	public static String msg = "";
	/**
	 * Only the latest dialog is kept; each showProgressDialog call replaces the reference.
	 */
	public static ProgressDialog progressDialog;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		cachePath = new File(getCacheDir(), "images");
		// mkdirs returns false when the directory already exists, and its result is not checked.
		cachePath.mkdirs();
		bmpUtils = new BitmapUtils(context, cachePath.getPath(), 0.125f, 100);
		// 启动时定位一次，地图页之外（如酒店列表的距离）也有当前坐标
		final LocationClient locationClient = new LocationClient(context);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				clatitude = location.getLatitude();
				clongitude = location.getLongitude();
				// Stopping inside the callback makes this a single fix per process start.
				locationClient.stop();
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll"); // 与地图、酒店坐标同一坐标系
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/** 显示加载框 */
	public static void showProgressDialog(Context context) {
		// Needs an Activity context, because a dialog cannot be shown from the application
		// context.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("加载中...");
		progressDialog.show();
	}

	/** 轮播图的一页：显示 url 图片的 ImageView */
	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Uses the shared loader set in onCreate.
		bmpUtils.display(imageView, url);
		return imageView;
	}

	/** 是否安装了微信 */
	public static boolean isWeixinAvilible(Context context) {
		try {
			// Throws NameNotFoundException when WeChat's package is not installed, which maps to
			// false.
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}
}
