/*
 * Collects four star ratings and a free-text review for the order whose id arrives in the orderId
 * extra, and posts them when the submit view is tapped. commit rounds each rating to a whole
 * number, builds the form body with the stored userId and token, and sends it asynchronously. The
 * success callback hands the reply to parse. parse closes the screen on code 0, sends the user to
 * HomeActivity with an expiry notice on code 301, and otherwise shows the server's message.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.HomeActivity;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 订单评价
 */
public class Evaluate extends Activity implements View.OnClickListener{
	
	private ImageView btnback;
	private RatingBar rat_yingjian, rat_fuwu, rat_peitao, rat_manyi;
	private TextView tv_commit, tv_cancel;
	/**评价*/
	private EditText edt_evaluate;
	/**
	 * Rounded string forms of the four ratings, rewritten on each commit.
	 */
	private String yingjian, fuwu , peitao , manyi;
	private SharedPreferences sp;
	private String orderId;
	
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		
		// Stays null when the intent has no orderId extra, and is then sent as the order id
		// unchanged.
		orderId = getIntent().getStringExtra("orderId") ;
		setContentView(R.layout.activity_evaluate);
		
		findViewById();
		initView();
	}

	public void findViewById() {
		btnback = (ImageView) findViewById(R.id.back);
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		rat_yingjian = (RatingBar) findViewById(R.id.rat_yingjian);
		rat_fuwu = (RatingBar) findViewById(R.id.rat_fuwu);
		rat_peitao = (RatingBar) findViewById(R.id.rat_peitao);
		rat_manyi = (RatingBar) findViewById(R.id.rat_manyi);
		
		edt_evaluate = (EditText) findViewById(R.id.edt_evaluate);
	
	}
	public void initView() {
		
		sp = getSharedPreferences("Info", MODE_PRIVATE);

		btnback.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_commit:
			commit();
			
			break;
		case R.id.tv_cancel:
			finish();
			break;
		default:
			break;
		}
	}
	private void commit() {
		// The float rating is widened to double and rounded half-up to no decimals, so 3.5 becomes
		// "4" and 2.4 becomes "2".
		yingjian = new BigDecimal(rat_yingjian.getRating()).setScale(0, BigDecimal.ROUND_HALF_UP) + "";
		fuwu = new BigDecimal(rat_fuwu.getRating()).setScale(0, BigDecimal.ROUND_HALF_UP) + "";
		peitao = new BigDecimal(rat_peitao.getRating()).setScale(0, BigDecimal.ROUND_HALF_UP) + "";
		manyi = new BigDecimal(rat_manyi.getRating()).setScale(0, BigDecimal.ROUND_HALF_UP) + "";
		com.lidroid.xutils.http.RequestParams params = new RequestParams();
		params.addBodyParameter("hardware", yingjian);
		params.addBodyParameter("serice", fuwu);
		params.addBodyParameter("mating", peitao);
		params.addBodyParameter("satisfaction", manyi);
		params.addBodyParameter("userId", sp.getString("userId", ""));
		params.addBodyParameter("token", sp.getString("token", ""));
		params.addBodyParameter("orderId", orderId);
		// The free-text review goes in the efficiency field; appending "" turns the editable text
		// into a String.
		params.addBodyParameter("efficiency", edt_evaluate.getText()+"");
		
		HttpUtils utils = new HttpUtils();
		// The request runs asynchronously; a transport failure reaches onFailure, and any HTTP
		// reply body reaches onSuccess and then parse.
		utils.send(HttpRequest.HttpMethod.POST, "https://app.hotelbooking.example/user/order/hotel/evaluate", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failure is logged and told. The screen stays open so the user can submit again.
				Utils.myLog("onFailure"+msg);
				Utils.myToast("网络错误");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.myLog("onSuccess" + responseInfo.result );
				parse(responseInfo.result);
			}
		});
		
	}
	protected void parse(String result) {
		JSONObject jmsg;
		try {
			jmsg = new JSONObject(result).getJSONObject("jmsg");
			// A missing or non-numeric code throws here and is caught below, where it is only
			// printed and the screen stays open.
			int code = jmsg.getInt("code") ;
			String message = jmsg.getString("message");
			if(code == 0){
				Utils.myToast("评价成功！");
				finish();
			}else if(code == 301){
				// The shared App fields are set before HomeActivity starts, so the expiry notice
				// is in place when that screen opens.
				App.isSuccess = true ;
				App.msg = "账号已过期，请重新登录" ;
				Intent intent = new Intent(App.context,HomeActivity.class);
				// App.context is not an Activity, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.context.startActivity(intent);
			}else{
				Utils.myToast(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	

}
