/*
 * Tests the Register screen and gives other tests helpers. smsCode scans target/backend.log from
 * the end for the last line starting "SMS to <mobile> " and returns its last space-separated word.
 * type sets a field's text. tap clicks, follows for 1000 ms and returns the latest toast. Each run
 * registers a freshly generated mobile number, because a number already on record is refused.
 */
package com.cyreza.zhumengapp.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.ucenter.User_Info;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class RegisterTest {

	/** the newest SMS code the backend stand-in sent to this mobile */
	public static String smsCode(String mobile) throws Exception {
		List<String> lines = Files.readAllLines(Paths.get("target/backend.log"), StandardCharsets.UTF_8);
		// Scanning from the last line means the newest code wins when a code was sent more than
		// once.
		for (int i = lines.size() - 1; i >= 0; i--) {
			if (lines.get(i).startsWith("SMS to " + mobile + " ")) {
				return lines.get(i).substring(lines.get(i).lastIndexOf(' ') + 1);
			}
		}
		// With no matching line the test fails with an AssertionError naming the mobile.
		throw new AssertionError("no SMS to " + mobile);
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** taps the view and lets the answer come */
	public static String tap(Activity a, int id) {
		a.findViewById(id).performClick();
		Device.follow(a, 1000);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerFromHomeLogsInAndOpensUserInfo() throws Exception {
		// Math.random() is in [0, 1), so the suffix runs from 1000000 to 9999999, always seven
		// digits. For example, 0.5 gives 5500000 and the 11-digit mobile 13845500000.
		String mobile = "1384" + (1000000 + (int) (Math.random() * 9000000));
		Activity home = Device.start(HomeActivity.class);
		home.findViewById(R.id.tv_huiyuanzhuce).performClick();
		Activity reg = Device.follow(home, 0);
		assertTrue(reg instanceof Register);
		type(reg, R.id.regaccount, mobile);
		assertEquals("验证码发送成功", tap(reg, R.id.getverify));
		TextView getverify = (TextView) reg.findViewById(R.id.getverify);
		// After a code is sent, the button counts down and cannot be tapped until it ends.
		assertTrue(getverify.getText().toString().endsWith("秒后重试"));
		assertFalse(getverify.isClickable());
		type(reg, R.id.code, smsCode(mobile));
		type(reg, R.id.regpass, "abc123");
		type(reg, R.id.invitecode, "YQ1001");
		reg.findViewById(R.id.register).performClick();
		// Registering logs in at once and opens User_Info, which gets 2000 ms to load.
		Activity info = Device.follow(reg, 2000);
		assertEquals("已为您自动登录，请修改个人信息", ShadowToast.getTextOfLatestToast());
		assertTrue(info instanceof User_Info);
		assertEquals(mobile, LoginTest.info().getString("mobile", ""));
		assertFalse(LoginTest.info().getString("token", "").isEmpty());
		assertFalse(LoginTest.info().getString("password", "").isEmpty());
		// Something is stored as the password, but never the typed text itself.
		assertNotEquals("abc123", LoginTest.info().getString("password", ""));
		assertEquals(mobile, ((TextView) info.findViewById(R.id.mobile)).getText().toString());
	}

	@Test
	public void missingFieldsWrongCodeAndKnownMobileAreRefused() throws Exception {
		Activity reg = Device.start(Register.class);
		// An empty mobile is refused before the server is asked, and a registered one is refused
		// by the server.
		assertEquals("请输入手机号", tap(reg, R.id.getverify));
		type(reg, R.id.regaccount, "13800000004");
		assertEquals("该手机号已注册", tap(reg, R.id.getverify));
		String mobile = "1385" + (1000000 + (int) (Math.random() * 9000000));
		type(reg, R.id.regaccount, mobile);
		type(reg, R.id.regpass, "abc123");
		// Without a code, registration stops before reaching the server.
		assertEquals("请完整的输入您的注册信息", tap(reg, R.id.register));
		tap(reg, R.id.getverify);
		// Whichever code was really sent, the other one of 000000 and 111111 is typed, so the code
		// is always wrong.
		type(reg, R.id.code, smsCode(mobile).equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", tap(reg, R.id.register));
		assertEquals("", LoginTest.info().getString("userId", ""));
	}
}
