/*
 * Tests the validation order of `AddAddressActivity` on save. Each save click names only the first
 * problem, by toast, in this order: name, phone present, phone format, region, detail address. The
 * region pickers are chained: city needs a province, county needs a city, and picking a province
 * again clears both. `save` returns the toast after a save click, and `choose` opens a picker and
 * clicks an item by index.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class AddAddressActivityTest {

	static String save(Activity add) {
		add.findViewById(R.id.save_textview).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	static void choose(Activity add, int button, int item) {
		add.findViewById(button).performClick();
		// The item index refers to the list in the latest dialog, which is the picker just opened.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}

	static String text(Activity add, int id) {
		return ((TextView) add.findViewById(id)).getText().toString();
	}

	@Test
	public void eachMissingOrWrongFieldIsNamedAndNothingIsSaved() throws Exception {
		Device.login("13800000006", "123456");
		Activity add = Device.start(AddAddressActivity.class);
		assertEquals("请输入收货人姓名", save(add));
		((EditText) add.findViewById(R.id.add_addtess_name)).setText("赵六");
		assertEquals("请输入手机号码", save(add));
		((EditText) add.findViewById(R.id.add_addtess_phone)).setText("1390000");
		assertEquals("请输入正确的手机号", save(add));
		((EditText) add.findViewById(R.id.add_addtess_phone)).setText("13900000066");
		assertEquals("请选择所在地区", save(add));
		add.findViewById(R.id.btn_city).performClick();
		assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
		choose(add, R.id.btn_province, 0);
		add.findViewById(R.id.btn_county).performClick();
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
		choose(add, R.id.btn_city, 1);
		choose(add, R.id.btn_county, 0);
		assertEquals("浙江省 宁波市 海曙区", text(add, R.id.tv_province) + " " + text(add, R.id.tv_city) + " "
				+ text(add, R.id.tv_county));
		// another province clears the city and county chosen under the last one
		choose(add, R.id.btn_province, 2);
		// The three texts are joined with no separator, so an exact match on the province alone
		// proves city and county are empty.
		assertEquals("广东省", text(add, R.id.tv_province) + text(add, R.id.tv_city) + text(add, R.id.tv_county));
		choose(add, R.id.btn_city, 0);
		choose(add, R.id.btn_county, 1);
		assertEquals("请输入详细地址", save(add));
		// Even after follow the screen stays open, so a save refused for a missing detail address
		// neither submits nor closes it.
		Device.follow(add, 500);
		assertFalse(add.isFinishing());
	}
}
