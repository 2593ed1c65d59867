/*
 * Shows a one-image onboarding guide and then opens HomeActivity. GuideContoler is given the image
 * ids and an inflated extra page; both its completion Runnable and that page's button start
 * HomeActivity and finish this activity, so back does not return to the guide.
 */
package com.cyreza.zhumengapp.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyreza.zhumengapp.R;
import com.pgyersdk.crash.PgyCrashManager;
import com.ralvotix.guidepagerlib.GuideContoler;

@SuppressLint("InflateParams")
public class GuideActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initView();
	}
	
	private void initView(){
		GuideContoler contoler=new GuideContoler(this, 1, new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(GuideActivity.this, HomeActivity.class));
				finish();
			}
		});
		contoler.setmShapeType(GuideContoler.ShapeType.RECT);
		int[] imgIds=new int[]{R.drawable.guide1};
		// The extra page is inflated without a parent because GuideContoler places it itself.
		View view=LayoutInflater.from(this).inflate(R.layout.guide_second, null);
		contoler.init(imgIds, view);
		view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(GuideActivity.this, HomeActivity.class));
				finish();
			}
		});
	}
}
