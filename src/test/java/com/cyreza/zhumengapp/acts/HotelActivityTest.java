package com.cyreza.zhumengapp.acts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class HotelActivityTest {

	@Test
	public void explore() {
		Activity a = Device.follow(Device.start(HotelActivity.class), 1000);
		System.out.println(Device.screen(a));
		ViewPager vp = (ViewPager) a.findViewById(R.id.viewPager);
		System.out.println("ads pages " + vp.getAdapter().getCount());
		a.findViewById(R.id.rl_cityName).performClick();
		Device.follow(a, 1000);
		View pop = popup();
		AbsListView grid = (AbsListView) pop.findViewById(R.id.gv_city);
		System.out.println("cities " + grid.getCount());
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		a.findViewById(R.id.btn_search).performClick();
		Activity list = Device.follow(a, 1000);
		System.out.println(Device.screen(list));
		com.handmark.pulltorefresh.library.PullToRefreshListView lv = (com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.lv_hotel);
		System.out.println("lv h " + lv.getHeight() + " count " + lv.getRefreshableView().getCount());
		pull(lv, false);
		Device.follow(list, 1000);
		System.out.println("after up count " + lv.getRefreshableView().getCount() + " toast " + ShadowToast.getTextOfLatestToast());
		pull(lv, false);
		Device.follow(list, 1000);
		System.out.println("after up2 count " + lv.getRefreshableView().getCount() + " toast " + ShadowToast.getTextOfLatestToast());
		list.findViewById(R.id.iv_price).performClick();
		Device.follow(list, 1000);
		System.out.println(Device.screen(list));
	}

	static void pull(View v, boolean down) {
		long t = android.os.SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y0 = down ? 50 : v.getHeight() - 50;
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y0, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y0 + (down ? 40 : -40) * i, 0));
		}
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y0 + (down ? 400 : -400), 0));
	}

	/** The content of the popup window shown last. */
	static View popup() {
		List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		return views.get(views.size() - 1);
	}
}
