// Stand-in for the Baidu location SDK's BDLocation: one location fix.
package com.baidu.location;

public class BDLocation {
	private final double latitude, longitude;
	private final String city;
	private final Address address;

	BDLocation(double latitude, double longitude, String city, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.address = new Address(address);
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	/**
	 * Only the full address text is set here; the SDK's Address also carries separate fields such
	 * as province, city, district and street.
	 */
	public Address getAddress() {
		return address;
	}

	// 精度半径（米），替身固定值
	public float getRadius() {
		return 30f;
	}
}
