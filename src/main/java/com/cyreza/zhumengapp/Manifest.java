/*
 * Holds the app's single custom permission name as a string constant.
 */
package com.cyreza.zhumengapp;

public final class Manifest {
	public final static class permission {
		public final static String JPUSH_MESSAGE = "com.cyreza.zhumengapp.permission.JPUSH_MESSAGE";
	}
}
