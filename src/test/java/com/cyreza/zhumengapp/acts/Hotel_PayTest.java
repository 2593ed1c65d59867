/*
 * Tests the hotel payment screen against the backend reached through the app's HttpClient.
 * payNewOrder logs in, places an order over HTTP and starts Hotel_Pay with that order's sn and
 * orderId. call() first adds the token stored in the "Info" preferences, so it only acts for a
 * user after Device.login. The Alipay and WeChat answers come from the test fields
 * PayTask.testResult and WXAPIFactory.testErrCode, which @After sets back to null. status() reads
 * the order's status name back from the server, so the test can show that an unpaid answer leaves
 * the order 待支付.
 */
package com.cyreza.zhumengapp.acts;

import static com.cyreza.zhumengapp.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.ucenter.HotelList_detail;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class Hotel_PayTest {

	@After
	public void unpaidAgain() {
		PayTask.testResult = null;
		WXAPIFactory.testErrCode = null;
	}

	private static String call(String path, String... kv) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).getString("token", "")));
		// kv is read in key, value pairs; an odd count makes kv[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) {
			params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		return new HttpClient(path, params).getHttpJson();
	}

	/** The logged-in user's newest hotel order, as the server lists it. */
	static JSONObject lastOrder() throws Exception {
		// The order is the first entry of obj.viewItems in the list answer.
		return new JSONObject(call("user/order/hotel/list")).getJSONObject("obj").getJSONArray("viewItems").getJSONObject(0);
	}

	/** Logs in as the user who books rooms in 重庆, places a room of 朝天门酒店 for two nights as Book_Room does, and opens its payment. */
	private static Activity payNewOrder() throws Exception {
		Device.login("13800000005", "123456");
		// The order is for room 1021 of hotel 102, one room for two nights, and its obj carries
		// the sn and orderId the pay screen needs.
		JSONObject order = new JSONObject(call("order/hotel/placeOrder", "checkinTime", "2030-2-1 00:00:00", "leaveTime",
				"2030-2-3 00:00:01", "checkinName", "赵六", "checkinPhone", "13900000005", "remarks", "", "reservationNum", "1",
				"nightNum", "2", "roomId", "1021", "hotelId", "102")).getJSONObject("obj");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Hotel_Pay.class).putExtra("sn", order.getString("sn"))
				.putExtra("orderId", order.getString("orderId"));
		// The screen gets 1000 ms to load and show the order's details.
		return Device.follow(Device.start(intent), 1000);
	}

	private static String status(Activity pay) throws Exception {
		return new JSONObject(call("user/order/hotel/detail", "orderId", pay.getIntent().getStringExtra("orderId")))
				.getJSONObject("obj").getString("statusName");
	}

	@Test
	public void alipayAndWechatAnswerUnpaidAndTheScreenSaysSo() throws Exception {
		Activity a = payNewOrder();
		assertEquals("朝天门酒店 重庆市朝天门2号 ￥300 2晚 1间 联系人：赵六", text(a, R.id.hotelName) + " " + text(a, R.id.typeName)
				+ " " + text(a, R.id.oriAmount) + " " + text(a, R.id.nightNum) + " " + text(a, R.id.count) + " "
				+ text(a, R.id.checkinName));
		// Only the label prefix and the year are checked in the check-in text.
		assertTrue(text(a, R.id.checkIn), text(a, R.id.checkIn).startsWith("住店时间：") && text(a, R.id.checkIn).contains("2030"));
		a.findViewById(R.id.pay_now_hotel).performClick();
		// Paying before choosing a method only shows a toast.
		assertEquals("请选择支付方式~~", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.personal_zfb_layout).performClick();
		a.findViewById(R.id.pay_now_hotel).performClick();
		Device.follow(a, 1000);
		// With no test result set, the Alipay answer is reported as a user cancel.
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.personal_wx_layout).performClick();
		// Choosing WeChat unchecks the Alipay box, so only one method is selected at a time.
		assertFalse(((CheckBox) a.findViewById(R.id.zfbpay)).isChecked());
		a.findViewById(R.id.pay_now_hotel).performClick();
		Device.follow(a, 1000);
		// WeChat counts as missing until a package named com.tencent.mm is installed in the shadow
		// package manager.
		assertEquals("您未安装微信，请确认！", ShadowToast.getTextOfLatestToast());
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
		a.findViewById(R.id.pay_now_hotel).performClick();
		Device.follow(a, 1000); // WeChat's answer comes back through the pay result screen's broadcast
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		assertEquals("待支付", status(a));
		// another app's broadcast of the pay result action does not reach the screen
		a.sendBroadcast(new Intent("com.cyreza.zhumengapp.pay.weixin.notify").putExtra("error_code_key", 0));
		Device.follow(a, 0);
		// The broadcast from outside must not produce the success dialog.
		assertFalse(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).equals("您已支付成功！"));
	}

	@Test
	public void paidAnswersShowSuccessAndOpenTheOrder() throws Exception {
		Activity a = payNewOrder();
		a.findViewById(R.id.personal_zfb_layout).performClick();
		// A result status of 8000 is shown as pending confirmation, not as success.
		PayTask.testResult = "resultStatus={8000};memo={};result={}";
		a.findViewById(R.id.pay_now_hotel).performClick();
		Device.follow(a, 1000);
		assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
		// Status 9000 brings the success dialog. It is dismissed so that the WeChat run can raise
		// its own dialog.
		PayTask.testResult = "resultStatus={9000};memo={};result={}";
		a.findViewById(R.id.pay_now_hotel).performClick();
		Device.follow(a, 1000);
		AlertDialog paid = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您已支付成功！", shadowOf(paid).getMessage());
		paid.dismiss();

		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
		// An error code of 0 from WeChat is treated as paid.
		WXAPIFactory.testErrCode = 0;
		a.findViewById(R.id.personal_wx_layout).performClick();
		a.findViewById(R.id.pay_now_hotel).performClick();
		Device.follow(a, 1000);
		paid = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您已支付成功！", shadowOf(paid).getMessage());
		// Confirming the success dialog opens the order detail for the same orderId and finishes
		// the pay screen. Idling the looper lets that click's work run first.
		paid.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HotelList_detail.class.getName(), detail.getComponent().getClassName());
		assertEquals(a.getIntent().getStringExtra("orderId"), detail.getStringExtra("orderId"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void payLaterAsksThenLeaves() throws Exception {
		Activity a = payNewOrder();
		a.findViewById(R.id.pay_after).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您的订单还未支付，15分钟后订单将自动取消，是否确认退出？", shadowOf(ask).getMessage());
		// The negative button keeps the pay screen open.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.isFinishing());
		// The back key raises the same question, and this time the positive button leaves with a
		// toast while the order stays unpaid on the server.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您选择了暂不支付，查看订单详情可继续支付", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals("待支付", status(a));
	}
}
