// Stand-in for the Baidu location SDK's LocationClientOption: the stand-in client uses the scan span alone.
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public void setScanSpan(int span) {
		scanSpan = span;
	}

	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setIsNeedLocationDescribe(boolean need) {
	}
}
