// Stand-in for the JPush client SDK: no push; the registration id is a random id kept once per install.
package cn.jpush.android.api;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

	/**
	 * JPush's own onResume and onPause report page-use statistics; this stub records nothing.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static String getRegistrationID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
		String id = sp.getString("registrationId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("registrationId", id).commit();
		}
		return id;
	}
}
