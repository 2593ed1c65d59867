/*
 * Shows a full web page for an advertisement whose address arrives as the "url" intent extra.
 * Views are bound by xUtils injection, so ViewUtils.inject must run after setContentView and
 * before webView_ad is used. The settings fit the page to the screen width and allow pinch zoom.
 */
package com.cyreza.zhumengapp.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyreza.zhumengapp.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pgyersdk.crash.PgyCrashManager;

public class AdvertisementActivity extends Activity {
	@ViewInject(R.id.webView_ad)
	private WebView webView_ad;
	private String url = "";
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		setContentView(R.layout.activity_advertisement);
		ViewUtils.inject(this);
		WebSettings webSettings = webView_ad.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setLoadsImagesAutomatically(true);
		webView_ad.loadUrl(url);
	}
}
