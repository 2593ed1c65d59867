package com.cyreza.zhumengapp;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host, as a device would: the launcher activity (or the activity class named
 * as the argument), each activity it starts in turn, then prints the screen it reaches.
 * mvn test-compile exec:exec [-Dstart=com.cyreza.zhumengapp.acts.HomeActivity]
 */
public class Launcher {

	public static void main(String[] args) {
		// The class name reaches the test through a system property, because JUnit constructs
		// Start itself and passes it no arguments.
		System.setProperty("launcher.start", args[0]);
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The exit status is 1 on any failure, so the calling build can detect it.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(AppTestRunner.class)
	public static class Start {
		@Test
		public void start() {
			Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
					System.getProperty("launcher.start"));
			// Follows started activities until 3 s of real time have passed since the last one
			// appeared.
			Activity shown = Device.follow(Device.start(intent), 3000);
			System.out.println(Device.screen(shown));
		}
	}
}
