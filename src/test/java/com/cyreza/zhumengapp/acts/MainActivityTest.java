/*
 * Tests the main tab shell. TABS and PAGES are parallel arrays, so index i pairs a tab view with
 * the title its fragment shows. shown() keeps only the screen lines starting "-: " and then
 * appends the name of each tab coloured blue, asserting that every tab is blue or black. An
 * expected value such as "-: 发现\n发现" therefore means that exactly that fragment is shown and
 * exactly that tab is highlighted.
 */
package com.cyreza.zhumengapp.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

	private static final int[] TABS = { R.id.tv_tohome, R.id.tv_tofavorable, R.id.tv_tofind, R.id.tv_tooneself };
	private static final String[] PAGES = { "首页", "优惠", "发现", "我的" };

	/** the tab fragments' texts on screen (the tab bar's own texts have ids), then the tabs coloured as chosen */
	private static String shown(Activity main) {
		// The multiline regex deletes every line that does not start with "-: ".
		StringBuilder out = new StringBuilder(Device.screen(main).replaceAll("(?m)^(?!-: ).*\n", ""));
		int blue = main.getResources().getColor(R.color.blue), black = main.getResources().getColor(R.color.black);
		for (int i = 0; i < TABS.length; i++) {
			int colour = ((TextView) main.findViewById(TABS[i])).getCurrentTextColor();
			assertTrue(colour == blue || colour == black);
			out.append(colour == blue ? PAGES[i] : "");
		}
		return out.toString();
	}

	@Test
	public void tabsSwitchTheirFragmentsAndColourTheChosenTab() {
		Activity main = Device.follow(Device.start(MainActivity.class), 0);
		assertEquals("-: 首页\n首页", shown(main));
		// Each tab is visited once, ending back on the first.
		for (int i : new int[] { 2, 1, 3, 0 }) {
			main.findViewById(TABS[i]).performClick();
			Device.follow(main, 0);
			assertEquals("-: " + PAGES[i] + "\n" + PAGES[i], shown(main));
		}
	}

	@Test
	public void recreatedShellSwitchesTheTabsItShows() {
		// recreate() rebuilds the activity as after a configuration change, and its tabs must
		// still switch fragments.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		main.findViewById(TABS[2]).performClick();
		Device.follow(main, 0);
		assertEquals("-: 发现\n发现", shown(main));
	}

	@Test
	public void backTwiceLeaves() {
		Activity main = Device.start(MainActivity.class);
		// The first back press is answered false and does not leave; only the second finishes the
		// activity.
		assertFalse(HomeActivityTest.back(main));
		assertTrue(HomeActivityTest.back(main));
		assertTrue(main.isFinishing());
	}
}
