/*
 * Opens a map at zoom level 15. When the starting intent carries the hotel's latitude and
 * longitude as strings, it drops a marker there and centres on it. onResume and onDestroy are
 * forwarded to the MapView.
 */
package com.cyreza.zhumengapp.acts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.cyreza.zhumengapp.R;
import com.pgyersdk.crash.PgyCrashManager;

/*
 * 酒店位置：在地图上标出酒店
 */
public class MapActivity extends Activity {
	private MapView mapview;
	private BaiduMap baiduMap;
	private View btnback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		btnback = findViewById(R.id.back);
		btnback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mapview = (MapView) findViewById(R.id.mapview);
		baiduMap = mapview.getMap();
		// The zoom is set first, so it still applies when the early return leaves the map
		// uncentred.
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
		String latitude = getIntent().getStringExtra("latitude_hotel");
		String longitude = getIntent().getStringExtra("longitude_hotel");
		// 酒店详情未加载完时没有坐标，只显示地图
		if (latitude == null || longitude == null) {
			return;
		}
		// The extras must be decimal strings, since parseDouble throws on anything else.
		LatLng hotel = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
		baiduMap.addOverlay(new MarkerOptions().position(hotel).icon(
				BitmapDescriptorFactory.fromResource(R.drawable.map_wz)));
		// Centres the map after the marker is added, so the marker sits in the middle.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(hotel));
	}

	@Override
	protected void onResume() {
		mapview.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mapview.onDestroy();
		super.onDestroy();
	}
}
