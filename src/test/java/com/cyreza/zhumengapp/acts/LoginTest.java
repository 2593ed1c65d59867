/*
 * Tests the Login screen reached from HomeActivity and gives other tests two helpers. info() opens
 * the "Info" shared preferences, where the app keeps the logged-in user. login() fills both
 * fields, taps 登录 and follows for 1500 ms so the server's answers arrive. The tests check what is
 * stored after a success, the refusal toasts for bad input, and the links to FindPass and
 * Register.
 */
package com.cyreza.zhumengapp.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class LoginTest {

	public static SharedPreferences info() {
		// Mode 0 is Context.MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0);
	}

	/** fills the login form, taps 登录 and lets the answers come */
	public static void login(Activity login, String mobile, String password) {
		((TextView) login.findViewById(R.id.loginaccount)).setText(mobile);
		((TextView) login.findViewById(R.id.loginpass)).setText(password);
		login.findViewById(R.id.login).performClick();
		Device.follow(login, 1500);
	}

	@Test
	public void loginFromHomeStoresTheUserAndHomeShowsItsPanel() {
		Activity home = Device.start(HomeActivity.class);
		// Before login, Home hides its user panel.
		assertEquals(View.GONE, home.findViewById(R.id.ll_user).getVisibility());
		home.findViewById(R.id.tv_yonghudenglu).performClick();
		Activity login = Device.follow(home, 0);
		assertTrue(login instanceof Login);
		login(login, "13800000004", "123456");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		// The nickname, gold and invite code are the values the server holds for this account.
		assertEquals("金币用户", info().getString("nickname", ""));
		assertFalse(info().getString("token", "").isEmpty());
		// a password is marked as given (collecting a hotel asks for that), the password itself is not kept
		assertFalse(info().getString("password", "").isEmpty());
		assertNotEquals("123456", info().getString("password", ""));
		// user/info's gold and invite code
		assertEquals("180", info().getString("goldAcount", ""));
		assertTrue(info().getString("inviteCode", "").startsWith("YQ"));
		// back on Home
		InstrumentationRegistry.getInstrumentation().callActivityOnStart(home);
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_user).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.ll_login).getVisibility());
	}

	@Test
	public void emptyFieldsWrongPhoneAndWrongPasswordAreRefused() {
		Activity login = Device.start(Login.class);
		// The checks come in order: an empty field first, then a mobile number of the wrong
		// length, then the server's rejection of the password.
		login(login, "13800000004", "");
		assertEquals("亲！输入账号和密码才能登陆哦！", ShadowToast.getTextOfLatestToast());
		login(login, "1380000", "123456");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		login(login, "13800000004", "654321");
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// After all three refusals no userId has been stored.
		assertEquals("", info().getString("userId", ""));
	}

	@Test
	public void linksToFindPassAndRegister() {
		Activity login = Device.start(Login.class);
		login.findViewById(R.id.forgetpass).performClick();
		// The password link starts FindPass and keeps Login open, while the register link starts
		// Register and finishes Login.
		assertEquals(FindPass.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertFalse(login.isFinishing());
		login.findViewById(R.id.register).performClick();
		assertTrue(Device.follow(login, 0) instanceof Register);
		assertTrue(login.isFinishing());
	}
}
