/*
 * Robolectric tests drive the hotel detail screen against seeded server data for hotels 101 and
 * 102. `open` builds the intent `Room_Hotel` reads and passes the started activity through
 * `Device.follow`. The tests then inspect whichever activity comes back. The long test walks the
 * room list, the hotel tab and its photo pager, then the collect button, which it also checks
 * against the server's collect list. It goes on to the call dialog, the route map and finally
 * booking a room. The other two tests cover a pull refresh touched before its reply, and
 * collecting while logged out.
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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.entity.RoomListData;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class Room_HotelTest {

	/**
	 * Every extra is a string, nightNum included. The two stay bounds use the dash-separated
	 * year-to-second form, and the first test checks that they reach `Book_Room` unchanged.
	 */
	static Activity open(String hotelId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Room_Hotel.class).putExtra("hotelId", hotelId)
				.putExtra("sj1", "2030-1-10-23-59-59").putExtra("sj2", "2030-1-12-23-59-59").putExtra("nightNum", "2");
		return Device.follow(Device.start(intent), 1000);
	}

	@Test
	public void tabsPhotosCollectCallRouteAndRoomBooking() throws Exception {
		// The token is kept because the collect list is later fetched straight from the server
		// with it, bypassing the screen.
		String token = Device.login("13800000005", "123456");
		Activity a = open("101");
		ListView rooms = ((PullToRefreshListView) a.findViewById(R.id.roomlist)).getRefreshableView();
		// The adapter counts the pull header and footer, so the three rooms sit at positions 1 to
		// 3 and `getItem(2)` is the second room.
		assertEquals(5, rooms.getAdapter().getCount()); // 3 rooms, the pull header and footer
		RoomListData big = (RoomListData) rooms.getAdapter().getItem(2);
		assertEquals("大床房 300 360", big.getTypeName() + " " + big.getPlatformPrice() + " " + big.getMarketPrice());
		// The list has not scrolled and the header is child 0, so child 3 is the third room's row.
		assertEquals("无房", ((TextView) rooms.getChildAt(3).findViewById(R.id.tv_book)).getText().toString()); // 套房 is sold out

		// Switching to the hotel tab swaps the two layouts, which the next two assertions check.
		a.findViewById(R.id.btnhotel).performClick();
		Device.follow(a, 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.hotel_lay).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.room_lay).getVisibility());
		assertEquals("重庆市解放碑1号 免费WiFi、含早餐", text(a, R.id.address) + " " + text(a, R.id.tv_jiudiansheshi));
		// Each pager child carries an index/total counter, so two photos give 1/2 and 2/2.
		ViewGroup photos = (ViewGroup) a.findViewById(R.id.vp_hotelPhoto);
		List<String> counters = new ArrayList<String>();
		for (int i = 0; i < photos.getChildCount(); i++) {
			counters.add(((TextView) photos.getChildAt(i).findViewById(R.id.tv_item)).getText().toString());
		}
		assertEquals("[1/2, 2/2]", counters.toString());

		View collect = a.findViewById(R.id.collect);
		// The background is identified by the drawable resource it was created from, read through
		// its Robolectric shadow.
		assertEquals(R.drawable.sc, shadowOf(collect.getBackground()).getCreatedFromResId());
		collect.performClick();
		Device.follow(a, 1000);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.yjsc, shadowOf(collect.getBackground()).getCreatedFromResId());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		// This confirms on the server side that the collect reached the user's list, not just that
		// the icon changed.
		assertTrue(new HttpClient("user/collect/hotel/list", params).getHttpJson().contains("\"hotelId\":101"));
		// A fresh screen for the same hotel starts with the collected icon and an unclickable
		// button.
		View again = open("101").findViewById(R.id.collect); // already collected shows so
		assertEquals(R.drawable.yjsc, shadowOf(again.getBackground()).getCreatedFromResId());
		assertFalse(again.isClickable());

		a.findViewById(R.id.mobile).performClick();
		AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("即将拨打客服电话：023-63000101", shadowOf(call).getMessage());
		// The positive button's handler posts its work, so the main looper is idled before the
		// started intent is read.
		call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:023-63000101", dial.getAction() + " " + dial.getData());

		a.findViewById(R.id.route_plan).performClick();
		// The route screen is the activity returned by follow, not the hotel screen.
		Activity route = Device.follow(a, 0);
		MapView map = (MapView) route.findViewById(R.id.mapview);
		// The map view holds a single child, the hotel's marker, and its target is compared to
		// within 1e-6 degrees.
		assertEquals(1, map.getChildCount()); // the hotel's marker
		assertEquals(29.56301, map.getMap().getMapStatus().target.latitude, 1e-6);
		assertEquals(106.551557, map.getMap().getMapStatus().target.longitude, 1e-6);

		a.findViewById(R.id.btnroom).performClick();
		// Back on the room tab, position 2 with id 2 is the second room, whose platform price 300
		// was checked above.
		rooms.performItemClick(rooms.getChildAt(2), 2, 2);
		Activity book = Device.follow(a, 1000);
		Intent sent = book.getIntent();
		assertEquals(Book_Room.class, book.getClass());
		// The price comes from that room's platform price, and roomNumber 2 matches the remaining
		// count the booking screen shows below.
		assertEquals("1012 101 300 2 0", sent.getStringExtra("roomId") + " " + sent.getStringExtra("hotelId") + " "
				+ sent.getStringExtra("price") + " " + sent.getStringExtra("roomNumber") + " " + sent.getStringExtra("purchasingNumber"));
		assertEquals("2030-1-10-23-59-59 2030-1-12-23-59-59 2", sent.getStringExtra("sj1") + " " + sent.getStringExtra("sj2") + " "
				+ sent.getStringExtra("nightNum"));
		assertEquals("剩余房间数：2间", text(book, R.id.amount_last));
	}

	@Test
	public void pullDownTellsTheRoomListAtOnce() {
		Activity a = open("102");
		PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.roomlist);
		((Room_Hotel) a).onPullDownToRefresh(lv);
		// Touch mode changes before the reply arrives, and the list must still show the reply: one
		// room plus header and footer.
		lv.getRefreshableView().onTouchModeChanged(true); // the screen is touched before the answer comes
		Device.follow(a, 1000);
		assertEquals(3, lv.getRefreshableView().getAdapter().getCount()); // its one room, the pull header and footer
	}

	@Test
	public void collectingNeedsLogin() {
		Activity a = open("102");
		// While logged out, a collect click only shows the toast and starts Login.
		a.findViewById(R.id.collect).performClick();
		assertEquals("请登陆", ShadowToast.getTextOfLatestToast());
		assertEquals(Login.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
