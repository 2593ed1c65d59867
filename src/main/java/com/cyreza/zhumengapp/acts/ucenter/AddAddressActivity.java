/*
 * Collects a new shipping address and posts it to the user/addr/add endpoint. The raw address JSON
 * is parsed once into provinces, and region picks cascade: a province exposes its cities, a city
 * its areas, and each upper pick clears the levels below. save checks the fields in order and
 * copies them into the string fields. A worker thread then sends them with the stored user id and
 * token and hands the raw reply to the main-thread handler, which shows a toast and closes on
 * success.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.IsPhone;
import com.cyreza.zhumengapp.utils.Utils;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 新增收货地址：收货人、手机号、省市区（取自 raw/address）、详细地址
 */
@SuppressLint("HandlerLeak")
public class AddAddressActivity extends Activity implements View.OnClickListener {
	private View btnback, save_textview;
	private EditText add_addtess_name, add_addtess_phone, add_addtess_detailed_address;
	private TextView tv_province, tv_city, tv_county;
	private SharedPreferences sp;
	private HttpClient httpclient = null;
	// 省份列表，及当前所选省份的城市、所选城市的区县
	private JSONArray provinces, cities, areas;
	/**
	 * save writes these on the main thread before starting the worker, and only that worker reads
	 * them. Thread.start makes the writes visible to it.
	 */
	private String name, phone, province, city, county, address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_add);
		// This is the class's own no-argument method, not Activity.findViewById. It must run
		// before initView attaches the listeners.
		findViewById();
		initView();
	}

	protected void findViewById() {
		btnback = findViewById(R.id.back);
		save_textview = findViewById(R.id.save_textview);
		add_addtess_name = (EditText) findViewById(R.id.add_addtess_name);
		add_addtess_phone = (EditText) findViewById(R.id.add_addtess_phone);
		add_addtess_detailed_address = (EditText) findViewById(R.id.add_addtess_detailed_address);
		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_county = (TextView) findViewById(R.id.tv_county);
	}

	protected void initView() {
		// The same "Info" preferences that the worker reads userId and token from.
		sp = getSharedPreferences("Info", MODE_PRIVATE);
		btnback.setOnClickListener(this);
		save_textview.setOnClickListener(this);
		findViewById(R.id.btn_province).setOnClickListener(this);
		findViewById(R.id.btn_city).setOnClickListener(this);
		findViewById(R.id.btn_county).setOnClickListener(this);
		try {
			InputStream in = getResources().openRawResource(R.raw.address);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			// The bytes are gathered whole and decoded once as UTF-8, so a multi-byte character
			// split across two 1024-byte reads still decodes correctly.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			// Expected shape: an array of provinces, each with "name" and a "city" array. Each
			// city has "name" and an "area" array of plain strings. If parsing fails, provinces
			// stays null.
			provinces = new JSONArray(out.toString("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_province:
			pick(provinces, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// which indexes the labels built from this same array, so it selects the
					// matching province.
					JSONObject p = provinces.optJSONObject(which);
					tv_province.setText(p.optString("name"));
					cities = p.optJSONArray("city");
					// Clearing the areas and both labels forces a fresh city and county pick, so a
					// county from another province cannot be saved.
					areas = null;
					tv_city.setText("");
					tv_county.setText("");
				}
			});
			break;
		case R.id.btn_city:
			// cities stays null until a province is picked.
			if (cities == null) {
				Utils.myToast("请先选择省份");
				break;
			}
			pick(cities, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					JSONObject c = cities.optJSONObject(which);
					tv_city.setText(c.optString("name"));
					// Picking a city resets only the county.
					areas = c.optJSONArray("area");
					tv_county.setText("");
				}
			});
			break;
		case R.id.btn_county:
			if (areas == null) {
				Utils.myToast("请先选择城市");
				break;
			}
			pick(areas, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Areas are plain strings, so they are read directly by index.
					tv_county.setText(areas.optString(which));
				}
			});
			break;
		case R.id.save_textview:
			save();
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出列表选择省、市或区县
	 */
	private void pick(JSONArray items, DialogInterface.OnClickListener listener) {
		// Labels keep the array's order, so the dialog index the listener receives indexes the
		// same array. Objects give their "name" and plain strings are used as they are.
		String[] names = new String[items.length()];
		for (int i = 0; i < names.length; i++) {
			JSONObject o = items.optJSONObject(i);
			names[i] = o != null ? o.optString("name") : items.optString(i);
		}
		new AlertDialog.Builder(this).setItems(names, listener).show();
	}

	private void save() {
		name = add_addtess_name.getText().toString().trim();
		phone = add_addtess_phone.getText().toString().trim();
		province = tv_province.getText().toString();
		city = tv_city.getText().toString();
		county = tv_county.getText().toString();
		address = add_addtess_detailed_address.getText().toString().trim();
		// Checks run in order and only the first failure is shown. For example, an empty name with
		// a bad phone reports only the name.
		if (name.equals("")) {
			Utils.myToast("请输入收货人姓名");
		} else if (phone.equals("")) {
			Utils.myToast("请输入手机号码");
		} else if (!IsPhone.isMobileNum(phone)) {
			Utils.myToast("请输入正确的手机号");
		} else if (province.equals("") || city.equals("") || county.equals("")) {
			Utils.myToast("请选择所在地区");
		} else if (address.equals("")) {
			Utils.myToast("请输入详细地址");
		} else {
			// The request runs on a worker thread so network I/O stays off the main thread.
			new Thread(runnable).start();
		}
	}

	/**
	 * Created on the main thread with the activity, so handleMessage runs there and may show
	 * toasts and finish.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			try {
				// The reply is expected as {"jmsg":{"code":...,"message":...}}, and code "0" means
				// the address was added. A missing key or an empty reply makes the parser throw,
				// which is only printed, so no toast appears.
				JSONObject jmsg = new JSONObject(val).getJSONObject("jmsg");
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");
				if (code.equals("0")) {
					Utils.myToast("添加成功");
					// 地址列表在 onRestart 中重新加载
					setResult(RESULT_OK);
					finish();
				} else {
					Utils.myToast(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	Runnable runnable = new Runnable() {
		public void run() {
			// Stays "" if the request throws, and is still sent to the handler.
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Stored login id and token, or "" when absent.
				params.add(new BasicNameValuePair("muserId", sp.getString("userId", "")));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				params.add(new BasicNameValuePair("receiver", name));
				params.add(new BasicNameValuePair("phone", phone));
				params.add(new BasicNameValuePair("province", province));
				params.add(new BasicNameValuePair("city", city));
				params.add(new BasicNameValuePair("county", county));
				params.add(new BasicNameValuePair("address", address));
				httpclient = new HttpClient("user/addr/add", params);
				json = httpclient.getHttpJson();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The reply goes back under the "value" key that handleMessage reads.
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", json);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
}
