/*
 * Tests the hotel map screen opened from HotelActivity's map entry, with the device location fixed
 * in Chengdu by the system properties that @Before sets and @After clears. map() opens the home
 * screen, taps the map entry and follows to the map. markers() counts as hotel markers the
 * ImageView children of the MapView drawn from eat_icon. hotels() taps each marker and collects
 * the name its pop-up shows into a sorted set, so marker order does not matter. The tests reuse
 * HotelActivityTest's pickDates, pick, popup, ymd and started helpers to pick dates and cities.
 */
package com.cyreza.zhumengapp.acts;

import static com.cyreza.zhumengapp.Device.text;
import static com.cyreza.zhumengapp.acts.HotelActivityTest.ymd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.app.App;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class HotelMapActivityTest {

	@Before
	public void atTianfuAvenue() {
		System.setProperty("stub.location.lat", "30.5430");
		System.setProperty("stub.location.lng", "104.0726");
		System.setProperty("stub.location.city", "成都市");
		System.setProperty("stub.location.address", "四川省成都市武侯区天府大道北段");
	}

	@After
	public void nowhere() {
		// These four keys match the four set in @Before, so the address a test overrides is
		// cleared as well.
		for (String key : new String[] { "lat", "lng", "city", "address" }) {
			System.clearProperty("stub.location." + key);
		}
	}

	private static Activity map() {
		Activity home = Device.follow(Device.start(HotelActivity.class), 0);
		home.findViewById(R.id.rl_map).performClick();
		// The map gets 1000 ms so that the location, weather and hotel answers arrive before any
		// assert.
		return Device.follow(home, 1000);
	}

	/** The hotel markers on the map. */
	private static List<View> markers(Activity a) {
		MapView map = (MapView) a.findViewById(R.id.mapview);
		List<View> markers = new ArrayList<View>();
		for (int i = 0; i < map.getChildCount(); i++) {
			View v = map.getChildAt(i);
			// Other children of the map view are skipped; only ImageViews made from eat_icon count
			// as hotel markers.
			if (v instanceof ImageView && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.eat_icon) {
				markers.add(v);
			}
		}
		return markers;
	}

	/** Taps each hotel marker; the names its pop shows. */
	private static String hotels(Activity a) {
		// The TreeSet sorts the names and also drops duplicates, so the marker count is checked
		// separately from the names.
		TreeSet<String> names = new TreeSet<String>();
		for (View marker : markers(a)) {
			// A tap fills the pop-up with that hotel's fields, so the name is read right after
			// each tap.
			marker.performClick();
			names.add(text(a, R.id.hotelname));
		}
		return names.toString();
	}

	private static void assertCentre(Activity a, double lat, double lng) {
		// The centre is the target of the map's current status, compared within 1e-6 degrees.
		LatLng centre = ((MapView) a.findViewById(R.id.mapview)).getMap().getMapStatus().target;
		assertEquals(lat, centre.latitude, 1e-6);
		assertEquals(lng, centre.longitude, 1e-6);
	}

	@Test
	public void locationShowsHotelsInViewAndTheTappedOneOpensWithTheDates() {
		Activity a = map();
		// 30.5430 is compared as the number 30.543, the stub latitude.
		assertCentre(a, 30.543, 104.0726);
		assertEquals(30.543, App.clatitude, 1e-6);
		// dw_address holds the address with the province and city prefix removed, and area_pick
		// holds the city name without 市.
		assertEquals("武侯区天府大道北段 成都 12℃~20℃ 多云", text(a, R.id.dw_address) + " " + text(a, R.id.area_pick) + " "
				+ text(a, R.id.ws2_tv_attr1) + " " + text(a, R.id.ws2_tv_attr2));
		assertEquals("[天府花园酒店, 锦城快捷酒店]", hotels(a));
		assertEquals(2, markers(a).size()); // each once, however often the view has moved

		a.findViewById(R.id.pick_date).performClick();
		// pickDates is given the offsets 1 and 3, which give the 2晚 checked next.
		HotelActivityTest.pickDates(a, 1, 3);
		assertEquals(ymd(1) + "至" + ymd(3) + " 2晚", text(a, R.id.pick_sj) + " " + text(a, R.id.pick_num));
		// Markers are tapped until 锦城快捷酒店's pop-up shows. If none matches, the last tapped hotel
		// stays shown and the next assert fails.
		for (View marker : markers(a)) {
			marker.performClick();
			if (text(a, R.id.hotelname).equals("锦城快捷酒店")) {
				break;
			}
		}
		assertEquals("成都市武侯区锦城大道66号", text(a, R.id.briefinf));
		((View) a.findViewById(R.id.briefinf).getParent().getParent()).performClick();
		Activity hotel = Device.follow(a, 1000);
		Intent sent = hotel.getIntent();
		assertEquals(Room_Hotel.class, hotel.getClass());
		// Hotel 2 is opened with the dates just picked and their 2 nights.
		assertEquals("2 " + ymd(1) + " " + ymd(3) + " 2", sent.getStringExtra("hotelId") + " " + sent.getStringExtra("sj1") + " "
				+ sent.getStringExtra("sj2") + " " + sent.getStringExtra("nightNum"));
		assertEquals("锦城快捷酒店", text(hotel, R.id.hotelname));
	}

	@Test
	public void cityPickAndPlaceSearchMoveTheMap() {
		Activity a = map();
		a.findViewById(R.id.area_pick).performClick();
		Device.follow(a, 0);
		// The city grid is in the popup that the tap on area_pick opened; 杭州 is chosen by its
		// label.
		HotelActivityTest.pick((AbsListView) HotelActivityTest.popup().findViewById(R.id.gv_city), "杭州");
		Device.follow(a, 1000);
		assertEquals("杭州 杭州 15℃~25℃ 晴", text(a, R.id.area_pick) + " " + text(a, R.id.dw_address) + " "
				+ text(a, R.id.ws2_tv_attr1) + " " + text(a, R.id.ws2_tv_attr2));
		assertCentre(a, 30.274085, 120.155070);

		a.findViewById(R.id.search_now).performClick();
		// Tapping the search field shows the OK button that runs the search.
		assertEquals(View.VISIBLE, a.findViewById(R.id.btOk).getVisibility());
		((EditText) a.findViewById(R.id.search_now)).setText("钱塘");
		a.findViewById(R.id.btOk).performClick();
		Device.follow(a, 1000);
		assertEquals("钱塘商务酒店", text(a, R.id.dw_address));
		assertCentre(a, 30.245, 120.21);
		assertEquals("[天府花园酒店, 钱塘商务酒店, 锦城快捷酒店]", hotels(a)); // the hotel in the new view joins the markers

		((EditText) a.findViewById(R.id.search_now)).setText("无此地");
		a.findViewById(R.id.btOk).performClick();
		Device.follow(a, 1000);
		// A place the search cannot find leaves a toast.
		assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.btget).performClick(); // 定位: back to the user's place
		Device.follow(a, 1000);
		assertCentre(a, 30.543, 104.0726);
		// Locating again restores Chengdu's street and weather, and the Hangzhou hotel drops out
		// of the markers.
		assertEquals("成都 武侯区天府大道北段 12℃~20℃ 多云", text(a, R.id.area_pick) + " " + text(a, R.id.dw_address) + " "
				+ text(a, R.id.ws2_tv_attr1) + " " + text(a, R.id.ws2_tv_attr2));
		assertEquals("[天府花园酒店, 锦城快捷酒店]", hotels(a));
	}

	@Test
	public void addressThatEndsAtTheCityShowsNoStreet() {
		// This is set before map() and overrides the address from @Before. With nothing after the
		// city, dw_address is empty and the joined text ends in a space.
		System.setProperty("stub.location.address", "四川省成都市");
		Activity a = map();
		assertEquals("成都 ", text(a, R.id.area_pick) + " " + text(a, R.id.dw_address));
	}

	@Test
	public void openedOfflineItLocatesAndListsCitiesOnceOnline() {
		Activity home = Device.follow(Device.start(HotelActivity.class), 0);
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// The current network is saved and then removed, so the map opens offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		home.findViewById(R.id.rl_map).performClick();
		Activity a = Device.follow(home, 0);
		// The saved network is put back before tapping locate, so the location and city list load
		// now.
		shadowOf(cm).setActiveNetworkInfo(net);
		a.findViewById(R.id.btget).performClick();
		Device.follow(a, 1000);
		assertCentre(a, 30.543, 104.0726);
		a.findViewById(R.id.area_pick).performClick();
		Device.follow(a, 0);
		HotelActivityTest.pick((AbsListView) HotelActivityTest.popup().findViewById(R.id.gv_city), "杭州");
		assertEquals("杭州", text(a, R.id.area_pick));
	}

	@Test
	public void datePairOpensTheListActivityEntryOpensPromotions() {
		Activity a = map();
		// The default pair of dates is today and tomorrow.
		assertEquals(ymd(0) + "至" + ymd(1), text(a, R.id.pick_sj));
		a.findViewById(R.id.pick_date).performClick();
		// A check-in before today is refused with a toast, and the shown dates stay as they were.
		HotelActivityTest.pickDates(a, -1, 2);
		assertEquals("你选择的时间已过期，请重新选择", ShadowToast.getTextOfLatestToast());
		assertEquals(ymd(0) + "至" + ymd(1), text(a, R.id.pick_sj));
		a.findViewById(R.id.pick_date).performClick();
		HotelActivityTest.pickDates(a, 2, 5);
		assertEquals("3晚", text(a, R.id.pick_num));

		assertEquals(ActivityCenter.class.getName(), HotelActivityTest.started(a, R.id.activitycenter).getComponent().getClassName());
		a.findViewById(R.id.iv_hotellist).performClick();
		Activity list = Device.follow(a, 0);
		Intent sent = list.getIntent();
		// The list receives the picked dates, 3 nights and cityId 1.
		assertEquals(ymd(2) + " " + ymd(5) + " 3 1", sent.getStringExtra("sj1") + " " + sent.getStringExtra("sj2") + " "
				+ sent.getStringExtra("nightNum") + " " + sent.getIntExtra("cityId", 0));
		// Two adapter items are the pull header and footer, so the list shows three hotels.
		assertEquals(3, ((PullToRefreshListView) list.findViewById(R.id.lv_hotel)).getRefreshableView().getAdapter().getCount() - 2);
	}
}
