/*
 * Tests how `Splash` branches on the firststart flag in the App shared preferences. With no flag
 * stored it routes to `GuideActivity` and stores false, and the guide's button then leads to
 * `HomeActivity`. With false already stored, it goes straight home.
 */
package com.cyreza.zhumengapp.acts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SplashTest {

	private SharedPreferences app() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("App", 0);
	}

	@Test
	public void firstStartShowsTheGuideOnceThenHome() {
		Activity guide = Device.follow(Device.start(Splash.class), 0);
		assertTrue(guide instanceof GuideActivity);
		// The default passed here is true, so this passes only if `Splash` itself wrote false.
		assertFalse(app().getBoolean("firststart", true));
		guide.findViewById(R.id.button).performClick();
		assertTrue(Device.follow(guide, 0) instanceof HomeActivity);
	}

	@Test
	public void laterStartGoesStraightHome() {
		app().edit().putBoolean("firststart", false).commit();
		assertTrue(Device.follow(Device.start(Splash.class), 0) instanceof HomeActivity);
	}
}
