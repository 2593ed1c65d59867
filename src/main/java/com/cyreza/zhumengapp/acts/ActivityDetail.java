/*
 * Shows one promotion's title and date range above a web page with its details. It uses the id,
 * title and millisecond dates that the list screen passes in. The page address is built from the
 * activity id and loaded in a JavaScript-enabled WebView. This activity is exposed to the page as
 * "OCModel", so the page can call callWithDict to open a goods booking screen.
 */
package com.cyreza.zhumengapp.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.utils.MyWebViewClient;
import com.pgyersdk.crash.PgyCrashManager;

// 促销活动详情页
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class ActivityDetail extends Activity implements View.OnClickListener {

	private WebView webview;

	private ImageView back;

	// Detail address: the base URL plus the activityId query parameter, built in onCreate before
	// initView loads it.
	private StringBuffer url = null;

	private String activityId;

	private String title;

	private String startDate;

	private String endDate;

	private TextView tv_title;

	private TextView tv_hentiao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		PgyCrashManager.register(this);

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		// These extras are set by ActivityCenter; the dates are epoch milliseconds carried as
		// strings.
		this.activityId = intent.getStringExtra("activityId");

		this.title = intent.getStringExtra("title");

		this.startDate = intent.getStringExtra("startDate");

		this.endDate = intent.getStringExtra("endDate");

		setContentView(R.layout.promots_detail);

		this.url = new StringBuffer("https://app.dreamshop.example/");
		this.url.append("activity/goods/detail?activityId=").append(activityId);

		findViewById();

		initView();
	}

	public void findViewById() {
		webview = (WebView) findViewById(R.id.main_web);
		back = (ImageView) findViewById(R.id.back);
		this.tv_hentiao = (TextView) findViewById(R.id.tv_hentiao);
		this.tv_title = (TextView) findViewById(R.id.tv_title);
		back.setOnClickListener(this);
	}

	@SuppressLint("JavascriptInterface")
	public void initView() {

		tv_hentiao.setText(title);
		// Each date string is parsed to a long and formatted as an abbreviated date with the year,
		// and the two dates are joined by "--".
		String time_start = DateUtils.formatDateTime(getApplicationContext(),
				Long.parseLong(startDate), DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL);
		String time_end = DateUtils.formatDateTime(getApplicationContext(),
				Long.parseLong(endDate), DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL);
		// append adds to any text tv_title already holds rather than replacing it.
		tv_title.append("活动时间：" + time_start + "--" + time_end);
		tv_title.append("\n温馨提示：购买商品时可以使用金币进行抵扣");
		webview.setWebViewClient(new MyWebViewClient());
		// 启用支持javascript
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		webview.loadUrl(url.toString());
		// 暴露方法
		webview.addJavascriptInterface(ActivityDetail.this, "OCModel");
	}

	/**
	 * 网页中点击商品时调用，参数格式为 "商品key;商品名"
	 * 
	 */
	@JavascriptInterface
	public void callWithDict(String keyName) {
		Intent mintent = new Intent(ActivityDetail.this, Book_Goods.class);
		// Example: "K12;Tea" yields goodsKey K12 and goodsName Tea; only the first two fields are
		// used.
		String res[] = keyName.split(";");
		mintent.putExtra("goodsKey", res[0]);
		mintent.putExtra("goodsName", res[1]);
		startActivity(mintent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:// 返回
			finish();
			break;

		default:
			break;
		}
	}

}
