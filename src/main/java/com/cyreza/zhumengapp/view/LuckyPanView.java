/*
 * Draws a six-sector prize wheel and animates it with a Runnable that reposts itself. luckyStart
 * spins the wheel at constant speed. luckyEnd works out how far to turn so the chosen sector's
 * middle lands at the top, and the Runnable then slows until that distance is used up. The caller
 * picks the index, for which getDoubles exposes the probability table.
 */
package com.cyreza.zhumengapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 抽奖转盘：luckyStart 后匀速转动，luckyEnd 后减速停在选中的奖项上（指针在正上方）
 */
public class LuckyPanView extends View {
	/** 奖项 */
	private String[] mStrs = new String[] { "100金币", "50金币", "谢谢参与", "20金币", "10金币", "5金币" };
	/**
	 * 累计中奖概率，逐项递减：随机数 x（0~1000）满足 x <= mDoubles[i] * 1000 的最后一个 i 即为奖项，
	 * 故奖项 i 的概率为 mDoubles[i] - mDoubles[i + 1]
	 */
	private double[] mDoubles = new double[] { 1.0, 0.99, 0.95, 0.5, 0.4, 0.2 };
	/**
	 * Sectors alternate between these two colors by index parity.
	 */
	private int[] mColors = new int[] { 0xFFFFC300, 0xFFF17E01 };
	/** 转动速度（度/帧） */
	private static final float SPEED = 30;
	private Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRange = new RectF();
	/** 第 0 个扇形的起始角度 */
	private float mStartAngle = 0;
	private int mIndex;
	private boolean isStart;
	private boolean isShouldEnd;
	/** 停下前还需转过的角度 */
	private float mRemain;

	private Runnable mSpin = new Runnable() {
		@Override
		public void run() {
			// Each frame, every 20 ms, adds 30 degrees, about 1500 degrees per second, until
			// braking starts.
			float step = SPEED;
			if (isShouldEnd) {
				// 剩余角度越小转得越慢，最后正好停在目标上
				step = Math.min(mRemain, Math.max(mRemain / 20, 1));
				// With 740 degrees left the step is 37; below 20 degrees it is 1, and the last
				// step equals what remains, so the wheel stops exactly on target.
				mRemain -= step;
			}
			mStartAngle = (mStartAngle + step) % 360;
			invalidate();
			if (isShouldEnd && mRemain <= 0) {
				isStart = false;
				isShouldEnd = false;
			} else {
				postDelayed(this, 20);
			}
		}
	};

	public LuckyPanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	public double[] getDoubles() {
		return mDoubles;
	}

	/** 开始转动，index 为要停在的奖项 */
	public void luckyStart(int index) {
		mIndex = index;
		// A second call while the wheel is spinning only changes the target, so the Runnable is
		// never posted twice.
		if (!isStart) {
			isStart = true;
			post(mSpin);
		}
	}

	/** 开始减速，停在 luckyStart 选中的奖项上 */
	public void luckyEnd() {
		float sweep = 360f / mStrs.length;
		// Sector i starts at mStartAngle + i*sweep and 270 degrees is the top, so the wheel must
		// stop with mStartAngle equal to target.
		float target = 270 - mIndex * sweep - sweep / 2;
		// Normalizes to 0..360, then adds two full turns: from mStartAngle 100 with index 2,
		// target is 120 and the turn left is 20 + 720 = 740 degrees.
		mRemain = ((target - mStartAngle) % 360 + 360) % 360 + 360 * 2;
		isShouldEnd = true;
	}

	public boolean isStart() {
		return isStart;
	}

	public boolean isShouldEnd() {
		return isShouldEnd;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) - getPaddingLeft();
		mRange.set(cx - radius, cy - radius, cx + radius, cy + radius);
		float sweep = 360f / mStrs.length;
		for (int i = 0; i < mStrs.length; i++) {
			float angle = mStartAngle + i * sweep;
			mArcPaint.setColor(mColors[i % mColors.length]);
			canvas.drawArc(mRange, angle, sweep, true, mArcPaint);
			// 文字沿半径方向朝外，位于扇形中线
			canvas.save();
			// Adding 90 turns the text's up direction from the top of the wheel to point outward
			// along the sector's middle.
			canvas.rotate(angle + sweep / 2 + 90, cx, cy);
			canvas.drawText(mStrs[i], cx, cy - radius * 0.65f, mTextPaint);
			canvas.restore();
		}
	}
}
