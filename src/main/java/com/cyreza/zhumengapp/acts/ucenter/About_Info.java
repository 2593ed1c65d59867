/*
 * Shows the app name followed by " V" and the installed version name, and the back view closes the
 * screen.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyreza.zhumengapp.R;
import com.pgyersdk.crash.PgyCrashManager;

/*
 * 关于我们：应用名称和版本号
 */
public class About_Info extends Activity {
	private View btnback;
	private TextView tv_versions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutinfo);
		btnback = findViewById(R.id.back);
		tv_versions = (TextView) findViewById(R.id.tv_versions);
		btnback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		try {
			// The lookup is for the app's own package. If it throws anyway, the error is only
			// printed and the label keeps its layout text.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			tv_versions.setText(getString(R.string.app_name) + " V" + version);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
