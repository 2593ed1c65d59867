// Stand-in for the Pgyer crash-report SDK: registering does nothing and no report is sent.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

	public static void register(Context context) {
	}
}
