/*
 * Serves caller-owned Views as pages, adding each on instantiate and removing it on destroy. Pages
 * are matched by identity.
 */
package com.cyreza.zhumengapp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 相册翻页适配器：每页就是调用方放进列表的一个 View。列表被持有而不复制，调用方清空重填后
 * notifyDataSetChanged 即可。
 */
public class MyPagerAdapter extends PagerAdapter {
	private List<View> views;

	public MyPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A View can have only one parent, so a page must have been removed by destroyItem before
		// it is added again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// 列表重填后旧页全部作废，刷新时重建每一页
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
