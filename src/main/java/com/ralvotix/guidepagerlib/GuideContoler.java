/*
 * Builds a swipeable guide over an activity's content: init turns image ids into pages, appends
 * the caller's last view, adds one indicator dot per page and inserts the whole guide into the
 * content view. Page changes recolor the dots. The scroll-state callbacks detect when the user
 * drags past the last page and then run onLeave, once per such drag. init needs the content view
 * to exist, so it runs after setContentView.
 */
package com.ralvotix.guidepagerlib;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：若干张图片，最后一页为调用者给的视图，下方为指示点。
 * 在最后一页继续向后滑动即离开引导，执行 onLeave。
 */
public class GuideContoler implements OnPageChangeListener {

	public enum ShapeType {
		OVAL, RECT
	}

	private Activity mActivity;
	// 引导页加入 Activity 内容视图（android.R.id.content）时的位置，1 即盖在 setContentView 的布局之上
	private int mIndex;
	private Runnable mOnLeave;
	/**
	 * This is read on every dot update, so set it before init if the first page should use it.
	 */
	private ShapeType mShapeType = ShapeType.OVAL;
	private ViewPager mViewPager;
	private List<View> mViews = new ArrayList<View>();
	private ImageView[] mIndicators;
	private boolean mLeaving;

	public GuideContoler(Activity activity, int index, Runnable onLeave) {
		mActivity = activity;
		mIndex = index;
		mOnLeave = onLeave;
	}

	public void setmShapeType(ShapeType shapeType) {
		mShapeType = shapeType;
	}

	public void init(int[] imgIds, View lastView) {
		ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
		View guide = LayoutInflater.from(mActivity).inflate(R.layout.viewpager_main, content, false);
		for (int id : imgIds) {
			ImageView iv = new ImageView(mActivity);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(id);
			mViews.add(iv);
		}
		// The last view becomes the final page, so n image ids give n + 1 pages; it must not
		// already have a parent, since the adapter adds it to the pager.
		mViews.add(lastView);
		LinearLayout group = (LinearLayout) guide.findViewById(R.id.indicatorGroup_lib);
		mIndicators = new ImageView[mViews.size()];
		for (int i = 0; i < mIndicators.length; i++) {
			mIndicators[i] = new ImageView(mActivity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in pixels, not dp.
			lp.setMargins(8, 0, 8, 0);
			group.addView(mIndicators[i], lp);
		}
		mViewPager = (ViewPager) guide.findViewById(R.id.viewPager_lib);
		mViewPager.setAdapter(new GuideAdapter());
		mViewPager.setOnPageChangeListener(this);
		setIndicator(0);
		content.addView(guide, mIndex);
	}

	private void setIndicator(int position) {
		boolean rect = mShapeType == ShapeType.RECT;
		for (int i = 0; i < mIndicators.length; i++) {
			if (i == position) {
				mIndicators[i].setImageResource(rect ? R.drawable.shape_indicator_selected_rect
						: R.drawable.shape_indicator_selected_oval);
			} else {
				mIndicators[i].setImageResource(rect ? R.drawable.shape_indicator_unselected_rect
						: R.drawable.shape_indicator_unselected_oval);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		setIndicator(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 往回拖动不算离开
		if (position < mViews.size() - 1) {
			// With four pages, a drag back from the last page reports position 2, which clears the
			// flag.
			mLeaving = false;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			// A drag that starts on the last page marks a possible leave; a forward drag cannot
			// move the pager, so the position stays on the last page.
			mLeaving = mViewPager.getCurrentItem() == mViews.size() - 1;
		} else if (state == ViewPager.SCROLL_STATE_IDLE && mLeaving) {
			mLeaving = false;
			// The flag is cleared first, so one drag triggers onLeave at most once.
			mOnLeave.run();
		}
	}

	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so an identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
