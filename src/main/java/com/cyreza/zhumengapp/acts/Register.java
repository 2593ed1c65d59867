/*
 * Creates an account from a phone number, password, SMS code and optional invite code, then signs
 * the new user in. Each network step follows one pattern: a Runnable posts a form on a worker
 * thread and passes the raw reply to a Handler built on the main thread. That Handler parses the
 * jmsg code and reacts. A successful code request starts the 30-second resend countdown. A
 * successful registration starts the login runnable, whose handler saves the session to the "Info"
 * preferences and opens User_Info. The mobile and password fields are shared by these steps, so
 * doregiste must set them before registration and login run.
 */
package com.cyreza.zhumengapp.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

import cn.jpush.android.api.JPushInterface;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.ucenter.User_Info;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.MD5Util;
import com.cyreza.zhumengapp.utils.Utils;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
@SuppressLint("HandlerLeak")
public class Register extends Activity implements View.OnClickListener {
	private EditText regaccount;
	private EditText regpass;
	private EditText regcode;
	private EditText edt_invitecode;
	private TextView getverify;//获取验证码button
	private ImageView btnback;
	private Button btnreg;
	/**
	 * Created once in initView with 30000 ms in total and 1000 ms ticks; started only by a
	 * successful code reply.
	 */
	private TimeCount time;
	private SharedPreferences sp;
	private String mobile;
	private String password;
	private String code;
	/**
	 * doregiste overwrites this with the field text, so an empty field sends an empty invite code.
	 */
	private String invitecode = "";
	
	/**
	 * Shown when auto-login starts and dismissed at the end of loginhandler.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registe);
		findViewById();
		initView();
		initProgressDialog();
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this, 0);
		progressDialog.setTitle("自动登录中");
	}

	/**
	 * 获取控件
	 */
	public void findViewById() {
		regaccount = (EditText) this.findViewById(R.id.regaccount);
		regpass = (EditText) this.findViewById(R.id.regpass);
		regcode = (EditText) this.findViewById(R.id.code);
		edt_invitecode = (EditText) this.findViewById(R.id.invitecode);
		getverify = (TextView) this.findViewById(R.id.getverify);
		btnback = (ImageView) this.findViewById(R.id.back);
		btnreg = (Button) findViewById(R.id.register);
	}

