/*
 * Runs a password-reset screen in two network steps: one requests a verification code for the
 * entered phone number, the other sends the number, the new password and that code. Each step
 * reads the input fields into shared String fields on the UI thread, then starts a background
 * thread whose Runnable posts to the server through HttpClient. The reply reaches a Handler as a
 * JSON string in a Bundle under "value". A reply whose jmsg code is "0" either starts a 30-second
 * lockout on the code button or closes the screen.
 */
package com.cyreza.zhumengapp.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class FindPass extends Activity implements View.OnClickListener{
	private ImageView btnback;
	private EditText regaccount,newpass,confirmpass,regcode;
	private TextView getverify;
	private Button btn_findpass;
	private String mobile,password,confirmpassword,code;
	/**
	 * Counts down 30000 ms in 1000 ms ticks once the server accepts a code request; created in
	 * initView, so initView must run before any code request returns.
	 */
	private TimeCount time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers the crash reporter before anything else in onCreate, so failures during layout
		// inflation are also reported.
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpass);
		findViewById();
		initView();
	}
	
	public void findViewById(){
		regaccount=(EditText) findViewById(R.id.regaccount);
		newpass=(EditText) findViewById(R.id.newpass);
		confirmpass=(EditText) findViewById(R.id.confirmpass);
		regcode=(EditText) findViewById(R.id.code);
		getverify=(TextView) findViewById(R.id.getverify);
		btnback=(ImageView) findViewById(R.id.back);
		btn_findpass=(Button) findViewById(R.id.btn_findpass);
	}

	public void initView(){
		time = new TimeCount(30000, 1000);
		getverify.setOnClickListener(this);
		btnback.setOnClickListener(this);
		btn_findpass.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:finish();break;
		case R.id.getverify:
			getVerifyCode();
			break;
		case R.id.btn_findpass:
			findpass();
			break;
		default :
			break;
		}
	}
	
	/**
	 * Stores the phone number in the shared field before the thread starts, so coderunnable reads
	 * the value just entered; Thread.start makes that write visible to the worker.
	 */
	public void getVerifyCode(){
		mobile=regaccount.getText().toString().trim();
		if(!mobile.equals("")){
			new Thread(coderunnable).start();
		}else{
			Toast.makeText(FindPass.this, "请输入手机号", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void findpass(){
		mobile=regaccount.getText().toString().trim();
		password =newpass.getText().toString().trim();
		confirmpassword=confirmpass.getText().toString().trim();
		code=regcode.getText().toString().trim();
		// confirmpassword needs no empty check of its own: password is already non-empty, so an
		// empty confirmation fails the equality test below.
		if(!mobile.equals("")&&!password.equals("")&&!code.equals("")){
			if(password.equals(confirmpassword)){
				new Thread(findrunnable).start();
			}else{
				Toast.makeText(FindPass.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(FindPass.this, "信息不完整", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Built during construction on the main thread, so this Handler binds to the main looper, and
	 * toasts and the timer start run on the UI thread.
	 */
	Handler mhandler = new Handler(){
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			try {
				// An empty string, which the runnable sends after a network failure, fails to
				// parse here and shows the network error toast.
				JSONObject jsonObject = new JSONObject(val);
				JSONObject jmsg = jsonObject.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				if(code.equals("0")){
					// Restarting only on code "0" keeps the button usable after a rejected
					// request.
					time.start();
					Toast.makeText(FindPass.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(FindPass.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(FindPass.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Runs off the UI thread because Android forbids network calls on the main thread; errors are
	 * only printed, and the empty default json still reaches mhandler.
	 */
	Runnable coderunnable = new Runnable(){
		@Override public void run() {
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobile",mobile));
				params.add(new BasicNameValuePair("type", "forget"));
				HttpClient httpclient = new HttpClient("app/createCode",params);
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
			data.putString("value", json);
			msg.setData(data);
			mhandler.sendMessage(msg);
		}
	};
	
	@SuppressLint("NewApi") 
	Handler findhandler = new Handler(){
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			try {
				JSONObject jsonObject = new JSONObject(val);
				JSONObject jmsg = jsonObject.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				if(code.equals("0")) {
					Toast.makeText(FindPass.this, message, Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(FindPass.this, message, Toast.LENGTH_SHORT).show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(FindPass.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	Runnable findrunnable = new Runnable() {
		@Override public void run() {
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobile",mobile));
				// Base64-encodes the password twice with no line breaks, for example "abc" becomes
				// "YWJj" and then "WVdKag==".
				String encodedPassword = Base64.encodeToString(
						Base64.encode(password.getBytes(), Base64.NO_WRAP), Base64.NO_WRAP);
				params.add(new BasicNameValuePair("password", encodedPassword));
				params.add(new BasicNameValuePair("code", code));
				HttpClient httpclient = new HttpClient("user/forget",params);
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
			findhandler.sendMessage(msg);
		}
	};
	
	/**
	 * Keeps the code button disabled and grey while it counts down, then re-enables it with retry
	 * text.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			getverify.setText("重新验证");
			getverify.setClickable(true);
			getverify.setBackgroundColor(Color.parseColor("#00B2EE"));
		}
		@Override
		public void onTick(long millisUntilFinished) {
			getverify.setClickable(false);
			// Integer division gives whole seconds left, for example 12400 ms shows 12.
			getverify.setText(millisUntilFinished / 1000 + "秒" + "后重试");
			getverify.setBackgroundColor(Color.parseColor("#BDBDBD"));
		}
	}
}
