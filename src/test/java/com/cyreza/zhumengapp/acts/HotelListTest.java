/*
 * Drives the hotel list screen under Robolectric: it starts the list with a search intent, follows
 * it with Device.follow, and checks sorting, paging, pull-to-refresh and the hotel page it opens.
 * The helpers rows, hotel and names read rows through the list adapter. Adapter position 0 is the
 * pull header, so the tests' row i is adapter item i + 1. pullUp pulls twice, and each pull is
 * followed by Device.follow so the main looper and the answers can run. The @After method clears
 * the system properties the tests set, so the location and proxy do not carry over into other
 * tests.
 */
package com.cyreza.zhumengapp.acts;

import static com.cyreza.zhumengapp.acts.HotelActivityTest.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.entity.Hotel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class HotelListTest {

	@After
	public void nowhere() {
		// This runs after every test, failed ones included, so a later test in the same JVM sees
		// neither this location nor the unreachable proxy.
		System.clearProperty("stub.location.lat");
		System.clearProperty("stub.location.lng");
		System.clearProperty("http.proxyHost");
	}

	@Test
	public void sortsPagesAndOpensTheHotelWithTheDates() {
		System.setProperty("stub.location.lat", "29.56301"); // the device is at 解放碑; no map has been opened
		System.setProperty("stub.location.lng", "106.551557");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app's fix at start
		// These extras are the search the list reads: city 4, check-in and check-out as
		// year-month-day-hour-minute-second strings, two nights, and empty price bounds.
		Intent search = new Intent(RuntimeEnvironment.getApplication(), HotelList.class).putExtra("cityId", 4)
				.putExtra("sj1", "2030-1-10-23-59-59").putExtra("sj2", "2030-1-12-23-59-59").putExtra("nightNum", "2")
				.putExtra("minPrice", "").putExtra("maxPrice", "");
		// Following with 0 ms lets the first page arrive, and that page holds ten rows.
		Activity a = Device.follow(Device.start(search), 0);
		PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.lv_hotel);
		// The default order is by distance, so the hotel at the device's own position comes first,
		// and its distance icon is the highlighted one.
		assertEquals("解放碑酒店 朝天门酒店 洪崖洞酒店 观音桥酒店 南坪酒店 沙坪坝酒店 杨家坪酒店 大坪酒店 江北嘴酒店 弹子石酒店", names(lv));
		assertEquals("0.0", hotel(lv, 0).getDistance()); // from the device's position
		assertIcons(a, R.drawable.bg_distance_h, R.drawable.bg_price_asc);

		// The first pull-up loads page 2, which adds one hotel for 11 rows; the second finds no
		// further page, shows a toast and leaves the count as it was.
		pullUp(a, lv);
		assertEquals(11, rows(lv));
		assertEquals("磁器口酒店", hotel(lv, 10).getHotelName());
		pullUp(a, lv);
		assertEquals("已经是最后一页啦", ShadowToast.getTextOfLatestToast());
		assertEquals(11, rows(lv));

		// Each sort tap reloads a fresh first page of ten rows. The first tap shows the
		// highlighted descending price icon with 150 first, the second shows the ascending one
		// with 410 first, and the distance icon is plain both times.
		a.findViewById(R.id.iv_price).performClick();
		Device.follow(a, 0);
		assertEquals("朝天门酒店 江北嘴酒店 观音桥酒店 沙坪坝酒店 杨家坪酒店 解放碑酒店 弹子石酒店 洪崖洞酒店 大坪酒店 磁器口酒店", names(lv));
		assertEquals("150", hotel(lv, 0).getPrice());
		assertIcons(a, R.drawable.bg_distance, R.drawable.bg_price_desc_h);
		a.findViewById(R.id.iv_price).performClick();
		Device.follow(a, 0);
		assertEquals("南坪酒店", hotel(lv, 0).getHotelName());
		assertEquals("410", hotel(lv, 0).getPrice());
		assertIcons(a, R.drawable.bg_distance, R.drawable.bg_price_asc_h);

		// Scrolling to the top makes the next pull a pull-down refresh rather than a pull-up for
		// more.
		lv.getRefreshableView().setSelection(0);
		Device.follow(a, 0);
		pull(lv, true); // reloads page 1 in the same order
		Device.follow(a, 0);
		assertEquals(10, rows(lv));
		assertEquals("南坪酒店", hotel(lv, 0).getHotelName());
		// Going back to distance order also resets the price icon to its plain ascending drawable.
		a.findViewById(R.id.iv_distance).performClick();
		Device.follow(a, 0);
		assertEquals("解放碑酒店", hotel(lv, 0).getHotelName());
		assertIcons(a, R.drawable.bg_distance_h, R.drawable.bg_price_asc);

		ListView list = lv.getRefreshableView();
		// In distance order position 2 is the second hotel, 朝天门酒店, and the hotel page must receive
		// its id 102.
		list.performItemClick(list.getChildAt(2), 2, 2); // the header row is 0
		Activity hotel = Device.follow(a, 3000); // the page asks for its details over HTTPS
		assertEquals(Room_Hotel.class, hotel.getClass());
		// The hotel page gets the original search's dates and night count unchanged.
		assertEquals("102", hotel.getIntent().getStringExtra("hotelId"));
		assertEquals("2030-1-10-23-59-59", hotel.getIntent().getStringExtra("sj1"));
		assertEquals("2030-1-12-23-59-59", hotel.getIntent().getStringExtra("sj2"));
		assertEquals("2", hotel.getIntent().getStringExtra("nightNum"));
		assertEquals("朝天门酒店", Device.text(hotel, R.id.hotelname));
	}

	@Test
	public void pullDownTellsTheListAtOnceAndAFailedPageIsAskedAgain() {
		// Only cityId is given here, with no dates or prices.
		Activity a = Device.follow(Device.start(new Intent(RuntimeEnvironment.getApplication(), HotelList.class).putExtra("cityId", 4)), 0);
		PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.lv_hotel);
		((HotelList) a).onPullDownToRefresh(lv);
		lv.getRefreshableView().onTouchModeChanged(true); // the screen is touched before the answer comes
		Device.follow(a, 0);
		System.setProperty("http.proxyHost", "127.0.0.1"); // no network: nothing listens there
		System.setProperty("http.proxyPort", "1");
		pullUp(a, lv);
		// Clearing the host restores direct connections. The second pullUp then asks for the same
		// page again and reaches 11 rows.
		System.clearProperty("http.proxyHost");
		pullUp(a, lv);
		assertEquals(11, rows(lv));
	}

	/** Drags up to the last row, then pulls up. */
	private static void pullUp(Activity a, PullToRefreshListView lv) {
		pull(lv, false);
		Device.follow(a, 0);
		pull(lv, false);
		Device.follow(a, 0);
	}

	/**
	 * The two sort icons are compared by the resource id each drawable was created from.
	 */
	private static void assertIcons(Activity a, int distance, int price) {
		assertEquals(distance, shadowOf(((ImageView) a.findViewById(R.id.iv_distance)).getDrawable()).getCreatedFromResId());
		assertEquals(price, shadowOf(((ImageView) a.findViewById(R.id.iv_price)).getDrawable()).getCreatedFromResId());
	}

	private static int rows(PullToRefreshListView lv) {
		return lv.getRefreshableView().getAdapter().getCount() - 2; // without the pull header and footer
	}

	private static Hotel hotel(PullToRefreshListView lv, int i) {
		return (Hotel) lv.getRefreshableView().getAdapter().getItem(i + 1);
	}

	private static String names(PullToRefreshListView lv) {
		List<String> names = new ArrayList<String>();
		// rows is read again on each pass, and the names are joined with single spaces, as in the
		// expected strings.
		for (int i = 0; i < rows(lv); i++) {
			names.add(hotel(lv, i).getHotelName());
		}
		return String.join(" ", names);
	}
}
