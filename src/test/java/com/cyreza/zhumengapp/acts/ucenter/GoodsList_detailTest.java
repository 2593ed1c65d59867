/*
 * Tests the goods order detail screen against the seeded backend. Each test looks up a fresh order
 * id by status with order(), opens the screen with open(), and checks the texts and which of the
 * four action buttons show. It then taps one, confirms its dialog, and waits until the screen
 * finishes. Finally it reads the order back with call() to see that the server changed it. Every
 * test logs in first, so the screen and call() send the same user's token.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.USER;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.await;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.call;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.cleartext;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.open;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.order;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.shown;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.shownOf;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.started;
import static com.cyreza.zhumengapp.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.Goods_Pay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class GoodsList_detailTest {
	/**
	 * The order here fixes the order of names in shownOf's answer, so the expected strings below,
	 * such as "btngoodsdele pay_now", follow this array.
	 */
	private static final int[] BUTTONS = { R.id.btngoodscomf, R.id.btngoodsdele, R.id.pay_now, R.id.btn_refund };

	@Before
	public void login() throws Exception {
		Device.login(USER, "123456");
	}

	@After
	public void plainHttp() {
		// Runs after each test, even a failed one, so the http proxy set by cleartext(false) in
		// the refund test never leaks into the next test.
		cleartext(true);
	}

	@Test
	public void aDeliveredOrderShowsItsExpressAndConfirmingReceiptChangesIt() throws Exception {
		// Takes the first listed order whose "status" is "8". If none is left in the seeded data,
		// order() throws an AssertionError.
		String id = order("goods", "status", "8");
		Activity a = open(GoodsList_detail.class, id);
		assertEquals("配送中", text(a, R.id.status));
		assertEquals("熊猫纪念杯", text(a, R.id.goodsName));
		// Only a prefix is checked, so text after the payable amount does not matter. Price 20
		// times count 1 gives 20.
		assertTrue(text(a, R.id.pri_coun).startsWith("￥20x1=20\n需支付：￥20"));
		assertEquals("李明", text(a, R.id.userName));
		assertEquals("四川省 成都市 武侯区 桐梓林路7号", text(a, R.id.address));
		assertEquals("圆通速递\nYT7000000005", text(a, R.id.tv_express));
		assertEquals("btngoodscomf", shownOf(a, BUTTONS));
		a.findViewById(R.id.btngoodscomf).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The confirm request answers asynchronously, so time is let pass until the screen
		// finishes instead of checking at once.
		await(a, a::isFinishing);
		assertEquals("确认完成", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// Read back from the server: confirming receipt moved this order from status 8 to 7.
		assertEquals(7, call("user/order/goods/detail", "orderId", id).getJSONObject("order").getInt("status"));
	}

	@Test
	public void anUnpaidOrderCanBePaidOrCancelled() throws Exception {
		String id = order("goods", "status", "6");
		Activity a = open(GoodsList_detail.class, id);
		assertEquals("btngoodsdele pay_now", shownOf(a, BUTTONS));
		a.findViewById(R.id.pay_now).performClick();
		// Paying only hands over to the pay screen with the order id and closes this one. The
		// order keeps its status, so the same id can be reopened below to test cancelling.
		Intent pay = started();
		assertEquals(Goods_Pay.class.getName(), pay.getComponent().getClassName());
		assertEquals(id, pay.getStringExtra("orderId"));
		assertTrue(a.isFinishing());

		a = open(GoodsList_detail.class, id);
		a.findViewById(R.id.btngoodsdele).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(a, a::isFinishing);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals("已取消", call("user/order/goods/detail", "orderId", id).getJSONObject("order").getString("statusName"));
	}

	@Test
	public void anAfterSalesRefundNeedsAReasonThenShowsItsState() throws Exception {
		// Plain http now goes to an unresolvable proxy, so the refund flow below only gets through
		// if it reaches the backend over https.
		cleartext(false);
		// A count of 2 lets one item be refunded while one stays.
		String id = order("goods", "status", "9", "count", "2");
		Activity a = open(GoodsList_detail.class, id);
		assertEquals("btn_refund", shownOf(a, BUTTONS));
		assertFalse(shown(a, R.id.tv_refund));
		a.findViewById(R.id.btn_refund).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.edt_backcount)).setText("1");
		// Submitting with a count but no reason only shows the toast and sends nothing.
		dialog.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入退款理由！", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.edt_backgoods)).setText("买多了一个");
		dialog.findViewById(R.id.btn_submit).performClick();
		await(a, a::isFinishing);
		assertEquals("申请售后成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// After the application the server's aftermarket record has auditStatus 12.
		assertEquals(12, call("user/order/goods/getRefundDataByOrderId", "orderId", id).getJSONObject("goodsAftermarket")
				.getInt("auditStatus"));

		a = open(GoodsList_detail.class, id);
		// Reopening shows the pending state, and none of the four buttons stays visible.
		assertEquals("申请售后中", text(a, R.id.tv_refund));
		assertEquals("", shownOf(a, BUTTONS));
	}
}
