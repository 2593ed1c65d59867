/*
 * Tests the goods order screen. Opened by goods key, it shows prices and gold limits, keeps the
 * count between one and the stock, takes the receiver from the address list and places an order
 * that opens Goods_Pay. open builds the same intent the promotion page sends, and type sets fields
 * without key events. pick feeds the address screen's result straight into onActivityResult, and
 * submit clicks the order button and reads the latest toast. The tests that need a user log in
 * first, and the last one checks that a logged-out user is sent to Login.
 */
package com.cyreza.zhumengapp.acts;

import static com.cyreza.zhumengapp.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class Book_GoodsTest {

	/** Book_Goods as ActivityDetail's callWithDict starts it. */
	static Activity open(String key) {
		// The screen loads prices and limits for the given key, as the checks on platformPrice and
		// tv_maxGoldUse show.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Book_Goods.class).putExtra("goodsKey", key)
				.putExtra("goodsName", "-");
		return Device.follow(Device.start(intent), 1500);
	}


	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** What AddressActivity hands back (result 105) for the user's first address. */
	static void pick(Activity goods) {
		((Book_Goods) goods).onActivityResult(104, 105, new Intent().putExtra("receiver", "李四")
				.putExtra("mobilePhone", "13800000006").putExtra("address", "浙江省 杭州市 西湖区 北山街28号"));
	}

	/**
	 * If the click shows no new toast, the text returned is that of an earlier toast, so callers
	 * expect a fresh message on each call.
	 */
	static String submit(Activity goods) {
		goods.findViewById(R.id.submit_order).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void pickedAddressAndGoldMakeAnOrderThatGoodsPayShows() throws Exception {
		Device.login("13800000006", "123456");
		Activity goods = open("602");
		assertEquals("￥29", text(goods, R.id.platformPrice));
		assertEquals("￥49", text(goods, R.id.originalPrice));
		assertEquals("1000个", text(goods, R.id.tv_maxGoldUse));
		// One plus click from the starting count of 1 gives 2, which the pay screen later shows as
		// x2.
		goods.findViewById(R.id.pickerPlus).performClick();
		goods.findViewById(R.id.manageRecieverInfo).performClick();
		Activity list = Device.follow(goods, 1500);
		// The address list is opened with fromcart set to 1; in that mode a row click finishes it
		// with result 105, as checked below.
		assertEquals(1, list.getIntent().getIntExtra("fromcart", 0));
		ListView rows = (ListView) list.findViewById(R.id.addaddress_listview);
		String name = ((TextView) rows.getChildAt(1).findViewById(R.id.address_child_name_text)).getText().toString();
		String addr = ((TextView) rows.getChildAt(1).findViewById(R.id.address_child_address)).getText().toString();
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Device.follow(list, 1500);
		ShadowActivity picked = shadowOf(list);
		assertTrue(list.isFinishing());
		assertEquals(105, picked.getResultCode());
		// Robolectric does not hand the finished activity's result back on its own, so it is
		// passed to goods here; the name and address read before the click are what the fields
		// must then show.
		shadowOf(goods).receiveResult(list.getIntent(), picked.getResultCode(), picked.getResultIntent());
		assertEquals(name, text(goods, R.id.receiver));
		assertEquals(name, text(goods, R.id.name));
		assertEquals(addr, text(goods, R.id.address));
		type(goods, R.id.edt_goldAcount, "100");
		type(goods, R.id.edt_remarks, "工作日送货");
		goods.findViewById(R.id.submit_order).performClick();
		// Worked total: ￥29 × 2 = 58, and with 100 gold typed the amount due shown is ￥57.
		Activity pay = Device.follow(goods, 1500);
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
		String screen = Device.screen(pay);
		assertTrue(screen, pay instanceof Goods_Pay && screen.contains("goodsName: 折叠雨伞")
				&& screen.contains("pri_coun: ￥29x2=58\n需支付：￥57") && screen.contains("userName: " + name)
				&& screen.contains("address: " + addr) && screen.contains("备注：工作日送货"));
	}

	@Test
	public void countStaysWithinOneAndTheStock() throws Exception {
		Device.login("13800000006", "123456");
		Activity goods = open("601");
		// Minus at the starting count of 1 is refused, and the count stays 1.
		goods.findViewById(R.id.pikerMinus).performClick();
		assertEquals("数量不能小于1", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(goods, R.id.txtCount));
		// Goods 601 has a stock of 2, so the second plus is refused.
		goods.findViewById(R.id.pickerPlus).performClick();
		goods.findViewById(R.id.pickerPlus).performClick();
		assertEquals("库存量为：2,购买数量已达上限", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(goods, R.id.txtCount));
	}

	@Test
	public void missingFieldsBadPhoneAndGoldOverEitherLimitAreRefused() throws Exception {
		Device.login("13800000006", "123456");
		Activity goods = open("601");
		// The label reads as a count followed by 个; dropping the suffix leaves the bare number.
		String balance = text(goods, R.id.tv_userGoldAcount).replace("个", "");
		// the balance is stored where the other screens read it
		assertEquals(balance, goods.getSharedPreferences("Info", 0).getString("goldAcount", ""));
		// With nothing filled in, the completeness check answers first.
		assertEquals("请输入完整的信息，数量不能小于0", submit(goods));
		pick(goods);
		// Seven digits are too short for a mobile number.
		type(goods, R.id.phone, "1380000");
		assertEquals("手机号不正确", submit(goods));
		type(goods, R.id.phone, "13800000006");
		// 201 gold is refused for goods 601 even though the phone is now valid.
		type(goods, R.id.edt_goldAcount, "201");
		assertEquals("输入的金币数目不正确", submit(goods));
		goods = open("602");
		pick(goods);
		// One more than the user's balance is refused, and the screen stays open.
		type(goods, R.id.edt_goldAcount, (Integer.parseInt(balance) + 1) + "");
		assertEquals("输入的金币数目不正确", submit(goods));
		assertFalse(goods.isFinishing());
		// Key 699 has no goods, so the load shows a toast and leaves the price unset.
		goods = open("699");
		assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
		pick(goods);
		// without the goods' price no order is placed
		assertEquals("商品信息未加载，请稍后再试", submit(goods));
	}

	@Test
	public void loggedOutAddressAndSubmitGoToLogin() {
		// No login is done, so both clicks must end in the login toast; getNextStartedActivity
		// removes the intent it returns, so the second pass does not see the first click's start
		// again.
		Activity goods = open("601");
		for (int id : new int[] { R.id.manageRecieverInfo, R.id.submit_order }) {
			goods.findViewById(id).performClick();
			assertEquals("请登陆", ShadowToast.getTextOfLatestToast());
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Login.class.getName(), next.getComponent().getClassName());
		}
	}
}