	/**
	 * 初始化界面，设置事件
	 */
	public void initView() {
		sp = getSharedPreferences("Info", MODE_PRIVATE);

		time = new TimeCount(30000, 1000);

		getverify.setOnClickListener(this);
		btnback.setOnClickListener(this);
		btnreg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.getverify:
			getVerifyCode();
			break;
		case R.id.register:
			doregiste();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取短信验证码
	 */
	public void getVerifyCode() {
		// Only emptiness is checked here, after trimming. The server judges the number, and its
		// message appears as a toast if it rejects it.
		mobile = regaccount.getText().toString().trim();
		if (!mobile.equals("")) {
			new Thread(coderunnable).start();
		} else {
			Toast.makeText(Register.this, "请输入手机号", Toast.LENGTH_SHORT).show();
		}
	}
	

	/**
	 * 进行注册操作
	 */
	public void doregiste() {
		// These values are read without trimming, unlike in getVerifyCode, so surrounding spaces
		// reach the server; mobile replaces the value the code request used.
		mobile =  regaccount.getText()+"";
		password = regpass.getText()+"";
		code = regcode.getText()+"";
		invitecode = edt_invitecode.getText()+"";
		// The invite code is the only optional field; if any of the other three is empty, no
		// request is made.
		if (mobile.equals("") || password.equals("") || code.equals("")) {
			Toast.makeText(Register.this, "请完整的输入您的注册信息", Toast.LENGTH_SHORT).show();
			return;
		}else {
			new Thread(regrunnable).start();

		}
	}

	/**
	 * 获取验证码接口一系列操作
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("value");
			try {
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				// Only a success code starts the countdown, so a failed send leaves the button
				// clickable for another try.
				if (code.equals("0")) {
					time.start(); 
					Toast.makeText(Register.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(Register.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(Register.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		};
	};

	Runnable coderunnable = new Runnable() {
		public void run() {
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobile", mobile));
				HttpClient httpclient = new HttpClient("app/createCode", params);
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
			// json stays empty when the request threw; parsing that in mhandler fails and shows
			// the network-error toast.
			data.putString("value", json.toString());
			msg.setData(data);
			mhandler.sendMessage(msg);// 发送消息
		}
	};

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Makes the button usable again once the 30 seconds have run out.
			getverify.setText("重新验证");
			getverify.setClickable(true);
			getverify.setBackgroundColor(Color.parseColor("#00B2EE"));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick disables the button and shows the whole seconds left by integer division,
			// e.g. 29400 ms shows 29.
			getverify.setClickable(false);
			getverify.setText(millisUntilFinished / 1000 + "秒" + "后重试");
			getverify.setBackgroundColor(Color.parseColor("#BDBDBD"));
		}
	}

	/**
	 * 注册界面处理接口
	 */
	Handler reghandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("value");
			try {
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				if (code.equals("0")) {
					//注册成功之后自动登录
					Utils.myToast("注册成功");
					// The thread starts before the dialog is shown, but its reply is handled on
					// this same main thread only after this method returns, so show always
					// precedes loginhandler's dismiss.
					new Thread(loginrunnable).start();
					progressDialog.show();
				} else {
					Toast.makeText(Register.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(Register.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		};
	};

	Runnable regrunnable = new Runnable() {
		public void run() {
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobile", mobile));
				// The account is created with the double-Base64 string and no hash, while
				// loginrunnable sends the MD5 of that same string; for "ab" this field is
				// "WVdJPQ==".
				String encodedPassword = Base64.encodeToString(Base64.encode(password.getBytes(), Base64.NO_WRAP), Base64.NO_WRAP);
				params.add(new BasicNameValuePair("password", encodedPassword));
				params.add(new BasicNameValuePair("code", code));
				params.add(new BasicNameValuePair("invitecode", invitecode));
				HttpClient httpclient = new HttpClient("user/regist", params);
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
			reghandler.sendMessage(msg);
		}
	};
	
	/**
	 * 登录接口一系列操作
	 */
	Handler loginhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("value");
			try {
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				if (code.equals("0")) {
					Utils.myToast("已为您自动登录，请修改个人信息");
					JSONObject obj = json.getJSONObject("obj");
					String userId = obj.getString("id");
					String nickname = obj.getString("nickname");
					String token = obj.getString("token");

					// Saves the same keys Login saves, plus isCollected reset to false; userId,
					// nickname and token come from the login reply.
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("mobile", mobile);
					// Room_Hotel's collect only asks that a password was given; the password itself is not kept
					editor.putString("password", "******");
					editor.putString("userId", userId);
					editor.putString("nickname", nickname);
					editor.putString("token", token);
					editor.putBoolean("isCollected", false);
					
					editor.commit();
					// User_Info opens for the new account and this screen finishes, so back does
					// not return to the form.
					startActivity(new Intent(Register.this,User_Info.class));
					finish();
				} else {
					Toast.makeText(Register.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Utils.myLog(e.toString());
				Toast.makeText(Register.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
			// Reached after a success code, a failure code and a parse error alike, closing the
			// dialog shown in reghandler.
			progressDialog.dismiss();
		};
	};

	Runnable loginrunnable = new Runnable() {
		public void run() {
			String json = "";
			try {
				
				String registrationID = JPushInterface.getRegistrationID(Register.this);
				String device_model = android.os.Build.MODEL;
				String version_release = android.os.Build.VERSION.RELEASE;//OS version
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Uses the mobile and password set by doregiste, the same values that were just
				// registered.
				params.add(new BasicNameValuePair("mobile", mobile));
				String encodedPassword = Base64.encodeToString(Base64.encode(password.getBytes(), Base64.NO_WRAP), Base64.NO_WRAP);
				// Same encoding as Login: the double-Base64 string is hashed by MD5Util.toMD5
				// before it is sent.
				params.add(new BasicNameValuePair("password", MD5Util.toMD5(encodedPassword)));
				params.add(new BasicNameValuePair("equipment_type", "0"));//设备类型(0 Android)
				params.add(new BasicNameValuePair("equipment_id", registrationID));//设备ID,极光推送注册ID
				params.add(new BasicNameValuePair("equipment", device_model));//设备型号
				params.add(new BasicNameValuePair("equipment_os", "Android "+version_release));
				
				HttpClient httpclient = new HttpClient("user/login", params);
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
			loginhandler.sendMessage(msg);// 发送消息
		}
	};

}
