package com.cyreza.zhumengapp.acts;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class Book_RoomTest {

	@Test
	public void explore() throws Exception {
		Device.login("13800000005", "123456");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Room_Hotel.class).putExtra("hotelId", "1")
				.putExtra("sj1", "2026-12-20-23-59-59").putExtra("sj2", "2026-12-22-23-59-59").putExtra("nightNum", "2");
		Activity room = Device.follow(Device.start(i), 1000);
		ListView lv = ((PullToRefreshListView) room.findViewById(R.id.roomlist)).getRefreshableView();
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Activity a = Device.follow(room, 1000);
		System.out.println(Device.screen(a));
		for (int k = 0; k < 4; k++) a.findViewById(R.id.pickerPlus).performClick();
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.submit_order).performClick();
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.name)).setText("王五");
		((EditText) a.findViewById(R.id.phone)).setText("1380000");
		a.findViewById(R.id.submit_order).performClick();
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.phone)).setText("13900000005");
		a.findViewById(R.id.submit_order).performClick();
		Activity pay = Device.follow(a, 1000);
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		System.out.println(Device.screen(pay));
		pay.findViewById(R.id.pay_now_hotel).performClick();
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.personal_zfb_layout).performClick();
		pay.findViewById(R.id.pay_now_hotel).performClick();
		Device.follow(pay, 1000);
		System.out.println("toasts " + org.robolectric.shadows.ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.personal_wx_layout).performClick();
		pay.findViewById(R.id.pay_now_hotel).performClick();
		Device.follow(pay, 1000);
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.pay_after).performClick();
		System.out.println("dialog " + ShadowDialog.getLatestDialog());
	}
}
