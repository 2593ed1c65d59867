// Stand-in for the Baidu map SDK's UiSettings: the stand-in map has no gestures to switch.
package com.baidu.mapapi.map;

public class UiSettings {
	public void setOverlookingGesturesEnabled(boolean enabled) {
	}
}
