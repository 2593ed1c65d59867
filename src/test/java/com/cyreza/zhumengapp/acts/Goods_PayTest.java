/*
 * Tests the goods payment screen for a fresh order: its order details, the two pay choices, the
 * prompt when none is chosen, and leaving without paying. order places an order for goods 602
 * straight through the order API and opens Goods_Pay on the returned id. pay selects a choice,
 * taps pay and returns the latest toast. The paid case sets the static PayTask.testResult and
 * clears it again afterwards.
 */
package com.cyreza.zhumengapp.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alipay.sdk.app.PayTask;
import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.wxapi.WXPayEntryActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class Goods_PayTest {

	/** Places an order of goods 602 as Book_Goods does and opens Goods_Pay as Book_Goods does. */
	static Activity order() throws Exception {
		String token = Device.login("13800000006", "123456");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("goodId", "602"));
		params.add(new BasicNameValuePair("count", "1"));
		params.add(new BasicNameValuePair("goldCount", "0"));
		params.add(new BasicNameValuePair("remarks", ""));
		params.add(new BasicNameValuePair("postName", "李四"));
		params.add(new BasicNameValuePair("postMobile", "13800000006"));
		params.add(new BasicNameValuePair("postAddr", "浙江省 杭州市 西湖区 北山街28号"));
		params.add(new BasicNameValuePair("token", token));
		// The order id comes from obj.id of the order/goods/order answer.
		String id = new JSONObject(new HttpClient("order/goods/order", params).getHttpJson()).getJSONObject("obj")
				.getString("id");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Goods_Pay.class).putExtra("orderId", id);
		// The pay screen gets only the order id and must load the rest of the order itself.
		return Device.follow(Device.start(intent), 1500);
	}

	static String pay(Activity pay, int choice) {
		pay.findViewById(choice).performClick();
		pay.findViewById(R.id.pay_now).performClick();
		Device.follow(pay, 1500);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void orderIsShownAndBothPayStandInsAnswerUnpaid() throws Exception {
		Activity pay = order();
		String screen = Device.screen(pay);
		// One item at ￥29 with no gold gives 29x1=29 and ￥29 due.
		assertTrue(screen, screen.contains("goodsName: 折叠雨伞") && screen.contains("pri_coun: ￥29x1=29\n需支付：￥29")
				&& screen.contains("status: 待支付") && screen.contains("userName: 李四")
				&& screen.contains("address: 浙江省 杭州市 西湖区 北山街28号"));
		assertEquals("用户取消", pay(pay, R.id.personal_zfb_layout));
		// The package checked for below is not installed yet, so the second choice is refused with
		// a toast.
		assertEquals("您未安装微信，请确认！", pay(pay, R.id.personal_wx_layout));
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// After the package is installed, pay is pressed again with the second choice still
		// selected; it opens WXPayEntryActivity, whose answer is a cancel toast, and the pay
		// screen stays open.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		pay.findViewById(R.id.pay_now).performClick();
		assertTrue(Device.follow(pay, 1500) instanceof WXPayEntryActivity);
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
	}

	@Test
	public void noChoiceIsAskedForAndAPaidAnswerSaysSo() throws Exception {
		Activity pay = order();
		pay.findViewById(R.id.pay_now).performClick();
		assertEquals("请选择支付方式~~", ShadowToast.getTextOfLatestToast());
		// finally clears the field even if pay throws, because the static value would otherwise
		// reach later tests.
		PayTask.testResult = "resultStatus={9000};memo={};result={}";
		try {
			pay(pay, R.id.zfbpay);
		} finally {
			PayTask.testResult = null;
		}
		// The paid answer is reported in a dialog rather than a toast.
		assertEquals("您已支付成功！", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
	}

	@Test
	public void payLaterAsksThenLeaves() throws Exception {
		Activity pay = order();
		pay.findViewById(R.id.pay_later).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您的订单还未支付，15分钟后订单将自动取消，是否确认退出？", shadowOf(dialog).getMessage());
		// The negative button keeps the screen open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.follow(pay, 0);
		assertFalse(pay.isFinishing());
		pay.findViewById(R.id.back).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.follow(pay, 0);
		assertTrue(pay.isFinishing());
		assertEquals("您选择了暂不支付，查看订单详情可继续支付", ShadowToast.getTextOfLatestToast());
	}
}
