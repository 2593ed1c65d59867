/*
 * Makes an ImageView square by measuring its height with the width spec.
 */
package com.cyreza.zhumengapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 正方形图片：高度等于宽度 */
public class MySquareImageView extends ImageView {
	public MySquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The same constraint applies both ways, so the height follows the width rather than the
		// layout's height.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
