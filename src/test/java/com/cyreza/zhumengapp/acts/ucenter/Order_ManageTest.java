/*
 * Holds the helpers the other ucenter tests import, plus tests of the order list screen. call()
 * posts to the backend with the token stored in the "Info" preferences. order() scans a list
 * answer for a matching order id, and open() starts a screen with that id and lets it load.
 * await() lets time pass until a condition holds, and cleartext() cuts plain http off or restores
 * it. pull(), rows(), tap() and cell() work on pull-to-refresh lists whose adapter has one extra
 * entry before the rows and one after. That is why positions are shifted by 1 and counts reduced
 * by 2.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class Order_ManageTest {
	/** seeded users: one with orders of every status and a collection, one with neither */
	static final String USER = "13800000007", EMPTY = "13800000070";

	/** Posts to the backend as the app does, with the stored token; returns the answer's "obj". */
	static JSONObject call(String path, String... params) throws Exception {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		// The token is read afresh on each call, so a test that overwrites or clears it in the
		// preferences changes what the next call sends.
		p.add(new BasicNameValuePair("token", RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0)
				.getString("token", "")));
		// Params come as name, value pairs, e.g. ("orderId", id). An odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < params.length; i += 2) {
			p.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		// optJSONObject gives null when the answer has no "obj" object, so callers that chain
		// getters on it get a NullPointerException.
		return new JSONObject(new HttpClient(path, p).getHttpJson()).optJSONObject("obj");
	}

	/** The id of the user's newest "hotel" or "goods" order whose fields have the given values. */
	static String order(String kind, String... fields) throws Exception {
		JSONArray all = call("user/order/" + kind + "/list").getJSONArray("viewItems");
		// The labeled continue moves to the next order at the first field that differs. With no
		// fields given, the first listed order matches.
		next: for (int i = 0; i < all.length(); i++) {
			for (int k = 0; k < fields.length; k += 2) {
				if (!all.getJSONObject(i).getString(fields[k]).equals(fields[k + 1])) {
					continue next;
				}
			}
			// List order decides which of several matching orders is returned, so tests add fields
			// such as nightNum to pin one down.
			return all.getJSONObject(i).getString("id");
		}
		throw new AssertionError("no " + kind + " order");
	}

	static Activity open(Class<? extends Activity> cls, String orderId) {
		// The 1000 ms let the screen's load finish. The activity returned is whichever one
		// follow() ends on, which can be another screen the first one moved to.
		return Device.follow(Device.start(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("orderId", orderId)), 1000);
	}

	/** Lets time pass until the condition holds, for at most about 10 s. */
	static Activity await(Activity a, Callable<Boolean> done) throws Exception {
		// The condition is checked before each round, so no time passes if it already holds. After
		// 40 rounds the loop stops without failing, leaving the assertion to the caller.
		for (int i = 0; i < 40 && !done.call(); i++) {
			// The activity is replaced each round, because following time can move to another
			// screen.
			a = Device.follow(a, 0);
		}
		return a;
	}

	/** Off: plain http goes to a proxy that does not exist, so only https reaches the backend. */
	static void cleartext(boolean on) {
		// http.proxyHost applies to http only, not https, and the .invalid domain never resolves,
		// so every plain http request fails while it is set.
		if (on) System.clearProperty("http.proxyHost"); else System.setProperty("http.proxyHost", "proxy.invalid");
	}

	static Intent started() {
		// Takes the intent off the queue of started activities, so each started screen is seen
		// once. With none queued it gives null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}


	static boolean shown(Activity a, int id) {
		// isShown is false if the view or any ancestor is hidden, so a view inside a hidden list
		// counts as not shown.
		return a.findViewById(id).isShown();
	}

	/** the id names of those of the views that are shown */
	static String shownOf(Activity a, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids) {
			if (shown(a, id)) {
				// Names follow the order of ids, joined by single spaces; trim drops the last
				// space, and no shown view gives "".
				b.append(a.getResources().getResourceEntryName(id)).append(' ');
			}
		}
		return b.toString().trim();
	}

	/** Scrolls the list to its end (or start) and drags it up (or down) as a finger does, then lets the load finish. */
	static void pull(PullToRefreshListView v, boolean up) throws Exception {
		// Lets pending work run first, so the list holds its loaded rows before scrolling.
		Device.follow((Activity) v.getContext(), 0);
		ListView list = v.getRefreshableView();
		// With the extra entry at 0 and one at the end, count - 2 is the last real row and 1 the
		// first, putting the list at its end for a pull up and at its start for a pull down.
		list.setSelection(up ? list.getCount() - 2 : 1);
		// Re-measuring and laying out at the current size makes the new selection take effect
		// before the drag starts.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// The drag starts mid-view and moves 40 px per step, upward (negative) for a pull up: 10
		// steps give 400 px.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f, d = up ? -40 : 40;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Moves come 10 ms apart and the release at 200 ms at the last point, like a real
			// finger.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + d * i, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + d * 10, 0));
		// The load started by the release answers asynchronously, so time is let pass until the
		// list stops refreshing.
		await((Activity) v.getContext(), () -> !v.isRefreshing());
	}

	static int rows(Activity a, int id) {
		// Subtracts the adapter's extra entry before and after the rows, e.g. 12 entries mean 10
		// rows.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView().getAdapter().getCount() - 2;
	}

	/** Taps the list's row at the position (0 is the first row) and returns the row. */
	static View tap(Activity a, int id, int position) {
		ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		// getView with no recycled view builds a fresh row, whose tag the caller compares with the
		// started intent's order id.
		View row = list.getAdapter().getView(position + 1, null, list);
		// Both position and id are shifted by 1 past the leading extra entry, so position 0 taps
		// the first real row.
		list.performItemClick(row, position + 1, position + 1);
		return row;
	}

	/** The text of a view in the list's row at the position. */
	static String cell(Activity a, int list, int position, int id) {
		ListView l = ((PullToRefreshListView) a.findViewById(list)).getRefreshableView();
		// Builds a fresh row view, so the text comes from the adapter's data even when the row is
		// off screen.
		return ((TextView) l.getAdapter().getView(position + 1, null, l).findViewById(id)).getText().toString();
	}

	@Test
	public void listsHotelOrdersAndGoodsOrdersByStatusAndOpensTheirDetails() throws Exception {
		Device.login(USER, "123456");
		Activity a = Device.follow(Device.start(Order_Manage.class), 1000);
		// The first page holds 10 hotel rows.
		assertEquals(10, rows(a, R.id.hotel_orderlist));
		assertEquals("青城小筑", cell(a, R.id.hotel_orderlist, 0, R.id.hotelName));
		View row = tap(a, R.id.hotel_orderlist, 0);
		Intent detail = started();
		assertEquals(HotelList_detail.class.getName(), detail.getComponent().getClassName());
		// With no filter, order() gives the first listed hotel order, which must be the first row.
		assertEquals(order("hotel"), detail.getStringExtra("orderId"));
		assertEquals(row.getTag(), detail.getStringExtra("orderId"));

		a.findViewById(R.id.btngoodslist).performClick();
		assertTrue(shown(a, R.id.goods_orderlist01) && !shown(a, R.id.hotel_orderlist));
		int[] lists = { R.id.goods_orderlist01, R.id.goods_orderlist02, R.id.goods_orderlist03 };
		int[] tabs = { R.id.one, R.id.two, R.id.three };
		String[] names = { "待支付", "待评价", "配送中" };
		// Each of the three tabs shows its own list, and every row there carries that tab's status
		// name.
		for (int t = 0; t < 3; t++) {
			a.findViewById(tabs[t]).performClick();
			assertTrue(shown(a, lists[t]));
			assertTrue(rows(a, lists[t]) > 0);
			for (int i = 0; i < rows(a, lists[t]); i++) {
				assertEquals(names[t], cell(a, lists[t], i, R.id.status));
				// the goods' unit price before the count, not the order's amount (counts are 1 to 3)
				assertTrue(cell(a, lists[t], i, R.id.price_count).startsWith("￥20x"));
			}
		}
		// The fourth tab shows its empty view while its orders have not loaded.
		a.findViewById(R.id.four).performClick();
		assertTrue(shown(a, R.id.nogoods_order04));
		a.findViewById(R.id.one).performClick();
		row = tap(a, R.id.goods_orderlist01, 0);
		detail = started();
		assertEquals(GoodsList_detail.class.getName(), detail.getComponent().getClassName());
		// The first row of the first goods tab is the first listed goods order with status "6".
		assertEquals(order("goods", "status", "6"), detail.getStringExtra("orderId"));
		assertEquals(row.getTag(), detail.getStringExtra("orderId"));
	}

	@Test
	public void pullingUpAddsTheNextPageAndPullingDownReloadsTheFirst() throws Exception {
		Device.login(USER, "123456");
		Activity a = Device.follow(Device.start(Order_Manage.class), 1000);
		PullToRefreshListView hotels = a.findViewById(R.id.hotel_orderlist);
		// A pull up loads the second page on top of the first 10 rows.
		pull(hotels, true);
		int all = rows(a, R.id.hotel_orderlist);
		assertTrue(all > 10);
		// A further pull up only shows the last-page toast and adds no rows.
		pull(hotels, true);
		assertEquals("已经是最后一页啦", ShadowToast.getTextOfLatestToast());
		assertEquals(all, rows(a, R.id.hotel_orderlist));
		// A pull down replaces the rows with the first page again.
		pull(hotels, false);
		assertEquals(10, rows(a, R.id.hotel_orderlist));

		// the goods waiting for delivery are all on page 2: their tab is empty until a pull up on any goods tab
		a.findViewById(R.id.btngoodslist).performClick();
		a.findViewById(R.id.four).performClick();
		assertTrue(shown(a, R.id.nogoods_order04) && !shown(a, R.id.goods_orderlist04));
		a.findViewById(R.id.two).performClick();
		pull((PullToRefreshListView) a.findViewById(R.id.goods_orderlist02), true);
		a.findViewById(R.id.four).performClick();
		// Rows loaded on another tab's pull up also fill the fourth tab, with its 2 orders.
		assertEquals(2, rows(a, R.id.goods_orderlist04));
		assertTrue(shown(a, R.id.goods_orderlist04) && !shown(a, R.id.nogoods_order04));
	}

	@Test
	public void hotelRowsOfWaitingOrdersShowTheRoomState() throws Exception {
		Device.login(USER, "123456");
		Activity a = Device.follow(Device.start(Order_Manage.class), 1000);
		List<String> states = new ArrayList<String>();
		for (int i = 0; i < rows(a, R.id.hotel_orderlist); i++) {
			states.add(cell(a, R.id.hotel_orderlist, i, R.id.status));
		}
		// The list's contents are the failure message, so a failure shows which states were found.
		assertTrue(states.toString(), states.contains("待处理") && states.contains("无房") && states.contains("待支付"));
	}

	@Test
	public void withoutOrdersTheEmptyViewsShowAndWithoutLoginTheServerSays() throws Exception {
		// The seeded user without orders gets the empty views on both hotel and goods.
		Device.login(EMPTY, "123456");
		Activity a = Device.follow(Device.start(Order_Manage.class), 1000);
		assertTrue(shown(a, R.id.nohotel_order) && !shown(a, R.id.hotel_orderlist));
		a.findViewById(R.id.btngoodslist).performClick();
		assertTrue(shown(a, R.id.nogoods_order) && !shown(a, R.id.haveGoods));

		// Clearing the preferences removes the token, so the server refuses the next load.
		RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).edit().clear().commit();
		a = Device.follow(Device.start(Order_Manage.class), 1000);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// The refused load leaves the list with no rows.
		assertEquals(0, rows(a, R.id.hotel_orderlist));
	}

	@Test
	public void onReturnTheListsAreToldAtOnceThatTheirRowsWent() throws Exception {
		Device.login(USER, "123456");
		// Built through a controller so the test can step the screen through its lifecycle.
		ActivityController<Order_Manage> c = Robolectric.buildActivity(Order_Manage.class).setup();
		Activity a = Device.follow(c.get(), 1000);
		c.pause().stop().restart();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.hotel_orderlist)).getRefreshableView();
		// ListView keeps its own item count, which it updates when the adapter notifies it. Equal
		// counts right after restart, with no time let pass, show the list was told during the
		// restart itself.
		assertEquals(list.getAdapter().getCount(), list.getCount());
	}
}
