/*
 * Tests the hotel search screen: its defaults, the ad pager, the city, date and price pickers, the
 * intent the search sends to the hotel list, and which entries need a login. Its helpers are
 * shared with the other hotel screen tests. day and ymd give dates offset from today, pickDates
 * sets and confirms the start and end date dialog, and pick taps the item that shows a given text.
 * popup returns the latest popup window, started clicks a view and returns the intent it started,
 * and pull drags a pull-to-refresh view with touch events.
 */
package com.cyreza.zhumengapp.acts;

import static com.cyreza.zhumengapp.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.ucenter.Collection;
import com.cyreza.zhumengapp.acts.ucenter.Order_Manage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class HotelActivityTest {

	@Test
	public void searchOpensHotelListWithCityDatesAndPrice() {
		RuntimeEnvironment.getApplication().getSharedPreferences("App", 0).edit() // an earlier answer had no ads
				.putString("aderviting0", "{\"jmsg\":{\"code\":0,\"message\":\"\"},\"obj\":{\"viewItems\":[]}}").commit();
		Activity a = Device.follow(Device.start(HotelActivity.class), 0);
		assertEquals("成都", text(a, R.id.tv_cityName));
		// The check-out default is tomorrow, one night after today.
		assertEquals(day(1).get(Calendar.MONTH) + 1 + "月" + day(1).get(Calendar.DATE) + "日", text(a, R.id.tv_date_out));
		assertEquals("1晚", text(a, R.id.tv_nightNum));
		ViewPager ads = (ViewPager) a.findViewById(R.id.viewPager);
		assertEquals(4, ads.getAdapter().getCount()); // the 2 hotel-page ads and the carousel's two end copies
		// The page aligned with the scroll offset is clicked, and the intent it starts must carry
		// one of the two hotel ads' urls.
		for (int i = 0; i < ads.getChildCount(); i++) {
			if (ads.getChildAt(i).getLeft() == ads.getScrollX()) {
				ads.getChildAt(i).performClick();
			}
		}
		Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(ad.getStringExtra("url"), ad.getStringExtra("url").matches("http://api.stay.example/ad/[34].html"));

		a.findViewById(R.id.rl_cityName).performClick();
		Device.follow(a, 0);
		// The city grid lives in a popup window, so it is found through popup rather than the
		// activity's views.
		pick((AbsListView) popup().findViewById(R.id.gv_city), "重庆");
		assertEquals("重庆", text(a, R.id.tv_cityName));
		a.findViewById(R.id.rl_date).performClick();
		pickDates(a, 2, 4);
		assertEquals(day(2).get(Calendar.MONTH) + 1 + "月" + day(2).get(Calendar.DATE) + "日", text(a, R.id.tv_date_in));
		assertEquals("2晚", text(a, R.id.tv_nightNum));
		a.findViewById(R.id.rl_price).performClick();
		// The price choices appear in a dialog list, unlike the city grid.
		pick((AbsListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog), "￥100-300");
		assertEquals("￥100-300", text(a, R.id.tv_price));
		a.findViewById(R.id.btn_search).performClick();

		Activity list = Device.follow(a, 0);
		Intent sent = list.getIntent();
		// The chosen city is sent as id 4, and both dates carry a time of 23-59-59.
		assertEquals(4, sent.getIntExtra("cityId", 0));
		assertEquals(ymd(2) + "-23-59-59", sent.getStringExtra("sj1"));
		assertEquals(ymd(4) + "-23-59-59", sent.getStringExtra("sj2"));
		assertEquals("2", sent.getStringExtra("nightNum"));
		assertEquals("100", sent.getStringExtra("minPrice"));
		assertEquals("300", sent.getStringExtra("maxPrice"));
		// the 7 of 重庆's 11 hotels from ￥100 to ￥300
		assertEquals(7, ((PullToRefreshListView) list.findViewById(R.id.lv_hotel)).getRefreshableView().getAdapter().getCount() - 2);
	}

	@Test
	public void pastDayAndEmptyStayAreRefused() {
		Activity a = Device.follow(Device.start(HotelActivity.class), 0);
		String in = text(a, R.id.tv_date_in);
		a.findViewById(R.id.rl_date).performClick();
		// A check-in yesterday is refused, and the shown date is left unchanged.
		pickDates(a, -1, 1);
		assertEquals("你选择的时间已过期，请重新选择", ShadowToast.getTextOfLatestToast());
		assertEquals(in, text(a, R.id.tv_date_in));
		assertEquals("", started(a, R.id.btn_search).getStringExtra("sj1")); // the search keeps its dates
		a.findViewById(R.id.rl_date).performClick();
		// The same day in and out is zero nights and is refused; the night count stays at 1.
		pickDates(a, 3, 3);
		assertEquals("晚数不能小于1", ShadowToast.getTextOfLatestToast());
		Intent search = started(a, R.id.btn_search);
		assertEquals("1晚  ", text(a, R.id.tv_nightNum) + " " + search.getStringExtra("sj1") + " " + search.getStringExtra("nightNum"));
	}

	@Test
	public void ordersAndCollectionNeedLoginMapEntriesOpenTheMap() throws Exception {
		Activity a = Device.follow(Device.start(HotelActivity.class), 0);
		// Without a login, orders and collection open Login, while both map entries open the map.
		assertEquals(Login.class.getName(), started(a, R.id.tv_order).getComponent().getClassName());
		assertEquals(Login.class.getName(), started(a, R.id.tv_hotel).getComponent().getClassName());
		assertEquals(HotelMapActivity.class.getName(), started(a, R.id.rl_map).getComponent().getClassName());
		assertEquals(HotelMapActivity.class.getName(), started(a, R.id.ibtn_wz).getComponent().getClassName());
		// Logging in changes where the same buttons lead without reopening the screen.
		Device.login("13800000005", "123456");
		assertEquals(Order_Manage.class.getName(), started(a, R.id.tv_order).getComponent().getClassName());
		a.findViewById(R.id.rl_date).performClick();
		pickDates(a, 1, 2);
		// The collection carries the picked dates: day 1 to day 2 is one night.
		Intent collection = started(a, R.id.tv_hotel);
		assertEquals(Collection.class.getName(), collection.getComponent().getClassName());
		assertEquals(ymd(1) + "-23-59-59", collection.getStringExtra("sj1"));
		assertEquals("1", collection.getStringExtra("nightNum"));
	}

	// ---- helpers, also used by the other hotel screens' tests ----


	/** The activity the view's click starts (not created). */
	static Intent started(Activity a, int id) {
		// getNextStartedActivity removes the intent it returns, so a later call does not see it
		// again; the activity itself is never created.
		a.findViewById(id).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Calendar day(int offset) {
		// getInstance keeps the current time of day, so callers that need midnight zero it
		// themselves.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return c;
	}

	/** e.g. 2026-1-5 for the day offset days from today */
	static String ymd(int offset) {
		Calendar c = day(offset);
		// Calendar months count from 0, hence the +1; there is no zero padding, so a single-digit
		// month or day stays one digit.
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE);
	}

	/** Sets the shown date pair dialog to the days offset from today and confirms it. */
	static void pickDates(Activity a, int in, int out) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// DatePicker takes a 0-based month, as Calendar.MONTH gives, so the value passes
		// unchanged.
		Calendar c = day(in);
		((DatePicker) dialog.findViewById(R.id.datePickerStart)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		c = day(out);
		((DatePicker) dialog.findViewById(R.id.datePickerEnd)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		// After the positive button, Device.follow is run on the activity before the caller reads
		// the result.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.follow(a, 0);
	}

	/** Taps the item of the list or grid that shows the text. */
	static void pick(AbsListView list, String text) {
		// Idling lets the list lay out its children; each child must be a TextView or the cast
		// fails, and a text that is not found fails with AssertionError.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) {
				list.performItemClick(list.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError("no " + text);
	}

	/** The content of the popup window shown last. */
	static View popup() {
		// mViews is WindowManagerGlobal's private list of root views, read by reflection; the last
		// one added is the newest popup.
		List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		return views.get(views.size() - 1);
	}

	/** Drags the pull-to-refresh list down from its top or up from its bottom, as a finger does. */
	static void pull(View v, boolean down) {
		long t = android.os.SystemClock.uptimeMillis();
		// The drag starts 50 px inside the top edge for a pull down, or 50 px above the bottom for
		// a pull up.
		float x = v.getWidth() / 2f, y = down ? 50 : v.getHeight() - 50;
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 40 px each: for example, a pull up on an 800 px view starts at 750 and
		// reaches 350.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + (down ? 40 : -40) * i, 0));
		}
		// The release lands 400 px from the start, 200 ms after touch down.
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y + (down ? 400 : -400), 0));
	}
}
