package com.cyreza.zhumengapp.acts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baidu.mapapi.map.MapView;
import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class HotelMapActivityTest {

	@Test
	public void explore() throws Exception {
		System.setProperty("stub.location.lat", "30.5430");
		System.setProperty("stub.location.lng", "104.0726");
		System.setProperty("stub.location.city", "成都市");
		System.setProperty("stub.location.address", "四川省成都市武侯区天府大道北段");
		Activity home = Device.follow(Device.start(HotelActivity.class), 500);
		home.findViewById(R.id.rl_map).performClick();
		Activity a = Device.follow(home, 1500);
		System.out.println(Device.screen(a));
		MapView map = (MapView) a.findViewById(R.id.mapview);
		System.out.println("map " + map.getWidth() + "x" + map.getHeight() + " children " + map.getChildCount());
		map.getChildAt(0).performClick();
		System.out.println(Device.screen(a));
		a.findViewById(R.id.area_pick).performClick();
		Device.follow(a, 1000);
		AbsListView grid = (AbsListView) HotelActivityTest.popup().findViewById(R.id.gv_city);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Device.follow(a, 1500);
		System.out.println(Device.screen(a));
		System.out.println("children " + map.getChildCount());
		a.findViewById(R.id.search_now).performClick();
		((android.widget.EditText) a.findViewById(R.id.search_now)).setText("钱塘");
		a.findViewById(R.id.btOk).performClick();
		Device.follow(a, 1500);
		System.out.println(Device.screen(a));
		System.out.println("children " + map.getChildCount() + " toast " + ShadowToast.getTextOfLatestToast());
		((android.widget.EditText) a.findViewById(R.id.search_now)).setText("不存在的地方");
		a.findViewById(R.id.btOk).performClick();
		Device.follow(a, 1500);
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
	}
}
