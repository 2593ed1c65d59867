/*
 * Tests the address list of `AddressActivity` for logged-in seeded users. `open` builds the screen
 * through an `ActivityController` with no extras and returns the controller, so a test can pause,
 * stop and restart the same instance. `rows` and `row` read the list's children directly. The
 * tests cover making a tapped row the default, the empty view for a user with no addresses, and an
 * address added in `AddAddressActivity` being listed on return.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class AddressActivityTest {

	/** AddressActivity as UserCenter starts it (no extras). */
	static ActivityController<AddressActivity> open() {
		Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), AddressActivity.class);
		// `setup` runs create, start and resume before follow is applied to the instance.
		ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class, intent).setup();
		Device.follow(c.get(), 1500);
		return c;
	}

	static ListView rows(Activity a) {
		return (ListView) a.findViewById(R.id.addaddress_listview);
	}

	static String row(ListView rows, int i, int id) {
		return ((TextView) rows.getChildAt(i).findViewById(id)).getText().toString();
	}

	@Test
	public void tappedRowBecomesTheDefault() throws Exception {
		Device.login("13800000006", "123456");
		AddressActivity list = open().get();
		ListView rows = rows(list);
		assertTrue(rows.getChildCount() >= 2);
		// This taps the first row that is not already the default: row 1 if row 0 has the marker,
		// else row 0. The tap therefore always moves the default.
		int tap = rows.getChildAt(0).findViewById(R.id.defaltaddress).getVisibility() == View.VISIBLE ? 1 : 0;
		String name = row(rows, tap, R.id.address_child_name_text);
		rows.performItemClick(rows.getChildAt(tap), tap, tap);
		Device.follow(list, 1500);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());
		// Afterwards exactly the tapped row shows the default marker. This relies on the names
		// being distinct among the rows.
		for (int i = 0; i < rows.getChildCount(); i++) {
			boolean def = rows.getChildAt(i).findViewById(R.id.defaltaddress).getVisibility() == View.VISIBLE;
			assertEquals(name.equals(row(rows, i, R.id.address_child_name_text)), def);
		}
	}

	@Test
	public void noAddressShowsTheEmptyView() throws Exception {
		Device.login("13800000060", "123456");
		AddressActivity list = open().get();
		assertEquals(View.VISIBLE, list.findViewById(R.id.noaddress).getVisibility());
		assertEquals(View.GONE, rows(list).getVisibility());
	}

	@Test
	public void addedAddressIsListedOnReturn() throws Exception {
		Device.login("13800000006", "123456");
		ActivityController<AddressActivity> c = open();
		c.get().findViewById(R.id.add_addrres).performClick();
		// Pause and stop put the list behind `AddAddressActivity` as a real launch would, so the
		// restart below goes through its return path.
		c.pause().stop();
		Activity add = Device.follow(c.get(), 0);
		((EditText) add.findViewById(R.id.add_addtess_name)).setText("赵六");
		((EditText) add.findViewById(R.id.add_addtess_phone)).setText("13900000066");
		// Index 1 is chosen in each picker, in the province, city, county order the chain
		// requires.
		for (int id : new int[] { R.id.btn_province, R.id.btn_city, R.id.btn_county }) {
			add.findViewById(id).performClick();
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		}
		((EditText) add.findViewById(R.id.add_addtess_detailed_address)).setText("人民南路4段");
		add.findViewById(R.id.save_textview).performClick();
		Device.follow(add, 1500);
		// A save that passes every check finishes the add screen.
		assertTrue(add.isFinishing());
		// On return the list is fetched again and the new address shows as the last row.
		c.restart().start().resume();
		Device.follow(c.get(), 1500);
		ListView rows = rows(c.get());
		int last = rows.getChildCount() - 1;
		assertEquals("赵六", row(rows, last, R.id.address_child_name_text));
		// The address line joins province, city, county and detail with single spaces.
		assertEquals("四川省 绵阳市 游仙区 人民南路4段", row(rows, last, R.id.address_child_address));
	}
}
