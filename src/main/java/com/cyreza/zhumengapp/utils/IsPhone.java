package com.cyreza.zhumengapp.utils;

public class IsPhone {
	/** 是否为手机号：1 开头、第二位 3-9 的 11 位数字 */
	public static boolean isMobileNum(String mobiles) {
		// matches requires the whole string to fit, so spaces or a country prefix fail, and null
		// throws.
		return mobiles.matches("1[3-9]\\d{9}");
	}
}
