/*
 * Tests the gold records screen reached from `UserCenter` for a seeded user. Records load in pages
 * of ten, the second page adds two more, a further pull up gives the last-page toast, and pulling
 * down reloads from the first page. The total label and the stored goldAcount value stay 180
 * throughout.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import static com.cyreza.zhumengapp.acts.LoginTest.info;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyreza.zhumengapp.AppTestRunner;
import com.cyreza.zhumengapp.Device;
import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.UserCenter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class GoldTest {

	private static String row(ListAdapter rows, int i) {
		// With a null convertView and parent, each call inflates a fresh row, so reading it does
		// not depend on what the list has laid out.
		View v = rows.getView(i, null, null);
		return ((TextView) v.findViewById(R.id.msg)).getText() + " " + ((TextView) v.findViewById(R.id.changed)).getText();
	}

	@Test
	public void pagesOfRecordsTheCurrentTotalAndTheLastPage() throws Exception {
		Device.login("13800000004", "123456");
		Activity center = Device.start(UserCenter.class);
		center.findViewById(R.id.personal_gold_layout).performClick();
		Gold gold = (Gold) Device.follow(center, 1000);
		PullToRefreshListView list = (PullToRefreshListView) gold.findViewById(R.id.gold_list);
		// The wrapped adapter counts only records, without the pull header and footer, so the
		// counts are 10 and 12.
		ListAdapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
		TextView total = (TextView) gold.findViewById(R.id.now_gold);
		assertEquals(10, rows.getCount());
		assertEquals("当前金币总数量：180", total.getText().toString());
		assertEquals("180", info().getString("goldAcount", ""));
		assertEquals("每日签到 +10", row(rows, 0));
		assertEquals("购买商品使用金币 -30", row(rows, 4));
		gold.onPullUpToRefresh(list);
		Device.follow(gold, 1000);
		assertEquals(12, rows.getCount());
		assertEquals("新用户赠送金币 +100", row(rows, 11));
		// the total stays the newest record's
		assertEquals("当前金币总数量：180", total.getText().toString());
		assertEquals("180", info().getString("goldAcount", ""));
		gold.onPullUpToRefresh(list);
		Device.follow(gold, 1000);
		assertEquals("已经是最后一页啦", ShadowToast.getTextOfLatestToast());
		assertEquals(12, rows.getCount());
		// Pulling down replaces the loaded pages instead of appending to them, so the count drops
		// back to the first page's 10.
		gold.onPullDownToRefresh(list);
		Device.follow(gold, 1000);
		assertEquals(10, rows.getCount());
	}
}
