/*
 * Tests the room booking screen reached from a hotel's room list. It covers photos, the hotel and
 * room labels, stay dates and nights, the count picker with its per-order and stock limits, the
 * form checks, and the order that opens Hotel_Pay. book reuses Room_HotelTest.open for hotel 101
 * and taps a room row, while one test opens hotel 102 without dates instead. Ordered ids and times
 * are compared with Hotel_PayTest.lastOrder, and refusals are read from the latest toast.
 */
package com.cyreza.zhumengapp.acts;

import static com.cyreza.zhumengapp.acts.HotelActivityTest.day;
import static com.cyreza.zhumengapp.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class Book_RoomTest {

	/** Opens 解放碑酒店 for 2030-1-10 to 1-12 and taps its room in the row (1: 标准间, 2: 大床房, 3: 套房). */
	static Activity book(int row) {
		Activity hotel = Room_HotelTest.open("101");
		ListView rooms = ((PullToRefreshListView) hotel.findViewById(R.id.roomlist)).getRefreshableView();
		// Row numbers are list positions with the pull header at 0, so row 1 is the first room.
		rooms.performItemClick(rooms.getChildAt(row), row, row);
		return Device.follow(hotel, 1000);
	}

	@Test
	public void goodOrderOpensPayWithItsSnAndId() throws Exception {
		Device.login("13800000005", "123456");
		Activity a = book(1);
		ViewGroup photos = (ViewGroup) a.findViewById(R.id.vp_roomPhoto);
		// The photo pager holds one page per photo, each labelled with its position and the total.
		assertEquals(2, photos.getChildCount());
		assertEquals("1/2", ((TextView) photos.getChildAt(0).findViewById(R.id.tv_item)).getText().toString());
		assertEquals("解放碑酒店 标准间 ￥260", text(a, R.id.hotelname) + " " + text(a, R.id.typeName) + " " + text(a, R.id.price));
		assertEquals("2030 1-10 星期四 2030 1-12 星期六 2晚", text(a, R.id.year_month) + " " + text(a, R.id.date) + " "
				+ text(a, R.id.xingqi) + " " + text(a, R.id.year_month1) + " " + text(a, R.id.date1) + " "
				+ text(a, R.id.xingqi1) + " " + text(a, R.id.pick_num));
		// Two clicks from 1: the first reaches 2, and the second hits the room's per-order limit
		// of 2, so the count stays 2.
		a.findViewById(R.id.pickerPlus).performClick();
		a.findViewById(R.id.pickerPlus).performClick();
		assertEquals("此房间一次性限订（2）单，您的预订数已达上限", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(a, R.id.editCount));
		((EditText) a.findViewById(R.id.name)).setText("王五");
		((EditText) a.findViewById(R.id.phone)).setText("13900000005");
		((EditText) a.findViewById(R.id.edt_otherinfo)).setText("无烟房");
		a.findViewById(R.id.submit_order).performClick();

		Activity pay = Device.follow(a, 1000);
		assertEquals(Hotel_Pay.class, pay.getClass());
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
		// The pay screen gets the order's id and sn as extras, and both must match the latest
		// order.
		assertEquals(pay.getIntent().getStringExtra("orderId"), Hotel_PayTest.lastOrder().getString("id"));
		assertEquals(pay.getIntent().getStringExtra("sn"), Hotel_PayTest.lastOrder().getString("sn"));
		// Worked amount: ￥260 a night × 2 nights × 2 rooms = ￥1040.
		assertEquals("解放碑酒店 ￥1040 2晚 2间 联系人：王五 手机号：13900000005 备注：无烟房", text(pay, R.id.hotelName) + " "
				+ text(pay, R.id.oriAmount) + " " + text(pay, R.id.nightNum) + " " + text(pay, R.id.count) + " "
				+ text(pay, R.id.checkinName) + " " + text(pay, R.id.checkinPhone) + " " + text(pay, R.id.tv_remarks));
	}

	@Test
	public void withoutDatesTodayToTomorrowIsBooked() throws Exception {
		Device.login("13800000005", "123456");
		Intent search = new Intent(RuntimeEnvironment.getApplication(), Room_Hotel.class).putExtra("hotelId", "102");
		Activity hotel = Device.follow(Device.start(search), 1000);
		ListView rooms = ((PullToRefreshListView) hotel.findViewById(R.id.roomlist)).getRefreshableView();
		rooms.performItemClick(rooms.getChildAt(1), 1, 1);
		Activity a = Device.follow(hotel, 1000);
		// With no dates passed, check-out defaults to tomorrow and the stay to one night.
		Calendar out = day(1);
		assertEquals(out.get(Calendar.YEAR) + " " + (out.get(Calendar.MONTH) + 1) + "-" + out.get(Calendar.DATE) + " 1晚",
				text(a, R.id.year_month1) + " " + text(a, R.id.date1) + " " + text(a, R.id.pick_num));
		((EditText) a.findViewById(R.id.name)).setText("赵六");
		((EditText) a.findViewById(R.id.phone)).setText("13900000005");
		a.findViewById(R.id.submit_order).performClick();
		assertEquals(Hotel_Pay.class, Device.follow(a, 1000).getClass());
		Calendar in = day(0);
		// Hour, minute and second are zeroed here and the milliseconds next, which gives local
		// midnight today.
		in.set(in.get(Calendar.YEAR), in.get(Calendar.MONTH), in.get(Calendar.DATE), 0, 0, 0);
		in.set(Calendar.MILLISECOND, 0);
		JSONObject order = Hotel_PayTest.lastOrder();
		assertEquals(in.getTimeInMillis(), order.getLong("startTime"));
		in.add(Calendar.DATE, 1);
		// The stored end time is midnight tomorrow plus one second, and both times are compared to
		// the exact millisecond.
		assertEquals(in.getTimeInMillis() + 1000, order.getLong("endTime"));
	}

	@Test
	public void countDatesNameAndPhoneAreChecked() throws Exception {
		Device.login("13800000005", "123456");
		Activity a = book(2); // 2 rooms left, no per-order limit
		a.findViewById(R.id.pikerMinus).performClick();
		assertEquals("数量不能小于1", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(a, R.id.editCount));
		// This room has no per-order limit, so the stock of 2 stops the count, and the message
		// differs from the one in the first test.
		a.findViewById(R.id.pickerPlus).performClick();
		a.findViewById(R.id.pickerPlus).performClick();
		assertEquals("房间剩余数：2间，您的预订数已达上限", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(a, R.id.editCount));

		a.findViewById(R.id.datepick).performClick();
		// Days 3 to 6 from today give 3 nights.
		HotelActivityTest.pickDates(a, 3, 6);
		Calendar in = day(3);
		assertEquals(in.get(Calendar.YEAR) + "-" + (in.get(Calendar.MONTH) + 1) + " " + in.get(Calendar.DATE) + " 3晚",
				text(a, R.id.year_month) + " " + text(a, R.id.date) + " " + text(a, R.id.pick_num));
		a.findViewById(R.id.datepick).performClick();
		// A check-in two days ago is refused.
		HotelActivityTest.pickDates(a, -2, 1);
		assertEquals("你选择的时间已过期，请重新选择", ShadowToast.getTextOfLatestToast());

		// Name and phone are still empty.
		a.findViewById(R.id.submit_order).performClick();
		assertEquals("请输入完整信息,并确保数量均不小于1", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.name)).setText("王五");
		((EditText) a.findViewById(R.id.phone)).setText("1390000");
		// A seven-digit phone passes the completeness check but fails the number check.
		a.findViewById(R.id.submit_order).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void soldOutRoomAndLoggedOutUserAreRefused() {
		Activity soldOut = book(3);
		View submit = soldOut.findViewById(R.id.submit_order);
		// The sold-out room's submit button is unclickable and greyed, so no click is tried on it.
		assertFalse(submit.isClickable());
		assertEquals(R.drawable.unclick_rounded_btn, shadowOf(submit.getBackground()).getCreatedFromResId());
		Activity a = book(1);
		// The first room can be ordered, but no user is logged in.
		a.findViewById(R.id.submit_order).performClick();
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		assertEquals(Login.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
