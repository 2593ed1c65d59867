/*
 * Shows a paged strip of ad images with one indicator dot per ad, optional wrap-around paging and
 * optional timed auto-advance. onCreateView binds the pager and the dot row, so setData must be
 * called after it. setData fills the shared imageViews list, rebuilds the dots, installs the
 * adapter and starts the timer. Every page change goes through onPageSelected. In cycle mode it
 * jumps from a copy page to the matching real page, then updates the dots and restarts the timer.
 */
package cn.androiddevelop.cycleviewpager.lib;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.entity.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：放在布局的 fragment 标签里，setData 传入页面和广告信息。
 * 循环时页面列表首尾各多一页（末页的副本在前，首页的副本在后），滑到副本即跳到对应的真页。
 */
public class CycleViewPager extends Fragment implements OnPageChangeListener {

	/**
	 * Filled in place rather than replaced, because the adapter reads this same list for its count
	 * and its pages.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * In cycle mode this list has two fewer entries than imageViews, so the ad index is the pager
	 * position minus 1.
	 */
	private List<ADInfo> infos;
	/**
	 * Sized from infos rather than imageViews, so the copy pages get no dots.
	 */
	private ImageView[] indicators;
	private LinearLayout indicatorLayout;
	private ViewPager viewPager;
	private ImageCycleViewListener mImageCycleViewListener;
	/**
	 * Set this before setData. It picks the start page and the position-to-ad offset that the dots
	 * and clicks use.
	 */
	private boolean isCycle = false;
	private boolean isWheel = false;
	/**
	 * Auto-advance delay in milliseconds.
	 */
	private int time = 5000;
	private Handler handler = new Handler();

	// 自动轮播：每 time 毫秒翻到下一页
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// The runnable never reposts itself. Its setCurrentItem fires onPageSelected, whose
			// startWheel schedules the next run.
			if (isWheel) {
				// With 3 ads in cycle mode there are 5 pages, and from page 3 the next is 4, a
				// copy, so onPageSelected jumps on to page 1. Without cycle mode, the last page
				// wraps to 0 by the modulo.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_cycle_viewpager_contet, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		return view;
	}

	/**
	 * The views are copied into the held list, so later changes to the caller's list do not reach
	 * the pager. For example, 3 ads in cycle mode give 5 views and 3 dots, and the pager starts on
	 * page 1 with dot 0 lit.
	 */
	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
		mImageCycleViewListener = listener;
		infos = list;
		imageViews.clear();
		imageViews.addAll(views);
		// 每条广告一个指示点
		indicatorLayout.removeAllViews();
		indicators = new ImageView[infos.size()];
		for (int i = 0; i < indicators.length; i++) {
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.view_cycle_viewpager_indicator, indicatorLayout, false);
			indicators[i] = (ImageView) v.findViewById(R.id.image_indicator);
			indicatorLayout.addView(v);
		}
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new ViewPagerAdapter());
		int first = isCycle ? 1 : 0;
		viewPager.setCurrentItem(first, false);
		// The dots and timer are set directly here rather than waiting on a selection callback for
		// the first page.
		setIndicator(first);
		startWheel();
	}

	/**
	 * Must match how the views list passed to setData was built, since every dot update and click
	 * applies the offset.
	 */
	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * Takes effect at once: true posts a fresh full delay, and false cancels any pending advance.
	 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		startWheel();
	}

	public void setTime(int time) {
		this.time = time;
		startWheel();
	}

	/**
	 * 指示点居中显示
	 */
	public void setIndicatorCenter() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(params);
	}

	// 重新计时，翻页后 time 毫秒再翻下一页
	private void startWheel() {
		// Removing first keeps at most one pending advance, so repeated calls from the setters and
		// page changes never stack up.
		handler.removeCallbacks(runnable);
		// Nothing is posted with no pages, because the runnable's modulo by size would divide by
		// zero.
		if (isWheel && !imageViews.isEmpty()) {
			handler.postDelayed(runnable, time);
		}
	}

	private void setIndicator(int position) {
		// Cycle pages 1..n map to dots 0..n-1, so page 3 of 5 lights dot 2.
		int selected = isCycle ? position - 1 : position;
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setImageResource(i == selected ? R.drawable.icon_point_pre
					: R.drawable.icon_point);
		}
	}

	@Override
	public void onPageSelected(int position) {
		int max = imageViews.size() - 1;
		// Page 0 holds a copy of the last ad, so the pager jumps without animation to max-1. That
		// jump fires onPageSelected again for the real page, hence the early return.
		if (isCycle && position == 0) {
			viewPager.setCurrentItem(max - 1, false);
			return;
		}
		// Page max holds a copy of the first ad, so the pager jumps to page 1.
		if (isCycle && position == max) {
			viewPager.setCurrentItem(1, false);
			return;
		}
		setIndicator(position);
		startWheel();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onDestroy() {
		// Cancels any pending advance so the runnable does not touch the pager after destruction.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The same instance comes back each time this page is shown. Each call also replaces
			// the previous click listener.
			final ImageView v = imageViews.get(position);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 回调页面位置；循环时第 1 页对应 infos[0]
					mImageCycleViewListener.onImageClick(
							infos.get(isCycle ? position - 1 : position), position, v);
				}
			});
			container.addView(v);
			return v;
		}
	}

	/**
	 * 轮播图点击监听
	 */
	public static interface ImageCycleViewListener {
		public void onImageClick(ADInfo info, int position, View imageView);
	}
}
