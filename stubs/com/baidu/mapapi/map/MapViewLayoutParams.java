// Stand-in for the Baidu map SDK's MapViewLayoutParams: a view placed on the map at a LatLng
// (bottom centre of the view at that point, moved by yOffset pixels).
package com.baidu.mapapi.map;

import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapViewLayoutParams extends FrameLayout.LayoutParams {
	final LatLng position;
	final int yOffset;

	MapViewLayoutParams(int width, int height, LatLng position, int yOffset) {
		super(width, height);
		this.position = position;
		this.yOffset = yOffset;
	}

	public enum ELayoutMode {
		mapMode
	}

	public static class Builder {
		private LatLng position;
		private int width = WRAP_CONTENT, height = WRAP_CONTENT, yOffset;

		// 只有 mapMode：按经纬度放置
		public Builder layoutMode(ELayoutMode mode) {
			return this;
		}

		public Builder position(LatLng position) {
			this.position = position;
			return this;
		}

		public Builder width(int width) {
			this.width = width;
			return this;
		}

		public Builder height(int height) {
			this.height = height;
			return this;
		}

		public Builder yOffset(int yOffset) {
			this.yOffset = yOffset;
			return this;
		}

		public MapViewLayoutParams build() {
			return new MapViewLayoutParams(width, height, position, yOffset);
		}
	}
}
