/*
 * Tests the home screen's ad carousel and its press-back-twice exit. The carousel is checked first
 * with ads cached in the "App" preferences under aderviting2, then with the fetched list. The
 * screen stores that list under the same key, so the test reads the expected ads from there. back
 * installs a SecurityManager for one key press and turns System.exit into an exception, which it
 * reports as true. shown finds the page scrolled into view.
 */
package com.cyreza.zhumengapp.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;

import java.lang.reflect.Method;
import java.security.Permission;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class HomeActivityTest {

	/**
	 * Presses back on the activity; true when it asked the JVM to exit (the exit itself is stopped here, it would end
	 * the test run).
	 */
	public static boolean back(Activity activity) {
		// checkPermission allows everything, so installing this manager and removing it in finally
		// both succeed, while checkExit refuses.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			return false;
		} catch (SecurityException e) {
			// An exception here means the key press reached System.exit; the exit itself does not
			// happen.
			return true;
		} finally {
			System.setSecurityManager(null);
		}
	}

	/** the carousel page on screen */
	private static View shown(ViewPager pager) {
		// Idling the main looper runs pending layout and scroll work, so child positions are
		// current.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The page on screen is the child whose left edge equals the pager's scroll offset.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	@Test
	public void carouselShowsCachedThenFetchedAdsWrapsAndOpensTheTappedAd() throws Exception {
		SharedPreferences app = RuntimeEnvironment.getApplication().getSharedPreferences("App", 0);
		app.edit().putString("aderviting2", "{\"jmsg\":{\"code\":0,\"message\":\"ok\"},\"obj\":{\"viewItems\":"
				+ "[{\"picture\":\"http://api.stay.example/img/grey.png\",\"url\":\"http://api.stay.example/old.html\"}]}}")
				.commit();
		// The activity is only created, not started or resumed, so the count below reflects the
		// cached ad alone.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewPager);
		// at once: the cached ad between its two wrap-around copies
		assertEquals(3, pager.getAdapter().getCount());
		Activity home = Device.follow(controller.start().resume().visible().get(), 1000);
		JSONArray ads = new JSONObject(app.getString("aderviting2", "")).getJSONObject("obj").getJSONArray("viewItems");
		assertTrue(ads.length() >= 2);
		// The fetched ads plus two wrap-around copies: for example, 3 ads give 5 pages.
		assertEquals(ads.length() + 2, pager.getAdapter().getCount());
		// Moving to the end copy jumps to real page 1, and moving to the front copy jumps to the
		// last real page; with 3 ads, 4 becomes 1 and 0 becomes 3.
		pager.setCurrentItem(ads.length() + 1);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(ads.length(), pager.getCurrentItem());
		// The page shown is the last ad, so its url is the one the ad screen must load.
		shown(pager).performClick();
		Activity ad = Device.follow(home, 0);
		assertTrue(ad instanceof AdvertisementActivity);
		String url = ads.getJSONObject(ads.length() - 1).getString("url");
		assertEquals(url, shadowOf((WebView) ad.findViewById(R.id.webView_ad)).getLastLoadedUrl());
	}

	@Test
	public void anEmptyAdListEmptiesTheCarousel() throws Exception {
		Activity home = Device.follow(Device.start(HomeActivity.class), 1000);
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		assertTrue(pager.getAdapter().getCount() > 0);
		// parse is private, so it is reached by reflection; an empty viewItems array must leave no
		// pages, wrap-around copies included.
		Method parse = HomeActivity.class.getDeclaredMethod("parse", String.class);
		parse.setAccessible(true);
		parse.invoke(home, "{\"jmsg\":{\"code\":0,\"message\":\"ok\"},\"obj\":{\"viewItems\":[]}}");
		assertEquals(0, pager.getAdapter().getCount());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
		Activity home = Device.start(HomeActivity.class);
		assertFalse(back(home));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2100); // the screen reads the wall clock
		// After more than two seconds, the press counts as a first press again and shows a second
		// toast.
		assertFalse(back(home));
		assertFalse(home.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		// Pressed again at once, the screen asks to exit and is finishing.
		assertTrue(back(home));
		assertTrue(home.isFinishing());
	}
}
