// Stand-in for the Baidu location SDK's LocationClient: start() delivers a fix every scan span of the option until
// stop() (one fix when the span is under 1000 ms, as in the SDK), taken from the system properties
// stub.location.lat / lng / city / address (default: the stand-in map's default centre).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;

import com.baidu.mapapi.map.BaiduMap;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler();
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;
	private int scanSpan;
	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("stub.location.lat", "" + BaiduMap.DEFAULT_LAT)),
					Double.parseDouble(System.getProperty("stub.location.lng", "" + BaiduMap.DEFAULT_LNG)),
					System.getProperty("stub.location.city", "成都市"), System.getProperty("stub.location.address", "四川省成都市武侯区天府大道北段"));
			for (BDLocationListener l : listeners) {
				l.onReceiveLocation(location);
			}
			if (started && scanSpan >= 1000) {
				handler.postDelayed(this, scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		scanSpan = option.scanSpan;
	}

	public void start() {
		started = true;
		// a fix takes a moment, as on a device: the screen is laid out by then
		handler.postDelayed(deliver, 1000);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	public boolean isStarted() {
		return started;
	}
}
