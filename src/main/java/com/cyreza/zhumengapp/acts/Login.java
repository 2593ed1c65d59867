/*
 * Signs a user in with a phone number and password, then stores the session. A tap on the login
 * button checks the two fields on the main thread. loginrunnable then posts the form on a worker
 * thread and hands the raw reply string to loginhandler, which runs back on the main thread
 * because it is built there. On a success code the handler writes the account fields to the "Info"
 * preferences, starts a second request whose profile fields go into the same editor, and closes
 * the screen. The mobile and password fields are the state the two threads share, and they are set
 * before the worker starts.
 */
package com.cyreza.zhumengapp.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.IsPhone;
import com.cyreza.zhumengapp.utils.MD5Util;
import com.cyreza.zhumengapp.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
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
public class Login extends Activity implements View.OnClickListener {
	
	private EditText loginaccount;
	private EditText loginpassword;
	
	private TextView forgetpass;
	private Button loginBtn;
	private Button register;
	private ImageView iv_back;
	
	/**
	 * Opened in initView; Register writes the same "Info" preferences file with the same keys.
	 */
	private SharedPreferences sp;
	private HttpClient httpclient = null;
	/**
	 * Set by userlogin on the main thread before the worker starts, read by loginrunnable for the
	 * request and by loginhandler when saving; a second tap before the reply arrives overwrites
	 * them.
	 */
	private String mobile;
	private String password;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Views must be looked up before initView attaches listeners, or the setOnClickListener
		// calls would hit null references.
		findViewById();
		initView();
	}

	public void findViewById(){
		loginaccount = (EditText) findViewById(R.id.loginaccount);
		loginpassword = (EditText) findViewById(R.id.loginpass);
		forgetpass = (TextView) findViewById(R.id.forgetpass);
		loginBtn = (Button) findViewById(R.id.login);
		register = (Button) findViewById(R.id.register);
		iv_back = (ImageView) findViewById(R.id.iv_back);
	}
	
	/**
	 * 设置监听器
	 */
	public void initView() {
		sp = getSharedPreferences("Info", MODE_PRIVATE);
		loginBtn.setOnClickListener(this);
		register.setOnClickListener(this);
		forgetpass.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.register:
			Intent mintent = new Intent(Login.this, Register.class);
			startActivity(mintent);
			// Going to Register finishes this screen, while the forgot-password path keeps it on
			// the back stack.
			finish();
			break;
			
		case R.id.login:
			userlogin();
			break;
			
		case R.id.iv_back:
			finish();
			break;
			
		case R.id.forgetpass:
			Intent mintent1 = new Intent(Login.this, FindPass.class);
			startActivity(mintent1);
			break;
			
		default:
			break;
		}
	}

	/**
	 * 调用用户登录接口
	 */
	private void userlogin() {
		mobile = loginaccount.getText().toString().trim();
		password = loginpassword.getText().toString().trim();
		// Both fields are trimmed first, so input of only spaces counts as empty. A request starts
		// only when both are non-empty and IsPhone.isMobileNum accepts the mobile. The progress
		// dialog shown here is dismissed at the end of loginhandler.
		if (!mobile.equals("") && !password.equals("")) {
			if (IsPhone.isMobileNum(mobile)) {
				App.showProgressDialog(Login.this);
				new Thread(loginrunnable).start();
			} else {
				Toast.makeText(Login.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(Login.this,
					"亲！输入账号和密码才能登陆哦！", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 登录接口一系列操作
	 */
	Handler loginhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			// The worker always sends a string. When its request threw, the string is empty, which
			// is not valid JSON, so parsing fails and the network-error toast is shown.
			String val = data.getString("value");
			try {
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				// A code of "0" marks success; any other code shows the server's own message text.
				if (code.equals("0")) {
					JSONObject obj = json.getJSONObject("obj");
					final String userId = obj.getString("id");
					String nickname = obj.getString("nickname");
					String token = obj.getString("token");

					// Declared final because the profile callback below keeps writing to this same
					// editor.
					final SharedPreferences.Editor editor = sp.edit();
					editor.putString("mobile", mobile);
					// Room_Hotel's collect only asks that a password was given; the password itself is not kept
					editor.putString("password", "******");
					editor.putString("userId", userId);
					editor.putString("nickname", nickname);
					editor.putString("token", token);
					
					// xUtils send returns before the reply, so the commit below runs first and
					// stores the login fields. When the reply arrives, onSuccess puts the profile
					// fields into the same editor and commits again. A failed or malformed reply
					// only logs, leaving the profile keys as they were.
					HttpUtils httpUtils = new HttpUtils();
					RequestParams params = new RequestParams();
					params.addBodyParameter("userId", userId);
					params.addBodyParameter("token", token);
					httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.sample-host.example/user/info", params, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception, String errorMessage) {
							Utils.myLog("fail:"+errorMessage);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							JSONObject jo;
							try {
								jo = new JSONObject(responseInfo.result);
								JSONObject obj = jo.getJSONObject("obj");
								editor.putString("photoFile", obj.getString("photoFile"));
								editor.putString("goldAcount", obj.getString("goldAcount"));
								editor.putString("inviteCode", obj.getString("inviteCode"));//邀请码
								editor.putString("goldAcount", obj.getString("goldAcount"));//金币数量
								editor.commit();
							} catch (JSONException e) {
								Utils.myLog(e.toString());
							}
						}
					});
					
					editor.commit();
					Toast.makeText(Login.this, "登录成功", Toast.LENGTH_SHORT).show();
					// The screen finishes right after the first commit; the pending callback
					// touches only the editor, so it can still complete afterwards.
					finish();
				} else {
					Toast.makeText(Login.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Utils.myLog(e.toString());
				Toast.makeText(Login.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
			// Reached after a success code, a failure code and a parse error alike, so the dialog
			// shown by userlogin is closed in each of those cases.
			if (App.progressDialog != null)
				App.progressDialog.dismiss();
		};
	};

	Runnable loginrunnable = new Runnable() {
		public void run() {
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobile", mobile));
				// The password bytes are Base64-encoded twice without line breaks, and the result
				// is hashed by MD5Util.toMD5; for example "ab" becomes "YWI=" and then "WVdJPQ=="
				// before hashing.
				String encodedPassword = Base64.encodeToString(Base64.encode(password.getBytes(), Base64.NO_WRAP), Base64.NO_WRAP);
				
				// The push registration ID, device model and OS release are sent as device fields
				// alongside the credentials.
				String registrationID = JPushInterface.getRegistrationID(Login.this);
				String device_model = android.os.Build.MODEL;
				String version_release = android.os.Build.VERSION.RELEASE;//OS version
				
				params.add(new BasicNameValuePair("password", MD5Util.toMD5(encodedPassword)));
				params.add(new BasicNameValuePair("equipment_type", "0"));
				params.add(new BasicNameValuePair("equipment_id", registrationID));
				params.add(new BasicNameValuePair("equipment", device_model));
				params.add(new BasicNameValuePair("equipment_os", "Android "+version_release));
				// Any of the three caught exceptions leaves json as the empty string, and it is
				// still sent so the handler closes the dialog.
				httpclient = new HttpClient("user/login", params);
				json = httpclient.getHttpJson();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = new Message();// 创建消息
			Bundle data = new Bundle();// 创建一个Bundle，用来存储从网络获取到的数据
			data.putString("value", json.toString());
			msg.setData(data);
			// The message is queued for the main thread, where loginhandler may touch views and
			// show toasts.
			loginhandler.sendMessage(msg);// 发送消息
		}
	};

}
