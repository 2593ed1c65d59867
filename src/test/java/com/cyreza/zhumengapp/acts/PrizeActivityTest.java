/*
 * Tests the lucky wheel reached through ActivityCenter's btn_cj. The start button switches between
 * the start and stop drawables as the LuckyPanView spins and then slows. Once it stops, the sector
 * under the pointer must be the drawn index. field() reads private LuckyPanView fields by
 * reflection, and image() returns the resource id of the button's drawable.
 */
package com.cyreza.zhumengapp.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import android.app.Activity;
import android.widget.ImageView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.view.LuckyPanView;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class PrizeActivityTest {

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only in LuckyPanView itself, so a field inherited from a
		// superclass is not found.
		Field f = LuckyPanView.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static int image(Activity prize) {
		return shadowOf(((ImageView) prize.findViewById(R.id.id_start_btn)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startSpinsStopEndsOnTheDrawnPrize() throws Exception {
		Activity center = Device.follow(Device.start(ActivityCenter.class), 0);
		center.findViewById(R.id.btn_cj).performClick();
		Activity prize = Device.follow(center, 0);
		LuckyPanView pan = (LuckyPanView) prize.findViewById(R.id.id_luckypan);
		assertEquals(R.drawable.start, image(prize));
		prize.findViewById(R.id.id_start_btn).performClick();
		Device.follow(prize, 0);
		assertTrue(pan.isStart());
		assertEquals(R.drawable.stop, image(prize));
		prize.findViewById(R.id.id_start_btn).performClick();
		assertTrue(pan.isShouldEnd());
		// After stop, the pan is set to end and the button already shows start again.
		assertEquals(R.drawable.start, image(prize));
		// a tap while it slows down changes nothing
		prize.findViewById(R.id.id_start_btn).performClick();
		assertEquals(R.drawable.start, image(prize));
		// There are at most ten follows, so a wheel that never stops fails at the next assert
		// instead of looping forever.
		for (int i = 0; i < 10 && pan.isStart(); i++) {
			Device.follow(prize, 0);
		}
		assertFalse(pan.isStart());
		// the pointer is at the top (270°): the sector under it is the drawn prize
		float sweep = 360f / 6, start = (Float) field(pan, "mStartAngle");
		// With six sectors of 60°, a start angle of 300 gives (270 − 300) % 360 = −30, then +360
		// and % 360 = 330, and 330 / 60 = 5.5, truncated to index 5. Adding 360 before the second
		// modulo maps negative angles into 0..360.
		assertEquals(field(pan, "mIndex"), (int) ((((270 - start) % 360 + 360) % 360) / sweep));
	}
}
