// Stand-in for the Baidu location SDK's LocationClientOption: the stand-in client ignores the options.
package com.baidu.location;

public class LocationClientOption {
	public void setScanSpan(int span) {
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
