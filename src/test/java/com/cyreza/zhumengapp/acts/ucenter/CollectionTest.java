/*
 * Tests the list of collected hotels for seeded users, with most helpers imported from
 * `Order_ManageTest`: server calls, taps, started intents, row counts, cell text, pulls, waiting
 * and visibility. `start` builds the `Collection` intent from alternating key and value strings.
 * The tests check that a tapped hotel opens `Room_Hotel` with the stay extras, paging with its
 * last-page toast, a delete that is cancelled and then confirmed, and the empty view.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.EMPTY;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.USER;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.await;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.call;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.cell;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.pull;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.rows;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.shown;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.started;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.Room_Hotel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class CollectionTest {

	/**
	 * Extras come as key/value pairs, so an even count is expected; an odd one would read past the
	 * end of the array.
	 */
	private static Activity start(String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Collection.class);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Device.follow(Device.start(intent), 1000);
	}

	@Test
	public void aCollectedHotelOpensWithTheStayDates() throws Exception {
		Device.login(USER, "123456");
		// The server's first hotel id is what row 0 must open, so the list keeps the server's
		// order.
		String first = call("user/collect/hotel/list").getJSONArray("viewItems").getJSONObject(0).getString("hotelId");
		// as HotelActivity starts it
		Activity a = start("sj1", "2026-12-20-23-59-59", "sj2", "2026-12-23-23-59-59", "nightNum", "3");
		tap(a, R.id.collect_list, 0);
		Intent hotel = started();
		assertEquals(Room_Hotel.class.getName(), hotel.getComponent().getClassName());
		assertEquals(first, hotel.getStringExtra("hotelId"));
		assertEquals("2026-12-20-23-59-59", hotel.getStringExtra("sj1"));
		assertEquals("2026-12-23-23-59-59", hotel.getStringExtra("sj2"));
		assertEquals("3", hotel.getStringExtra("nightNum"));
		// as UserCenter starts it: no stay dates
		a = start("sj1", "", "sj2", "", "nightnum", "");
		tap(a, R.id.collect_list, 1);
		hotel = started();
		// Empty strings, not null, must reach `Room_Hotel` when no stay dates were given.
		assertEquals("", hotel.getStringExtra("sj1"));
		assertEquals("", hotel.getStringExtra("nightNum"));
	}

	@Test
	public void pagesAndADeleteAfterConfirmingReloadsTheList() throws Exception {
		Device.login(USER, "123456");
		Activity a = start();
		// The first page holds 10 rows. Pulling up adds the user's 11th, and a further pull only
		// gives the last-page toast with the count unchanged.
		assertEquals(10, rows(a, R.id.collect_list));
		PullToRefreshListView list = a.findViewById(R.id.collect_list);
		pull(list, true);
		assertEquals(11, rows(a, R.id.collect_list));
		pull(list, true);
		assertEquals("已经是最后一页啦", ShadowToast.getTextOfLatestToast());
		assertEquals(11, rows(a, R.id.collect_list));

		String name = cell(a, R.id.collect_list, 0, R.id.hotelName);
		ListView rows = list.getRefreshableView();
		// Position 1 of the refreshable view's adapter is the first hotel, because the pull header
		// takes position 0; its name was read above as row 0.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.del).performClick();
		// The negative button cancels, and the server still lists 11 hotels.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.follow(a, 300);
		assertEquals(11, call("user/collect/hotel/list").getJSONArray("viewItems").length());
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The confirmed delete ends with the list reloaded to 10 rows, and the wait continues
		// until that holds.
		await(a, () -> rows(a, R.id.collect_list) == 10);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		JSONArray left = call("user/collect/hotel/list").getJSONArray("viewItems");
		assertEquals(10, left.length());
		assertTrue(!left.toString().contains(name));
		assertEquals(10, rows(a, R.id.collect_list));
		// After the reload the first row matches the server's first remaining hotel.
		assertEquals(left.getJSONObject(0).getString("name"), cell(a, R.id.collect_list, 0, R.id.hotelName));
	}

	@Test
	public void anEmptyCollectionShowsTheEmptyView() throws Exception {
		Device.login(EMPTY, "123456");
		Activity a = start();
		assertTrue(shown(a, R.id.nocollet) && !shown(a, R.id.collect_list));
	}
}
