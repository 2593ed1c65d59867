package com.cyreza.zhumengapp.acts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class Room_HotelTest {

	@Test
	public void explore() throws Exception {
		Device.login("13800000005", "123456");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HotelList.class).putExtra("cityId", 1)
				.putExtra("sj1", "2026-12-20-23-59-59").putExtra("sj2", "2026-12-22-23-59-59").putExtra("nightNum", "2");
		Activity list = Device.follow(Device.start(i), 1000);
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_hotel)).getRefreshableView();
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Activity a = Device.follow(list, 1000);
		System.out.println(Device.screen(a));
		a.findViewById(R.id.btnhotel).performClick();
		System.out.println(Device.screen(a));
		ViewPager vp = (ViewPager) a.findViewById(R.id.vp_hotelPhoto);
		System.out.println("photos " + vp.getAdapter().getCount());
		a.findViewById(R.id.collect).performClick();
		Device.follow(a, 500);
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.mobile).performClick();
		System.out.println("dialog " + ShadowDialog.getLatestDialog());
		a.findViewById(R.id.route_plan).performClick();
		Activity map = Device.follow(a, 500);
		System.out.println(Device.screen(map));
	}
}
