/*
 * Tests password reset from the login screen. The mobile must be registered, a code is requested
 * and read back with RegisterTest.smsCode, and after a reset only the new password logs in. The
 * type and tap helpers from RegisterTest fill fields and click buttons, and the text each tap
 * returns is compared with the expected toast. The second test checks the order of refusals: an
 * unregistered number, missing fields, mismatched passwords, then a wrong code.
 */
package com.cyreza.zhumengapp.acts;

import static com.cyreza.zhumengapp.acts.RegisterTest.tap;
import static com.cyreza.zhumengapp.acts.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class FindPassTest {

	@Test
	public void resetFromLoginThenOnlyTheNewPasswordLogsIn() throws Exception {
		Activity login = Device.start(Login.class);
		login.findViewById(R.id.forgetpass).performClick();
		Activity find = Device.follow(login, 0);
		assertTrue(find instanceof FindPass);
		type(find, R.id.regaccount, "13800000040");
		assertEquals("验证码发送成功", tap(find, R.id.getverify));
		type(find, R.id.code, RegisterTest.smsCode("13800000040"));
		type(find, R.id.newpass, "654321");
		type(find, R.id.confirmpass, "654321");
		assertEquals("密码修改成功，请重新登录", tap(find, R.id.btn_findpass));
		assertTrue(find.isFinishing());
		// The same login screen is reused after the reset screen finishes.
		LoginTest.login(login, "13800000040", "123456");
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		LoginTest.login(login, "13800000040", "654321");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownMobileMismatchEmptyFieldsAndWrongCodeAreRefused() throws Exception {
		Activity find = Device.start(FindPass.class);
		type(find, R.id.regaccount, "13899999999");
		assertEquals("该手机号未注册", tap(find, R.id.getverify));
		type(find, R.id.regaccount, "13800000004");
		type(find, R.id.newpass, "111111");
		type(find, R.id.confirmpass, "222222");
		// The code is still empty, so the completeness check answers before the passwords are
		// compared.
		assertEquals("信息不完整", tap(find, R.id.btn_findpass));
		type(find, R.id.code, "000000");
		// With every field filled, the mismatch is caught before the code is checked.
		assertEquals("两次密码不一致", tap(find, R.id.btn_findpass));
		type(find, R.id.confirmpass, "111111");
		// no code was asked for this mobile
		assertEquals("验证码错误", tap(find, R.id.btn_findpass));
		assertFalse(find.isFinishing());
	}
}
