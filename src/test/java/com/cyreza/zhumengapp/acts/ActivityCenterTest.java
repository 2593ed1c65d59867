/*
 * Drives the promotion list screen from the home screen, then its detail page and the goods
 * booking it leads to, and also checks paging and the empty answer. loginWithGold logs in and
 * copies the user's gold balance into the "Info" preferences before any screen opens, so the gold
 * label has a value to compare against. Each test moves between screens with Device.follow and
 * checks them through the text dump from Device.screen. list reaches the inner ListView of the
 * pull-to-refresh list, which the tests click or count.
 */
package com.cyreza.zhumengapp.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ActivityCenterTest {

	/** Logs in as Login does, with the gold count its user/info step stores. */
	static String loginWithGold() throws Exception {
		String token = Device.login("13800000006", "123456");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		// The balance comes from the obj.goldAcount field of the user/info answer, fetched with
		// the token the login returned.
		String gold = new JSONObject(new HttpClient("user/info", params).getHttpJson()).getJSONObject("obj")
				.getString("goldAcount");
		// commit writes synchronously, so the screen opened next reads the stored balance.
		RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).edit().putString("goldAcount", gold).commit();
		return gold;
	}

	static ListView list(Activity center) {
		// getRefreshableView gives the inner ListView, whose positions include the pull header and
		// footer, as the count check in the paging test shows.
		return ((PullToRefreshListView) center.findViewById(R.id.pro_goodslist)).getRefreshableView();
	}

	@Test
	public void promotionOpensItsPageWhoseGoodsOpenBookGoods() throws Exception {
		String gold = loginWithGold();
		Activity home = Device.follow(Device.start(HomeActivity.class), 0);
		home.findViewById(R.id.ibtn_huodong).performClick();
		Activity center = Device.follow(home, 1500);
		String screen = Device.screen(center);
		assertTrue(screen, screen.contains("goldCount: 剩余金币数：" + gold + "个"));
		assertTrue(screen, screen.contains("tv_title: 旅行好物节") && screen.contains("tv_title: 景区门票特惠"));
		ListView list = list(center);
		// Position 1 is the first promotion row, one past the pull header at position 0.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity detail = Device.follow(center, 0);
		screen = Device.screen(detail);
		assertTrue(screen, screen.contains("tv_hentiao: 旅行好物节") && screen.contains("活动时间：Jan 1, 2024--Dec 31, 2030"));
		WebView web = (WebView) detail.findViewById(R.id.main_web);
		// The detail page loads the promotion's web page, keyed by the activity id of the clicked
		// row.
		assertEquals("https://app.dreamshop.example/activity/goods/detail?activityId=1", shadowOf(web).getLastLoadedUrl());
		// the page's goods call window.OCModel.callWithDict("key;name")
		((ActivityDetail) shadowOf(web).getJavascriptInterface("OCModel")).callWithDict("602;折叠雨伞");
		Activity goods = Device.follow(detail, 1500);
		screen = Device.screen(goods);
		assertTrue(screen, goods instanceof Book_Goods && screen.contains("goodsName: 折叠雨伞")
				&& screen.contains("platformPrice: ￥29"));
	}

	@Test
	public void pullUpPastTheLastPageSaysSoAndPullDownReloads() {
		ActivityCenter center = (ActivityCenter) Device.follow(Device.start(ActivityCenter.class), 1500);
		PullToRefreshListView ptr = (PullToRefreshListView) center.findViewById(R.id.pro_goodslist);
		// Calling the listener method directly skips the touch gesture; asking for the page after
		// the last one shows a toast.
		center.onPullUpToRefresh(ptr);
		Device.follow(center, 1500);
		assertEquals("已经是最后一页啦", ShadowToast.getTextOfLatestToast());
		// the two promotions between the pull header and footer
		assertEquals(4, ptr.getRefreshableView().getCount());
		// Pulling down reloads the first page; the count staying at 4 shows the reload replaces
		// the rows rather than appending them.
		center.onPullDownToRefresh(ptr);
		Device.follow(center, 1500);
		assertEquals(4, ptr.getRefreshableView().getCount());
	}

	@Test
	public void noPromotionsShowsTheEmptyView() {
		ActivityCenter center = (ActivityCenter) Device.follow(Device.start(ActivityCenter.class), 1500);
		// what activity/goods/list answers when no promotion is open
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("value", "{\"jmsg\":{\"code\":-1001,\"message\":\"暂无促销活动\"},\"obj\":null}");
		msg.setData(data);
		// Handing the message to the handler directly skips the network; the answer JSON travels
		// under the "value" key of its Bundle.
		center.Infohandler.handleMessage(msg);
		assertEquals(View.VISIBLE, center.findViewById(R.id.no_promotions).getVisibility());
		assertEquals(View.GONE, center.findViewById(R.id.pro_goodslist).getVisibility());
		assertEquals("暂无促销活动", ShadowToast.getTextOfLatestToast());
	}
}
