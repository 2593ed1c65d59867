/*
 * Shows one store good for ordering and submits the order. onCreate reads the goodsKey extra,
 * binds the views and starts Inforunnable on a worker thread. That thread posts the detail JSON to
 * Infohandler on the main thread, which fills in the name, prices, stock, image and gold limits.
 * The quantity picker, the address chosen through AddressActivity and the gold field feed the
 * submit path in onClick, which checks them and starts runnable. Its reply goes to handler, which
 * opens Goods_Pay with the new order id or shows the server's message, so an order depends on the
 * detail load having finished first.
 */
package com.cyreza.zhumengapp.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.ucenter.AddressActivity;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.IsPhone;
import com.cyreza.zhumengapp.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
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
 * 商品下单
 * 
 * @ClassName: Book_Goods
 * @PackageName com.cyreza.zhumengapp.acts
 * 
 */
@SuppressLint("HandlerLeak")
public class Book_Goods extends Activity implements View.OnClickListener {

	/**
	 * name and phone are filled from the chosen address but stay editable; edt_goldAcount holds
	 * the gold the user wants to spend.
	 */
	private EditText name, phone, edt_remarks, edt_goldAcount;
	private Button submit_order;
	private ImageView btnback;
	/**
	 * The tv_ views and the price views show values from the detail reply, while address, receiver
	 * and mobilePhone show the address picked in AddressActivity.
	 */
	private TextView titelname, goodsName, originalPrice, tv_platformPrice,
			address, receiver, mobilePhone, tv_maxGoldUse, tv_userGoldAcount;
	/**
	 * Shows the current quantity; runnable parses this text as the order count, so onClick keeps
	 * it equal to the count field.
	 */
	private TextView editCount;
	private ImageView fx;
	private ImageButton pikerMinus, pickerPlus;
	/**
	 * The Info preferences supply userId and token to every request and the login checks.
	 */
	private SharedPreferences sp;
	private RelativeLayout rev_address, norecieverInfo, recieverInfo;
	private ImageView personal_background_image;
	/**
	 * userGoldAcount, maxGoldUse and exchangeCount come from the detail reply; goldAcount is
	 * parsed from the gold field on each submit and then read by runnable.
	 */
	private int userGoldAcount, maxGoldUse, exchangeCount, goldAcount;
	// 初始数量
	private int count = 1;

	/**
	 * Upper bound for the quantity picker. It stays 0 until the detail reply arrives, so a plus
	 * click before then sets count to 0.
	 */
	private int store;// 获取的商品的库存量

	/**
	 * Key passed in as the goodsKey extra and sent as goodsStoreId in the detail request.
	 */
	private String goodsStoreId;
	/**
	 * Id taken from the detail reply's obj; the order request sends it as goodId.
	 */
	private String goodId;
	/**
	 * Unit price kept as the server's string. It is null until the detail reply arrives, and
	 * onClick checks for that before submitting.
	 */
	private String platformPrice;
	/**
	 * 图片加载类
	 */
	private BitmapUtils bmpUtils;

