// Stand-in for the Baidu map SDK's MapView: a FrameLayout holding its BaiduMap; markers and views added
// with MapViewLayoutParams sit at their LatLng; a click on empty map reports onMapClick.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);
	private float touchX = -1, touchY = -1;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public BaiduMap getMap() {
		return map;
	}

	// 替身没有缩放按钮
	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.destroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		touchX = e.getX();
		touchY = e.getY();
		return super.onTouchEvent(e);
	}

	@Override
	public boolean performClick() {
		super.performClick();
		// 没有触点时（直接 performClick）按地图中心计
		map.click(touchX < 0 ? getWidth() / 2f : touchX, touchX < 0 ? getHeight() / 2f : touchY);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			if (c.getLayoutParams() instanceof MapViewLayoutParams) {
				MapViewLayoutParams p = (MapViewLayoutParams) c.getLayoutParams();
				Point pt = map.toScreen(p.position);
				int w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
				c.layout(pt.x - w / 2, pt.y - h + p.yOffset, pt.x - w / 2 + w, pt.y + p.yOffset);
			}
		}
	}
}
