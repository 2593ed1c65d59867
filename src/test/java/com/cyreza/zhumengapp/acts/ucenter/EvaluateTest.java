/*
 * Tests `Evaluate` for the seeded user, who is logged in before each test. `order` yields an order
 * id with the given fields, `open` starts a screen for that id, `call` queries the server and
 * `await` runs the screen until a condition holds. The tests cover a successful evaluation and two
 * refusals: one from the server and one from a stale token.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.USER;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.await;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.call;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.open;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RatingBar;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.HomeActivity;
import com.cyreza.zhumengapp.app.App;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class EvaluateTest {

	@Before
	public void login() throws Exception {
		Device.login(USER, "123456");
	}

	@Test
	public void anEvaluationStoresTheRatingsRoundedHalfUpAndTheText() throws Exception {
		// An order with status 4 can be evaluated, and its detail screen's button opens
		// `Evaluate`.
		String id = order("hotel", "status", "4", "nightNum", "1");
		Activity detail = open(HotelList_detail.class, id);
		detail.findViewById(R.id.btn_evaluate).performClick();
		Activity a = Device.follow(detail, 0);
		assertTrue(a instanceof Evaluate);
		((RatingBar) a.findViewById(R.id.rat_yingjian)).setRating(3.5f);
		((RatingBar) a.findViewById(R.id.rat_fuwu)).setRating(2.5f);
		((RatingBar) a.findViewById(R.id.rat_peitao)).setRating(4f);
		((RatingBar) a.findViewById(R.id.rat_manyi)).setRating(0.5f);
		((EditText) a.findViewById(R.id.edt_evaluate)).setText("安静整洁，前台热情。");
		// The four bars map in order to hardware, service, mating and satisfaction. They are
		// stored as whole numbers rounded half up: 3.5 to 4, 2.5 to 3, 4 stays 4, 0.5 to 1.
		a.findViewById(R.id.tv_commit).performClick();
		await(a, a::isFinishing);
		assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		JSONObject order = call("user/order/hotel/detail", "orderId", id);
		assertEquals("已评价", order.getString("statusName"));
		assertEquals("{\"hardware\":4,\"service\":3,\"mating\":4,\"satisfaction\":1}", order.getString("evaluate"));
		// The written text is kept as the first reply on the order.
		assertEquals("安静整洁，前台热情。", call("user/comEvaluate/toReply", "orderId", id).getJSONArray("replyList")
				.getJSONObject(0).getString("content"));
	}

	@Test
	public void aStaleTokenGoesHomeWithItsNoticeAndOtherRefusalsAreShown() throws Exception {
		// A status 2 order opened directly in `Evaluate` is refused by toast, and the screen stays
		// open.
		Activity a = open(Evaluate.class, order("hotel", "status", "2"));
		a.findViewById(R.id.tv_commit).performClick();
		await(a, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该订单不能评价", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		// Overwriting the token in the Info preferences makes the next submit fail as expired.
		RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).edit().putString("token", "stale").commit();
		a.findViewById(R.id.tv_commit).performClick();
		// `await` returns the activity that is current once the condition holds, here Home showing
		// the expiry dialog.
		Activity home = await(a, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(home instanceof HomeActivity);
		assertEquals("账号已过期，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(App.isSuccess);
	}
}