	/**
	 * Views are bound before initView starts the load, because the load's handler writes into
	 * those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		goodsStoreId = getIntent().getStringExtra("goodsKey");
		setContentView(R.layout.book_goods);

		initBitmapUtils();

		findViewById();
		initView();
	}

	/**
	 * Looks up the widgets and routes clicks on the address row, submit, back, both picker buttons
	 * and the fx icon to onClick.
	 */
	public void findViewById() {

		goodsName = (TextView) findViewById(R.id.goodsName);
		originalPrice = (TextView) findViewById(R.id.originalPrice);
		tv_platformPrice = (TextView) findViewById(R.id.platformPrice);
		rev_address = (RelativeLayout) findViewById(R.id.manageRecieverInfo);
		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		edt_remarks = (EditText) findViewById(R.id.edt_remarks);
		edt_goldAcount = (EditText) findViewById(R.id.edt_goldAcount);

		submit_order = (Button) findViewById(R.id.submit_order);
		btnback = (ImageView) findViewById(R.id.back);
		titelname = (TextView) findViewById(R.id.titelname);

		norecieverInfo = (RelativeLayout) findViewById(R.id.norecieverInfo);
		recieverInfo = (RelativeLayout) findViewById(R.id.recieverInfo);

		address = (TextView) findViewById(R.id.address);
		receiver = (TextView) findViewById(R.id.receiver);
		mobilePhone = (TextView) findViewById(R.id.mobilePhone);

		tv_maxGoldUse = (TextView) findViewById(R.id.tv_maxGoldUse);
		tv_userGoldAcount = (TextView) findViewById(R.id.tv_userGoldAcount);
		personal_background_image = (ImageView) findViewById(R.id.personal_background_image);// 图片

		fx = (ImageView) findViewById(R.id.fx);
		phone = (EditText) findViewById(R.id.phone);

		editCount = (TextView) findViewById(R.id.txtCount);
		pikerMinus = (ImageButton) findViewById(R.id.pikerMinus);
		pickerPlus = (ImageButton) findViewById(R.id.pickerPlus);

		rev_address.setOnClickListener(this);
		submit_order.setOnClickListener(this);
		btnback.setOnClickListener(this);
		pikerMinus.setOnClickListener(this);
		pickerPlus.setOnClickListener(this);
		rev_address.setOnClickListener(this);
		fx.setOnClickListener(this);
	}

	public void initView() {
		sp = getSharedPreferences("Info", MODE_PRIVATE);
		// sp must be assigned before this start, because Inforunnable reads userId from it.
		new Thread(Inforunnable).start();
	}

	/**
	 * Reloads the details whenever the screen comes back into view, for instance after the Login
	 * screen opened from onClick, so the balance and stock match the current session.
	 */
	@Override
	protected void onRestart() {
		new Thread(Inforunnable).start();
		super.onRestart();
	}

