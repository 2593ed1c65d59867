/*
 * Shows the signed-in user's delivery addresses and lets a tap on a row make that address the
 * default. A background thread fetches the list and posts the raw JSON reply to handler, which
 * fills addressList and refreshes the adapter on the main thread. A row tap starts a second thread
 * whose reply goes to defaulthandler. The list reloads on creation, on every onRestart and on
 * result code 20. When started with a nonzero fromcart extra, a successful default change returns
 * the chosen address, phone and receiver to the caller with result code 105 and closes the screen
 * instead of reloading.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.adapter.CatergorAdapter;
import com.cyreza.zhumengapp.entity.Address;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 收货地址列表，点击条目设为默认地址
 */
@SuppressLint("HandlerLeak")
public class AddressActivity extends Activity {
	private ImageView btnback;
	private Button  add_addrres;
	private ListView addaddress_listview;
	private SharedPreferences sp;
	private HttpClient httpclient = null;
	private ArrayList<Address> addressList;
	private Intent add_data;
	/**
	 * info holds the whole tag string of the last tapped row and itemId its id part;
	 * defaultadd_runnale and defaulthandler read both later, so they must be set before that
	 * thread starts.
	 */
	private String info, itemId;
	private CatergorAdapter adapter = null;
	private RelativeLayout noaddress;
	/**
	 * Stays 0 unless the starting intent carries a fromcart extra; any nonzero value switches
	 * defaulthandler to the return-to-caller path.
	 */
	private int fromcart=0;
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		// The starting intent is kept because defaulthandler reuses it as the result intent when
		// it hands the chosen address back.
		add_data = getIntent();
		if(add_data.hasExtra("fromcart")){
			fromcart = add_data.getIntExtra("fromcart", 0);
		}
		setContentView(R.layout.activity_address_list);
		findViewById();
		initView();
		
	}

	protected void findViewById() {
		add_addrres = (Button)findViewById(R.id.add_addrres);
		addaddress_listview = (ListView)findViewById(R.id.addaddress_listview);
		btnback = (ImageView) findViewById(R.id.back);
		noaddress = (RelativeLayout) findViewById(R.id.noaddress);
	}

	protected void initView() {
		// The Info preferences supply the userId and token sent with every request on this screen.
		sp = getSharedPreferences("Info", MODE_PRIVATE);
		btnback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();

			}
		});
		add_addrres.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mIntent = new Intent(AddressActivity.this, AddAddressActivity.class);
				startActivity(mIntent);
			}
		});
		// The list and adapter exist before the first load starts, so handler only has to fill
		// addressList and notify the adapter.
		addressList = new ArrayList<Address>();
		adapter = new CatergorAdapter(this, addressList);
		addaddress_listview.setAdapter(adapter);
		new Thread(runnable).start();

	}
	/**
	 * Created as a field without a Looper, so it binds to the main thread and its handleMessage
	 * may update views.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			try {
				// A failed request posts an empty string, which makes this constructor throw; the
				// exception is only printed and the screen is left as it was. A reply whose code
				// is not "0" is likewise ignored.
				JSONObject json = new JSONObject(val);
				String code = json.getJSONObject("jmsg").getString("code");
				if (code.equals("0")) {
					JSONArray viewItems = json.getJSONObject("obj").getJSONArray("viewItems");
					if(viewItems.length() == 0){
						addaddress_listview.setVisibility(View.GONE);
						noaddress.setVisibility(View.VISIBLE);
					}else{
						addaddress_listview.setVisibility(View.VISIBLE);
						noaddress.setVisibility(View.GONE);
						// Cleared before refilling so that each reload replaces the rows instead
						// of appending duplicates.
						addressList.clear();
						for(int i=0; i<viewItems.length(); i++){
							JSONObject o = (JSONObject) viewItems.get(i);
							Address mAddress = new Address();
							mAddress.setId(o.getString("id"));
							mAddress.setMuserId(o.getString("muserId"));
							mAddress.setName(o.getString("name"));
							mAddress.setMobile(o.getString("mobile"));
							mAddress.setProvince(o.getString("province"));
							mAddress.setCity(o.getString("city"));
							mAddress.setCounty(o.getString("county"));
							mAddress.setProvincename(o.getString("provinceName"));
							mAddress.setCityname(o.getString("cityName"));
							mAddress.setCountyname(o.getString("countyName"));
							mAddress.setAddr(o.getString("addr"));
							mAddress.setDef(o.getString("def"));
							addressList.add(mAddress);

						}
						// The listener passes the row view's tag, not its position, so that tag
						// must carry the id and the address, phone and receiver text that
						// setDefaultAddress and defaulthandler split apart.
						addaddress_listview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								setDefaultAddress(view.getTag() + "");
							}
						});
						adapter.notifyDataSetChanged();
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	Runnable runnable = new Runnable() {
		public void run() {
			// json starts empty so a message is still posted when the request throws.
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("muserId", sp.getString("userId", "")));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				httpclient = new HttpClient("user/addr/list", params);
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
			handler.sendMessage(msg);

		}
	};

	/**
	 * Reloads every time the activity returns to the front after being stopped, for example after
	 * AddAddressActivity closes, so a newly added address appears.
	 */
	@Override
	protected void onRestart() {
		
			new Thread(runnable).start();
		
		super.onRestart();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 triggers a reload, and only when a userId is stored.
		if(resultCode == 20){
			if(!sp.getString("userId", "").equals("")){
				new Thread(runnable).start();
			}
		
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void setDefaultAddress(String info) {
		this.info = info;
		// The text before the first "id" is the address id; for a tag "7idXY地址123电话Z" itemId
		// becomes "7".
		itemId = info.split("id")[0];
		new Thread(defaultadd_runnale).start();

	}
	Runnable defaultadd_runnale = new Runnable() {
		
		@Override
		public void run() {
			String json = "";
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", itemId));
				params.add(new BasicNameValuePair("userId", sp.getString("userId", "")));
				params.add(new BasicNameValuePair("token", sp.getString("token", "")));
				httpclient = new HttpClient("/user/addr/def", params);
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
			defaulthandler.sendMessage(msg); 
		}
	};
	Handler defaulthandler = new Handler() {
		@SuppressLint("NewApi") @Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			try {
			// Unlike handler, this reads code as an int, so a non-numeric code throws and is only
			// printed.
			JSONObject jmsg = new JSONObject(val).getJSONObject("jmsg");
			int code = jmsg.getInt("code");
			String message = jmsg.getString("message");
			if(code == 0){
				Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
				if(fromcart != 0){
					// With the tag "7idXY地址123电话Z", the part after "id" is "XY地址123电话Z": address
					// becomes "XY", mobilePhone "123" and receiver "Z".
					add_data.putExtra("address", info.split("id")[1].split("地址")[0]);
		            add_data.putExtra("mobilePhone", info.split("id")[1].split("地址")[1].split("电话")[0]);
		            add_data.putExtra("receiver", info.split("id")[1].split("地址")[1].split("电话")[1]);
					setResult(105, add_data);
					finish();
				}else{
					// Outside the cart flow the list is fetched again so the new default shows.
					new Thread(runnable).start();
				}
				
			}else{
				Toast.makeText(AddressActivity.this, message, Toast.LENGTH_SHORT).show();
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	};

}
