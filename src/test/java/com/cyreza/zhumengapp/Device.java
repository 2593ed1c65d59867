package com.cyreza.zhumengapp;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.MD5Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the host's activity manager and a user's patience do for the app: starts activities, lets time pass. */
public class Device {

	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup() runs create, start and resume, then makes the activity visible.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static Activity start(Class<? extends Activity> cls) {
		return start(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/**
	 * Lets the main looper run for the given real time and at least 2.5 s of its clock, so that delayed posts run,
	 * and creates each activity that is started meanwhile; returns the one shown last.
	 */
	public static Activity follow(Activity current, long millis) {
		// A real-time deadline that restarts whenever a new activity is started.
		long end = System.currentTimeMillis() + millis;
		int rounds = 0;
		// The loop stops only after 5 rounds (2.5 s of looper time) with no new activity, and only
		// once the real deadline has passed.
		do {
			// Advances the looper clock by 500 ms, running delayed posts that fall due in that
			// time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Intents without a component are skipped, not started.
			if (next != null && next.getComponent() != null) {
				current = start(next);
				end = System.currentTimeMillis() + millis;
				rounds = 0;
				continue;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (++rounds < 5 || System.currentTimeMillis() < end);
		return current;
	}

	/** Logs in as Login does (user/login, user/info) and stores what it stores in the "Info" preferences; returns the token. */
	public static String login(String mobile, String password) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		// The password is Base64-encoded twice, both times without line breaks, then MD5-hashed to
		// lowercase hex.
		params.add(new BasicNameValuePair("password", MD5Util.toMD5(Base64.encodeToString(
				Base64.encode(password.getBytes(), Base64.NO_WRAP), Base64.NO_WRAP))));
		// Throws JSONException if the reply has no "obj" object or lacks a field read below.
		JSONObject obj = new JSONObject(new HttpClient("user/login", params).getHttpJson()).getJSONObject("obj");
		params.clear();
		params.add(new BasicNameValuePair("userId", obj.getString("id")));
		params.add(new BasicNameValuePair("token", obj.getString("token")));
		JSONObject info = new JSONObject(new HttpClient("user/info", params).getHttpJson()).getJSONObject("obj");
		// commit writes synchronously, so the preferences are in place before any activity started
		// next reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).edit().putString("mobile", mobile)
				.putString("password", password).putString("userId", obj.getString("id"))
				.putString("nickname", obj.getString("nickname")).putString("token", obj.getString("token"))
				.putString("photoFile", info.getString("photoFile")).putString("goldAcount", info.getString("goldAcount"))
				.putString("inviteCode", info.getString("inviteCode")).commit();
		return obj.getString("token");
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts (and images) of the screen's visible views, one a line, by id name. */
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]\n");
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// isShown is false if this view or any ancestor is not visible, so the whole subtree is
		// skipped.
		if (!view.isShown()) {
			return;
		}
		CharSequence text = view instanceof TextView ? ((TextView) view).getText()
				: view instanceof ImageView && ((ImageView) view).getDrawable() != null ? "(image)" : "";
		// Views clipped entirely off screen are left out even when they have text.
		if (text.length() > 0 && view.getGlobalVisibleRect(new Rect())) {
			// Views without an id are printed as "-".
			String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
			out.append(name).append(": ").append(text).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