	/**
	 * 初始化 {@link BitmapUtils}
	 */
	private void initBitmapUtils() {
		// 图片加载
		bmpUtils = new BitmapUtils(getApplicationContext(),
				App.cachePath.getPath(), 0.125f, 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			this.finish();
			break;
		// 数量减少
		case R.id.pikerMinus:
			// Decrement, then clamp: from 1, count drops to 0, the toast shows, and count goes
			// back to 1.
			count--;
			if (count < 1) {
				Toast.makeText(Book_Goods.this, "数量不能小于1", Toast.LENGTH_SHORT)
						.show();
				count = 1;
			}
			editCount.setText(count + "");
			break;

		case R.id.pickerPlus:
			count++;
			// Clamp to stock: with store 3 and count 3, a plus click gives 4, then count resets to
			// 3 and the toast shows.
			if (count > store) {
				Utils.myToast("库存量为：" + store + ",购买数量已达上限");
				count = store;
			}
			editCount.setText(count + "");
			break;

		case R.id.manageRecieverInfo:
			// A non-empty userId in preferences is the logged-in test, both here and on submit.
			if (!sp.getString("userId", "").equals("")) {
				Intent intent = new Intent(this, AddressActivity.class);
				intent.putExtra("fromcart", 1);
				// Request code 104 pairs with onActivityResult, which accepts it only together
				// with result code 105.
				startActivityForResult(intent, 104);

			} else {
				Toast.makeText(getApplicationContext(), "请登陆", Toast.LENGTH_SHORT)
						.show();
				Intent login_intent = new Intent();
				login_intent.setClass(Book_Goods.this, Login.class);
				startActivity(login_intent);
			}
			break;
		// 提交订单
		case R.id.submit_order:

			if (!sp.getString("userId", "").equals("")) {
				// The picker keeps count at 1 or more once stock is known, so the count test
				// rejects the 0 left by a plus click before loading.
				if (name.getText().toString().equals("")
						|| phone.getText().toString().equals("")
						|| address.getText().toString().equals("")
						|| count < 1) {
					Toast.makeText(Book_Goods.this, "请输入完整的信息，数量不能小于0",
							Toast.LENGTH_SHORT).show();
				} else {
					if (IsPhone.isMobileNum(phone.getText().toString())) {
						// The leading "0" makes an empty field parse as 0 instead of throwing, so
						// "" gives 0 and "12" gives 12. A value beyond int range counts as -1,
						// which is refused below.
						try {
							goldAcount = Integer.parseInt("0"
									+ edt_goldAcount.getText());
						} catch (NumberFormatException e) {
							goldAcount = -1;
						}
						// The gold used must not exceed either the user's balance or the per-good
						// limit, both loaded by Inforunnable. Before that load both are 0, so only
						// 0 passes, and the order waits for the price from that load.
						if (goldAcount < 0 || goldAcount > userGoldAcount
								|| goldAcount > maxGoldUse) {
							Toast.makeText(Book_Goods.this, "输入的金币数目不正确",
									Toast.LENGTH_SHORT).show();
						} else if (platformPrice == null) {
							Utils.myToast("商品信息未加载，请稍后再试");
						} else {
							// Network work runs off the main thread; handler dismisses this
							// progress dialog when the reply arrives.
							new Thread(runnable).start();
							App.showProgressDialog(this);
						}
					} else {
						Toast.makeText(Book_Goods.this, "手机号不正确",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(getApplicationContext(), "请登陆",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(Book_Goods.this, Login.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Copies the receiver and phone into the editable fields as well, so the submit check sees
		// them filled, and swaps the empty-address layout for the filled one.
		if (requestCode == 104 && resultCode == 105) {
			Bundle data = intent.getExtras();

			address.setText(data.getString("address"));
			receiver.setText(data.getString("receiver"));
			mobilePhone.setText(data.getString("mobilePhone"));

			name.setText(data.getString("receiver"));
			phone.setText(data.getString("mobilePhone"));

			recieverInfo.setVisibility(View.VISIBLE);
			norecieverInfo.setVisibility(View.GONE);
		}
	}

	// 下单
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Builds the order form on a worker thread, posts it to order/goods/order and
				// hands the raw reply to handler.
				String json = "";
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("goodId", goodId));
					params.add(new BasicNameValuePair("muserId", sp.getString(
							"userId", "")));
					// This local count shadows the field and is parsed from the picker's text.
					int count = Integer.parseInt(""
							+ editCount.getText());
					params.add(new BasicNameValuePair("count", count + ""));
					params.add(new BasicNameValuePair("goldCount", goldAcount + ""));
					params.add(new BasicNameValuePair("remarks", ""
							+ edt_remarks.getText()));
					// amount is count times unit price, minus gold divided by exchangeCount, so
					// exchangeCount gold equals one unit of money. With 2 items at 30.0,
					// exchangeCount 100 and 50 gold: 60 - 0.5 gives 59.5.
					params.add(new BasicNameValuePair("amount", count
							* Float.parseFloat(platformPrice) - (float) 1
							/ exchangeCount * goldAcount + ""));

					params.add(new BasicNameValuePair("postName", name.getText()
							.toString().trim()));
					params.add(new BasicNameValuePair("postMobile", phone
							.getText().toString().trim()));

					// The address text is split on single spaces, and parts 0 to 2 become
					// province, city and county; the whole text is sent as postAddr. For "A B C
					// street" the parts are A, B and C.
					String address_resource = "" + address.getText();
					String provence = address_resource.split(" ")[0];
					String city = address_resource.split(" ")[1];
					String county = address_resource.split(" ")[2];

					params.add(new BasicNameValuePair("provence", provence));
					params.add(new BasicNameValuePair("city", city));
					params.add(new BasicNameValuePair("county", county));
					params.add(new BasicNameValuePair("postAddr",
							address_resource));
					params.add(new BasicNameValuePair("token", sp.getString(
							"token", "")));
					HttpClient httpclient = new HttpClient("order/goods/order", params);
					json = httpclient.getHttpJson();

				} catch (ClientProtocolException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				Bundle data = new Bundle();
				// On a network or JSON failure, json is still "", so the handler receives an empty
				// string. new JSONObject("") then throws JSONException, which the handler reports.
				data.putString("value", json.toString());
				msg.setData(data);
				handler.sendMessage(msg);
			}
		};

		/**
		 * Created with the activity on the main thread, so it can touch views. A jmsg code of "0"
		 * means success: obj.id goes to Goods_Pay and this screen closes. Any other code shows
		 * jmsg.message.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String val = msg.getData().getString("value");
				JSONObject json;
				try {
					json = new JSONObject(val);
					JSONObject jmsg = json.getJSONObject("jmsg");
					String jsonString = jmsg.getString("code");
					String message = jmsg.getString("message");
					if (jsonString.equals("0")) {
						JSONObject obj = json.getJSONObject("obj");
						Toast.makeText(Book_Goods.this, "下单成功",
								Toast.LENGTH_SHORT).show();
						Intent payintent = new Intent(Book_Goods.this,
								Goods_Pay.class);
						payintent.putExtra("orderId", obj.getString("id"));
						startActivity(payintent);
						finish();
					}else{
						Toast.makeText(Book_Goods.this, message,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Utils.myToast("网络错误");
				}
				// Runs after success, a server error or a parse failure alike, so the dialog from
				// submit is closed in each of those cases.
				if (App.progressDialog != null)
					App.progressDialog.dismiss();
			}
		};

		/**
		 * Fetches the good's detail for the current user and store key on a worker thread. On
		 * failure it still posts an empty string, which Infohandler fails to parse and only logs.
		 */
		Runnable Inforunnable = new Runnable() {

			@Override
			public void run() {

				String json = "";
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", sp.getString(
							"userId", "")));
					params.add(new BasicNameValuePair("goodsStoreId",
							goodsStoreId));
					HttpClient httpclient = new HttpClient("/goods/detail", params);
					json = httpclient.getHttpJson();

				} catch (ClientProtocolException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("value", json.toString());
				msg.setData(data);
				Infohandler.sendMessage(msg);
			}
		};

		/**
		 * Parses the detail reply. The gold figures sit at the top level and the good's own fields
		 * inside obj. A JSONException stops filling at the failing key, and with no reply at all
		 * platformPrice stays null, so submit is refused.
		 */
		Handler Infohandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String val = msg.getData().getString("value");
				JSONObject json;
				try {
					json = new JSONObject(val);
					JSONObject jmsg = json.getJSONObject("jmsg");
					// Here the code is read as an int, whereas handler compares it as the string
					// "0".
					int code = jmsg.getInt("code");
					String message = jmsg.getString("message");
					if (code == 0) {
						exchangeCount = json.getInt("exchangeCount");
						maxGoldUse = json.getInt("maxGoldUse");
						userGoldAcount = json.getInt("userGoldAcount");
						tv_maxGoldUse.setText(maxGoldUse + "个");
						tv_userGoldAcount.setText(userGoldAcount + "个");
						SharedPreferences.Editor edit = sp.edit();
						// The gold balance is cached in preferences as a string under "goldAcount".
						edit.putString("goldAcount", userGoldAcount + "");
						edit.commit();
						JSONObject obj = json.getJSONObject("obj");
						store = obj.getInt("store");
						goodsName.setText(obj.getString("name"));
						titelname.setText(obj.getString("name"));
						originalPrice.setText("￥"
								+ obj.getString("originalPrice"));
						// The strike-through marks the original price as the crossed-out one
						// beside the platform price.
						originalPrice.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
						tv_platformPrice.setText("￥"
								+ obj.getString("platformPrice"));
						// platformPrice and goodId are the values runnable later sends with the
						// order.
						platformPrice = obj.getString("platformPrice");
						goodId = obj.getString("id");
						bmpUtils.display(personal_background_image,
								obj.getString("logo"),
								new BitmapLoadCallBack<ImageView>() {

									@Override
									public void onLoadCompleted(
											ImageView container, String uri,
											Bitmap source,
											BitmapDisplayConfig config,
											BitmapLoadFrom from) {
										// Scales the loaded image to a fixed 200 by 200 pixels
										// before showing it, whatever the source aspect ratio.
										Bitmap bmp = Bitmap.createScaledBitmap(
												source, 200, 200, true);
										container.setImageBitmap(bmp);
									}

									@Override
									public void onLoadFailed(
											ImageView container, String uri,
											Drawable drawable) {
									}
								});
					} else {
						Toast.makeText(Book_Goods.this, message,
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
}
