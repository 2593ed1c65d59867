/*
 * Runs a prize wheel: a tap starts a LuckyPanView spin at an index drawn from the view's
 * probabilities, and a later tap asks it to stop.
 */
package com.cyreza.zhumengapp.acts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.view.LuckyPanView;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.Random;

public class PrizeActivity extends Activity
{

	private LuckyPanView mLuckyPanView;
	private ImageView mStartBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prize);

		mLuckyPanView = (LuckyPanView) findViewById(R.id.id_luckypan);
		mStartBtn = (ImageView) findViewById(R.id.id_start_btn);

		mStartBtn.setOnClickListener(onClickListener);

	}

	View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// 开始抽奖
			if (!mLuckyPanView.isStart())
			{
				// x is uniform over 0 to 1000. Each probability times 1000 is a threshold, and
				// luckyStart is called for every index whose threshold is at least x, in ascending
				// order. With thresholds 100, 500 and 1000 and x = 300, it is called for index 1,
				// then 2.
				int x =new Random().nextInt(1001);
				double[] arr_probability = mLuckyPanView.getDoubles();
				for (int i = 0; i < arr_probability.length; i++) {
					if(x<=arr_probability[i]*1000)
					{
						mLuckyPanView.luckyStart(i);
					}
				}
				mStartBtn.setImageResource(R.drawable.stop);
			} else
			{
				// 判断是否已经set
				if (!mLuckyPanView.isShouldEnd())
				{
					mStartBtn.setImageResource(R.drawable.start);
					mLuckyPanView.luckyEnd();
				}
			}
		}
	};



}
