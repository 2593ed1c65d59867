package com.cyreza.zhumengapp.acts.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.LoginTest;
import com.cyreza.zhumengapp.acts.UserCenter;

import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class User_InfoTest {

	@Test
	public void editEveryFieldAndSave() throws Exception {
		Device.login("13800000041", "123456");
		Activity center = Device.start(UserCenter.class);
		center.findViewById(R.id.user_photo).performClick();
		Activity info = Device.follow(center, 1000);
		System.out.println(Device.screen(info));
		assertTrue(info instanceof User_Info);
		info.findViewById(R.id.nickname_layout).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.dialog_ev_info)).setText("新昵称");
		d.findViewById(R.id.dialog_btn_save).performClick();
		info.findViewById(R.id.sex_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_girl).performClick();
		info.findViewById(R.id.birthday_layout).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(1990, 2, 15);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		info.findViewById(R.id.photo_layout).performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		System.out.println(pick);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(info.getContentResolver()).registerInputStream(uri, new FileInputStream("stubs/backend/green.png"));
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		System.out.println(Device.screen(info));
		info.findViewById(R.id.btn_save).performClick();
		Device.follow(info, 1500);
		System.out.println(ShadowToast.getTextOfLatestToast() + " " + info.isFinishing() + LoginTest.info().getAll());
	}
}
