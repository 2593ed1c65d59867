/*
 * Tests the user profile screen, which is reached from the user center. The edit() helper changes
 * one text field through its dialog. The first test changes every field and the photo and saves.
 * It then checks the saved values through the stored login info and by loading the screen again
 * from the server. The second test makes the token stale by logging in again, then checks that
 * saving leads home and that the expiry notice is shown only once.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import static com.cyreza.zhumengapp.Device.text;
import static com.cyreza.zhumengapp.acts.LoginTest.info;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.HomeActivity;
import com.cyreza.zhumengapp.acts.UserCenter;
import com.cyreza.zhumengapp.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class User_InfoTest {


	/** taps a row and types the new value into its dialog */
	private static void edit(Activity info, int row, String value) {
		// The tap opens the row's dialog; typing goes into the dialog's input and the save button
		// applies it.
		info.findViewById(row).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.dialog_ev_info)).setText(value);
		d.findViewById(R.id.dialog_btn_save).performClick();
	}

	@Test
	public void editEveryFieldAndSaveWithThePhotoChangesTheUser() throws Exception {
		Device.login("13800000041", "123456");
		// A random 11-digit mobile (1386 plus 1000000 to 9999999) keeps runs from saving the
		// number an earlier run already left.
		String mobile = "1386" + (1000000 + (int) (Math.random() * 9000000));
		Activity center = Device.start(UserCenter.class);
		center.findViewById(R.id.user_photo).performClick();
		// Following time after the tap yields the newly started profile screen.
		Activity info = Device.follow(center, 1000);
		assertTrue(info instanceof User_Info);
		assertEquals("资料用户", text(info, R.id.nickname));
		assertEquals("13800000041", text(info, R.id.mobile));
		// Save stays unclickable until something changes.
		assertFalse(info.findViewById(R.id.btn_save).isClickable());
		edit(info, R.id.nickname_layout, "新昵称");
		edit(info, R.id.mobile_layout, mobile);
		info.findViewById(R.id.sex_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_girl).performClick();
		info.findViewById(R.id.birthday_layout).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 2 is March and the screen shows 1990-03-15.
		date.updateDate(1990, 2, 15);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work the date dialog posted to the main looper, so the shown birthday is updated
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1990-03-15", text(info, R.id.tv_birthday));
		info.findViewById(R.id.photo_layout).performClick();
		// The photo row asks for content with a started-for-result intent of ACTION_GET_CONTENT.
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The test image's bytes are served for this uri, so the screen reads them when the result
		// arrives.
		shadowOf(info.getContentResolver()).registerInputStream(uri, new FileInputStream("stubs/backend/green.png"));
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		// The screen writes the picked image to the cache as userPhoto.jpg. These bytes are the
		// reference for both later comparisons.
		byte[] photo = Files.readAllBytes(new File(App.cachePath, "userPhoto.jpg").toPath());
		assertTrue(info.findViewById(R.id.btn_save).isClickable());
		info.findViewById(R.id.btn_save).performClick();
		Device.follow(info, 1500);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(info.isFinishing());
		assertEquals("新昵称", info().getString("nickname", ""));
		assertEquals(mobile, info().getString("mobile", ""));
		// The girl choice is stored as sex "0".
		assertEquals("0", info().getString("sex", ""));
		// The photo URL kept after saving is downloaded and must give back exactly the cached
		// bytes.
		assertArrayEquals(photo, new URL(info().getString("photoFile", "")).openStream().readAllBytes());
		// the server keeps it: User_Info loads it back
		Activity again = Device.start(User_Info.class);
		// Lets the reopened screen load the user from the server and download the photo.
		Device.follow(again, 1000);
		assertEquals("新昵称 女 1990-03-15 " + mobile, text(again, R.id.nickname) + " " + text(again, R.id.sex) + " "
				+ text(again, R.id.tv_birthday) + " " + text(again, R.id.mobile));
		// and downloads the saved photo
		assertArrayEquals(photo, Files.readAllBytes(new File(App.cachePath, "userPhoto.jpg").toPath()));
	}

	@Test
	public void staleTokenGoesHomeWhichShowsTheNoticeOnce() throws Exception {
		// The token of this first login is kept to put back later.
		String token = Device.login("13800000004", "123456");
		Activity info = Device.follow(Device.start(User_Info.class), 1000);
		// a login elsewhere makes the kept token stale
		Device.login("13800000004", "123456");
		info().edit().putString("token", token).commit();
		edit(info, R.id.nickname_layout, "过期");
		info.findViewById(R.id.btn_save).performClick();
		// Saving with the stale token ends on the home screen.
		Activity home = Device.follow(info, 1000);
		assertTrue(home instanceof HomeActivity);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("账号已过期，请重新登录", shadowOf(notice).getMessage().toString());
		// A second resume of the home screen must not raise another notice: the latest dialog is
		// still the same one.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		assertEquals(notice, ShadowAlertDialog.getLatestAlertDialog());
	}
}
