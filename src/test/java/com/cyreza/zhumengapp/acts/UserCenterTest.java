/*
 * Tests `UserCenter` both logged in and logged out. `open` logs in a seeded user and writes a gold
 * count and invite code into the preferences that `LoginTest.info` returns. It then starts
 * `HomeActivity` and taps its photo, so the centre is reached the way a user reaches it. `tap`
 * clicks a view and pops the next intent the application started, so most checks see only where a
 * click leads and never run the target screen. The tests cover the header, every entry, login
 * gating, the no-network stop, the share chooser, the call dialog (including a reply after
 * leaving) and logging out.
 */
package com.cyreza.zhumengapp.acts;

import static com.cyreza.zhumengapp.Device.text;
import static com.cyreza.zhumengapp.acts.LoginTest.info;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.ucenter.About_Info;
import com.cyreza.zhumengapp.acts.ucenter.AddressActivity;
import com.cyreza.zhumengapp.acts.ucenter.Collection;
import com.cyreza.zhumengapp.acts.ucenter.Gold;
import com.cyreza.zhumengapp.acts.ucenter.Order_Manage;
import com.cyreza.zhumengapp.acts.ucenter.User_Info;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class UserCenterTest {

	/**
	 * All six entries require login. The first five line up, in order, with the screens array of
	 * the first test. The sixth, share, is checked only in the logged-out loop and the share test.
	 */
	private static final int[] GATED = { R.id.user_photo, R.id.personal_gold_layout, R.id.personal_order_layout,
			R.id.personal_shoucang_layout, R.id.personal_dizhi_layout, R.id.personal_fx_layout };


	private static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// `getNextStartedActivity` consumes the intent it returns and gives null when nothing was
		// started, which the no-network check relies on.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** the user centre of the logged-in seeded user, reached from Home's photo */
	private static Activity open() throws Exception {
		Device.login("13800000004", "123456");
		// The values are committed before Home starts so that the header in the centre can read
		// them.
		info().edit().putString("goldAcount", "180").putString("inviteCode", "YQ4").commit();
		Activity home = Device.start(HomeActivity.class);
		home.findViewById(R.id.usephoto).performClick();
		return Device.follow(home, 0);
	}

	@Test
	public void headerFromTheStoredUserAndEntriesOpenTheirScreens() throws Exception {
		Activity center = open();
		assertTrue(center instanceof UserCenter);
		assertEquals(View.VISIBLE, center.findViewById(R.id.logo_lay).getVisibility());
		assertEquals(View.GONE, center.findViewById(R.id.no_logo_lay).getVisibility());
		assertEquals("金币用户 手机号码13800000004 180个 邀请码：YQ4", text(center, R.id.nickname) + " "
				+ text(center, R.id.mobile) + " " + text(center, R.id.goldCount) + " " + text(center, R.id.tv_fx));
		Class<?>[] screens = { User_Info.class, Gold.class, Order_Manage.class, Collection.class, AddressActivity.class };
		// The loop runs over the five screens only, so the sixth gated entry is not tapped here.
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), tap(center, GATED[i]).getComponent().getClassName());
		}
		assertEquals(HomeActivity.class.getName(), tap(center, R.id.home).getComponent().getClassName());
		// About is followed rather than tapped because its version text must be read from the
		// running screen.
		center.findViewById(R.id.personal_about_layout).performClick();
		Activity about = Device.follow(center, 0);
		assertTrue(about instanceof About_Info);
		assertEquals("酒店预订 V1.0", text(about, R.id.tv_versions));
	}

	@Test
	public void loggedOutEntriesGoToLoginAndNoNetworkStopsThem() {
		Activity center = Device.follow(Device.start(UserCenter.class), 0);
		assertEquals(View.VISIBLE, center.findViewById(R.id.no_logo_lay).getVisibility());
		for (int id : GATED) {
			assertEquals(Login.class.getName(), tap(center, id).getComponent().getClassName());
			assertEquals("请登陆", ShadowToast.getTextOfLatestToast());
		}
		ConnectivityManager cm = (ConnectivityManager) center.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the connectivity check fail. Since the user is logged out,
		// getting null rather than a Login intent shows that the network check runs before the
		// login check for this entry.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(tap(center, R.id.personal_gold_layout));
		assertEquals("无可用网络，请设置网络！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareHandsTheInviteTextAndLogoToTheChooser() throws Exception {
		Intent chooser = tap(open(), R.id.personal_fx_layout);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent, whose subject carries the invite code stored by
		// `open`.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("我的邀请码：YQ4", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://www.hotelapp.example/"));
		Uri logo = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream extra points at a file on disk that must be non-empty, so the logo is present
		// in storage when sharing.
		assertTrue(new File(logo.getPath()).length() > 0);
	}

	@Test
	public void callUsAsksTheNumberAndCallsItOnConfirm() throws Exception {
		Activity center = open();
		center.findViewById(R.id.personal_callus_layout).performClick();
		// The dialog appears only after follow, so the phone number shown in it arrives after the
		// click rather than being fixed in the screen.
		Device.follow(center, 1000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("即将拨打客服电话：400-800-1234", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The confirm handler posts its work; idling the main looper runs it before the toast and
		// the call intent are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("正在拨号，请稍后", ShadowToast.getTextOfLatestToast());
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-800-1234", call.getDataString());
	}

	@Test
	public void callUsAnsweredAfterLeavingShowsNoDialog() throws Exception {
		Activity center = open();
		center.findViewById(R.id.personal_callus_layout).performClick();
		// Finishing before the reply arrives must leave no dialog, because the reply is handled
		// after the screen has gone.
		center.finish();
		Device.follow(center, 1000);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void logOutClearsTheUserAndShowsLogin() throws Exception {
		Activity center = open();
		center.findViewById(R.id.exit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出登录吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Device.follow(center, 0) instanceof Login);
		// Logging out must clear every key in the stored user preferences, not only the token.
		assertTrue(info().getAll().isEmpty());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}
