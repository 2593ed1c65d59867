/*
 * Tests the screen that lists an order's replies and posts new ones. Each test logs in as the
 * seeded user, finds a hotel order by status, and opens the screen with its id. It then reads the
 * list as "name: content" lines through replies() and compares them before and after a reply, a
 * refresh or a stale token. Plain http is restored after every test, because the posting test
 * turns it off.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.USER;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.await;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.cleartext;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.open;
import static com.cyreza.zhumengapp.acts.ucenter.Order_ManageTest.order;
import static com.cyreza.zhumengapp.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ReplyListActivityTest {

	@Before
	public void login() throws Exception {
		Device.login(USER, "123456");
	}

	@After
	public void plainHttp() {
		cleartext(true);
	}

	/** "name: content" of each row of the list */
	private static String replies(Activity a) {
		// A plain ListView, with no extra entries before or after the rows.
		ListView list = a.findViewById(R.id.lv_evaluate);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each getView call builds a fresh row. Name and content are read from two separate
			// builds of the same row.
			TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name);
			TextView content = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_content);
			b.append(name.getText()).append(": ").append(content.getText()).append('\n');
		}
		return b.toString();
	}

	@Test
	public void theRepliesShowRefreshAndAReplyIsAddedButNotAnEmptyOne() throws Exception {
		// With plain http cut off, loading and posting only get through over https.
		cleartext(false);
		Activity a = open(ReplyListActivity.class, order("hotel", "status", "7", "nightNum", "2"));
		String before = "订单用户: 房间干净，早餐丰富。\n青城小筑: 感谢入住，期待再次光临！\n";
		assertEquals(before, replies(a));
		a.findViewById(R.id.submit).performClick();
		// An empty reply only shows the toast and adds no row.
		assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.edt_content)).setText("下次还来");
		a.findViewById(R.id.submit).performClick();
		// Posting answers asynchronously, so time passes until the third row appears.
		await(a, () -> ((ListView) a.findViewById(R.id.lv_evaluate)).getAdapter().getCount() == 3);
		assertEquals(before + "订单用户: 下次还来\n", replies(a));
		// The input is emptied after a reply is accepted.
		assertEquals("", text(a, R.id.edt_content));
		a.findViewById(R.id.iv_refresh).performClick();
		// After the refresh reloads, the same three rows come back from the server, so the new
		// reply was saved.
		await(a, () -> ((ListView) a.findViewById(R.id.lv_evaluate)).getAdapter().getCount() == 3);
		assertEquals(before + "订单用户: 下次还来\n", replies(a));
		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void anOrderWithoutEvaluationHasNoReplies() throws Exception {
		// A status "2" order has no evaluation, so the server gives no replies and the screen
		// shows a toast.
		Activity a = open(ReplyListActivity.class, order("hotel", "status", "2"));
		assertEquals("酒店方暂无回复", ShadowToast.getTextOfLatestToast());
		assertEquals("", replies(a));
	}

	@Test
	public void aTapOnTheListWhileItReloadsIsTaken() throws Exception {
		Activity a = open(ReplyListActivity.class, order("hotel", "status", "7", "nightNum", "2"));
		ListView list = a.findViewById(R.id.lv_evaluate);
		// The tap comes while the refresh is still loading. The test passes as long as the down
		// and up events throw nothing.
		a.findViewById(R.id.iv_refresh).performClick();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void aStaleTokenGoesHomeAndTheRefusedReplyStaysTyped() throws Exception {
		String id = order("hotel", "status", "7", "nightNum", "2");
		Activity a = open(ReplyListActivity.class, id);
		String before = replies(a);
		// The first screen has already loaded with the valid token, so its rows are the baseline
		// before the stale one is set.
		RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).edit().putString("token", "stale").commit();
		// Opening with the stale token ends on the home screen instead.
		assertTrue(open(ReplyListActivity.class, id) instanceof HomeActivity);
		((EditText) a.findViewById(R.id.edt_content)).setText("下次还来");
		a.findViewById(R.id.submit).performClick();
		// A reply sent from the already-open screen with the stale token also leads home.
		assertTrue(Device.follow(a, 1000) instanceof HomeActivity);
		// The refused reply stays typed, and the list keeps its rows.
		assertEquals("下次还来", text(a, R.id.edt_content));
		assertEquals(before, replies(a));
	}
}
