/*
 * Mutable holder for a shipping address, filled field by field through setters. Getters exist for
 * id, receiver, mobile, street, the three region names and def. The region codes and owner id have
 * setters only.
 */
package com.cyreza.zhumengapp.entity;

/** 收货地址（province/city/county 为编号，*name 为名称） */
public class Address {
	private String id;
	private String muserId;
	private String name;
	private String mobile;
	private String province;
	private String city;
	private String county;
	private String provincename;
	private String cityname;
	private String countyname;
	private String addr;
	/**
	 * Compared as the string "1"; any other value, null included, means not default.
	 */
	private String def;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMuserId(String muserId) {
		this.muserId = muserId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCountyname() {
		return countyname;
	}

	public void setCountyname(String countyname) {
		this.countyname = countyname;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getDef() {
		return def;
	}

	public void setDef(String def) {
		this.def = def;
	}
}
