/*
 * Immutable pair of a city's display name and numeric id, set once in the constructor.
 */
package com.cyreza.zhumengapp.entity;

/** 城市选择弹窗中的城市 */
public class City {
	private String cityName;
	private int id;

	public City(String cityName, int id) {
		this.cityName = cityName;
		this.id = id;
	}

	public String getCityName() {
		return cityName;
	}

	public int getId() {
		return id;
	}
}
