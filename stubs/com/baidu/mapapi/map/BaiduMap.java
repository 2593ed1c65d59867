// Stand-in for the Baidu map SDK's BaiduMap: keeps centre, zoom, markers and listeners of a MapView.
// No tiles are drawn; screen <-> LatLng uses a flat projection of 360 / (256 * 2^zoom) degrees per pixel.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	// 默认中心（成都），也是定位替身的默认位置
	public static final double DEFAULT_LAT = 30.540031, DEFAULT_LNG = 104.075381;

	private final MapView view;
	private final Handler handler = new Handler();
	private final List<View> markerViews = new ArrayList<View>();
	private LatLng center = new LatLng(DEFAULT_LAT, DEFAULT_LNG);
	private float zoom = 12;
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerListener;
	private OnMapClickListener mapClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return new UiSettings();
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
		statusListener = l;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerListener = l;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		mapClickListener = l;
	}

	// 定位图层不绘制
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setMapStatus(MapStatusUpdate u) {
		move(u);
	}

	/**
	 * This jumps at once, as setMapStatus does, and move() then fires start, change and finish
	 * back to back with one status. The SDK animates the move and reports onMapStatusChange while
	 * it runs.
	 */
	public void animateMapStatus(MapStatusUpdate u) {
		move(u);
	}

	// 立即改变中心/缩放，变化通知在下一帧（主线程 Handler）发出
	private void move(MapStatusUpdate u) {
		LatLng c = u.target != null ? u.target : center;
		float z = u.zoom > 0 ? u.zoom : zoom;
		if (c.latitude == center.latitude && c.longitude == center.longitude && z == zoom) {
			return;
		}
		center = c;
		zoom = z;
		view.requestLayout();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (statusListener != null) {
					MapStatus s = getMapStatus();
					statusListener.onMapStatusChangeStart(s);
					statusListener.onMapStatusChange(s);
					statusListener.onMapStatusChangeFinish(s);
				}
			}
		});
	}

	public MapStatus getMapStatus() {
		return new MapStatus(center, zoom, new LatLngBounds(fromScreen(view.getWidth(), 0), fromScreen(0, view.getHeight())));
	}

	public Marker addOverlay(MarkerOptions options) {
		final Marker marker = new Marker(options);
		ImageView iv = new ImageView(view.getContext());
		iv.setImageResource(options.icon.resId);
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerListener != null) {
					markerListener.onMarkerClick(marker);
				}
			}
		});
		// 标记放在最底层，信息窗等视图在其上
		view.addView(iv, 0, new MapViewLayoutParams(MapViewLayoutParams.WRAP_CONTENT, MapViewLayoutParams.WRAP_CONTENT, options.position, 0));
		markerViews.add(iv);
		return marker;
	}

	public void clear() {
		for (View v : markerViews) {
			view.removeView(v);
		}
		markerViews.clear();
	}

	/**
	 * Only onMapClick is ever called here. onMapPoiClick never fires because this stub draws no
	 * place labels.
	 */
	void click(float x, float y) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(fromScreen(x, y));
		}
	}

	void destroy() {
		handler.removeCallbacksAndMessages(null);
	}

	private double degreesPerPixel() {
		return 360 / (256 * Math.pow(2, zoom));
	}

	LatLng fromScreen(float x, float y) {
		double d = degreesPerPixel();
		return new LatLng(center.latitude - (y - view.getHeight() / 2f) * d, center.longitude + (x - view.getWidth() / 2f) * d);
	}

	Point toScreen(LatLng p) {
		double d = degreesPerPixel();
		return new Point((int) Math.round(view.getWidth() / 2f + (p.longitude - center.longitude) / d),
				(int) Math.round(view.getHeight() / 2f - (p.latitude - center.latitude) / d));
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}
}
