/*
 * Tests the hotel order detail screen against the seeded backend, one order status per test. Each
 * test finds an order id by status (and by roomStatus or nightNum where several match), opens the
 * screen, and compares the shown texts and action buttons. It then taps an action and checks the
 * started screen, the toast and the state the server reports through call(). refundOffered
 * bypasses the network: it feeds an edited order straight to the screen's handler, so the refund
 * rule can be tested on chosen dates.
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

import java.text.SimpleDateFormat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.widget.EditText;

import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.Hotel_Pay;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class HotelList_detailTest {
	/**
	 * Names in shownOf's answer follow this array's order, e.g. "btn_evaluate btn_backmoney".
	 */
	private static final int[] BUTTONS = { R.id.pay_now, R.id.cancel_order, R.id.delete_order, R.id.btn_evaluate,
			R.id.btn_backmoney, R.id.btn_seeevaluate };

	@Before
	public void login() throws Exception {
		Device.login(USER, "123456");
	}

	@After
	public void plainHttp() {
		// Restores plain http after every test, because the refund test turns it off.
		cleartext(true);
	}

	@Test
	public void anUnpaidOrderShowsItsDetailsAndPayOpensHotelPay() throws Exception {
		String id = order("hotel", "status", "1");
		Activity a = open(HotelList_detail.class, id);
		assertEquals("待支付", text(a, R.id.status));
		assertEquals("青城小筑", text(a, R.id.hotelName));
		assertEquals("￥200", text(a, R.id.oriAmount));
		assertEquals("2晚", text(a, R.id.nightNum));
		assertEquals("联系人：订单用户", text(a, R.id.checkinName));
		assertEquals("pay_now", shownOf(a, BUTTONS));
		a.findViewById(R.id.pay_now).performClick();
		Intent pay = started();
		assertEquals(Hotel_Pay.class.getName(), pay.getComponent().getClassName());
		assertEquals(id, pay.getStringExtra("orderId"));
		// The pay screen also gets the order's "sn", compared here with the server's detail
		// answer.
		assertEquals(call("user/order/hotel/detail", "orderId", id).getString("sn"), pay.getStringExtra("sn"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void cancelAfterConfirmingAsksTheHotel() throws Exception {
		// roomStatus "1" picks the waiting order whose room the hotel has confirmed, shown as
		// "有房".
		String id = order("hotel", "status", "2", "roomStatus", "1");
		Activity a = open(HotelList_detail.class, id);
		assertEquals("有房", text(a, R.id.tv_roomStatus));
		assertEquals("cancel_order", shownOf(a, BUTTONS));
		a.findViewById(R.id.cancel_order).performClick();
		// Declining the dialog must send nothing. After 300 ms the server still reports the order
		// as waiting for check-in.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.follow(a, 300);
		assertEquals("待入住", call("user/order/hotel/detail", "orderId", id).getString("statusName"));
		a.findViewById(R.id.cancel_order).performClick();
		// The second tap confirms, which only requests cancellation; the order moves to an
		// under-review state, not to cancelled.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(a, a::isFinishing);
		assertEquals("申请取消订单成功，请等待后台审核", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals("取消审核中", call("user/order/hotel/detail", "orderId", id).getString("statusName"));
	}

	@Test
	public void deleteRemovesACompletedOrder() throws Exception {
		// Status 8 offers delete as its only action.
		String id = order("hotel", "status", "8");
		Activity a = open(HotelList_detail.class, id);
		assertEquals("delete_order", shownOf(a, BUTTONS));
		a.findViewById(R.id.delete_order).performClick();
		await(a, a::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// The trailing comma keeps a longer id that starts with the same digits (e.g. 123 for 12)
		// from counting as a match.
		assertFalse(call("user/order/hotel/list").toString().contains("\"id\":" + id + ","));
	}

	@Test
	public void aRefundNeedsAReasonThenShowsAsApplied() throws Exception {
		// With plain http cut off, the refund request only gets through over https.
		cleartext(false);
		// nightNum "3" picks one of several status-4 orders in the seed.
		String id = order("hotel", "status", "4", "nightNum", "3");
		Activity a = open(HotelList_detail.class, id);
		assertEquals("btn_evaluate btn_backmoney", shownOf(a, BUTTONS));
		assertFalse(shown(a, R.id.tv_refund));
		a.findViewById(R.id.btn_backmoney).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入退款理由！", ShadowToast.getTextOfLatestToast());
		// The empty reason keeps the dialog open, so the same dialog can be filled in and
		// submitted again.
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.edt_backmoney)).setText("行程有变，提前退房");
		dialog.findViewById(R.id.btn_submit).performClick();
		await(a, a::isFinishing);
		assertEquals("申请退款成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// The server's refund record reports refundStatus -1 after the application.
		assertEquals(-1, call("user/order/hotel/getRefundByOrderId", "orderId", id).getInt("refundStatus"));

		a = open(HotelList_detail.class, id);
		assertEquals("申请退款中", text(a, R.id.tv_refund));
		// Once a refund is pending, the refund button goes and the evaluate button stays.
		assertEquals("btn_evaluate", shownOf(a, BUTTONS));
	}

	@Test
	public void evaluateAndRepliesOpenTheirScreensWithTheOrder() throws Exception {
		String id = order("hotel", "status", "4", "nightNum", "3");
		Activity a = open(HotelList_detail.class, id);
		a.findViewById(R.id.btn_evaluate).performClick();
		Intent next = started();
		assertEquals(Evaluate.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getStringExtra("orderId"));

		id = order("hotel", "status", "7", "nightNum", "2");
		a = open(HotelList_detail.class, id);
		// Only containment is checked, so other buttons this status may show do not matter here.
		assertTrue(shownOf(a, BUTTONS).contains("btn_seeevaluate"));
		a.findViewById(R.id.btn_seeevaluate).performClick();
		next = started();
		assertEquals(ReplyListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getStringExtra("orderId"));
	}

	@Test
	public void aWaitingOrderShowsTheHotelsAnswerOnItsRoom() throws Exception {
		// roomStatus -1 (no room) shows a prompt to cancel as the status. roomStatus 0 below shows
		// that the hotel has yet to confirm.
		Activity a = open(HotelList_detail.class, order("hotel", "status", "2", "roomStatus", "-1"));
		assertEquals("请申请取消", text(a, R.id.status));
		assertEquals("无房", text(a, R.id.tv_roomStatus));
		a = open(HotelList_detail.class, order("hotel", "status", "2", "roomStatus", "0"));
		assertEquals("等待酒店方确认", text(a, R.id.status));
		assertEquals("cancel_order", shownOf(a, BUTTONS));
	}

	/** the refund button of an evaluated order whose guest left at the given time, the checkout being at the other */
	private static boolean refundOffered(HotelList_detail a, JSONObject order, String left, String checkout) throws Exception {
		// Parsed in the default time zone; both dates use the same zone, so only their order
		// matters.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Changes the caller's JSONObject in place, so a second call overwrites both times of the
		// first.
		order.put("receiptTime", day.parse(left).getTime()).put("endTime", day.parse(checkout).getTime());
		// Builds the answer in the shape the handler reads: a "value" string holding "jmsg" with
		// code 0 and the order as "obj".
		Message m = new Message();
		m.getData().putString("value", new JSONObject().put("jmsg", new JSONObject().put("code", 0).put("message", ""))
				.put("obj", order).toString());
		// Called on the test thread, so the screen redraws from this order at once, with no
		// request and no waiting.
		a.handler.handleMessage(m);
		// The answer is whether the refund button is visible after that redraw.
		return shown(a, R.id.btn_backmoney);
	}

	@Test
	public void theRefundIsOfferedByTheWholeDateAcrossAMonthEnd() throws Exception {
		String id = order("hotel", "status", "7", "nightNum", "2");
		HotelList_detail a = (HotelList_detail) open(HotelList_detail.class, id);
		// The real order is used as the base, so every other field the handler reads is present.
		JSONObject order = call("user/order/hotel/detail", "orderId", id);
		// Left Feb 27, checkout Mar 2 gives offered; left Apr 2, checkout Mar 30 gives not
		// offered. Comparing day-of-month alone (27 vs 2, 2 vs 30) would give the opposite result
		// in both cases.
		assertTrue(refundOffered(a, order, "2026-02-27 11:00", "2026-03-02 12:00"));
		assertFalse(refundOffered(a, order, "2026-04-02 11:00", "2026-03-30 12:00"));
	}
}
