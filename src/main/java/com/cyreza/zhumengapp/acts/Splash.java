/*
 * Shows a splash layout for two seconds, then opens the guide screen on the first launch and the
 * home screen after that, recording the first launch in the "App" preferences.
 */
package com.cyreza.zhumengapp.acts;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.cyreza.zhumengapp.R;
import com.pgyersdk.crash.PgyCrashManager;

/**
 * 欢迎界面
 */

public class Splash extends Activity {
	private  SharedPreferences Infosp  ;
    private SharedPreferences.Editor editor ;
	// 延迟2秒
	private static final int DISPLAY_TIME = 2000;
	private Handler handler = new Handler();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		Infosp= this.getSharedPreferences("App", MODE_PRIVATE);
		// 2秒后进入条件判断
		handler.postDelayed(new Runnable() {
			public void run() {
				// A missing key reads as true, and false is committed before leaving, so the guide
				// appears only once per install.
				if(Infosp.getBoolean("firststart", true)){// 首次启动进入引导页
					editor = Infosp.edit();
					editor.putBoolean("firststart", false);
					editor.commit();
					Splash.this.startActivity(new Intent(Splash.this, GuideActivity.class));
					Splash.this.finish();}
				else{// 非首次启动，进入主页
					Intent intent = new Intent();
		            intent.setClass(Splash.this, HomeActivity.class);
		            Splash.this.startActivity(intent);
		            Splash.this.finish();
			}
			}
		}, DISPLAY_TIME);

		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush's resume and pause hooks are paired with the activity's own lifecycle calls.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// 离开欢迎页后不再跳转
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
