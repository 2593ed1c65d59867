/*
 * Logs at info level under one fixed tag and shows short toasts through App.context.
 */
package com.cyreza.zhumengapp.utils;

import android.util.Log;
import android.widget.Toast;

import com.cyreza.zhumengapp.app.App;

public class Utils {
	public static void myLog(String msg) {
		Log.i("zhumeng", msg);
	}

	public static void myToast(String msg) {
		Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show();
	}
}
