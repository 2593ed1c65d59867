/*
 * Loads, resizes and writes images as JPEG files; each method works on one bitmap and one path.
 */
package com.cyreza.zhumengapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的读取、缩放与保存
 */
public class ImageFactory {
	/** 读取图片文件 */
	public Bitmap getBitmap(String imgPath) {
		return BitmapFactory.decodeFile(imgPath);
	}

	/** 把图片缩放到 width x height 并保存到 outPath */
	public void ratioAndGenThumb(Bitmap bitmap, String outPath, int width, int height) throws IOException {
		// Stretches the image to exactly width by height, ignoring its aspect ratio, with
		// filtering on for smoother scaling.
		storeImage(Bitmap.createScaledBitmap(bitmap, width, height, true), outPath);
	}

	/** 把图片以 JPEG 保存到 outPath */
	public void storeImage(Bitmap bitmap, String outPath) throws IOException {
		FileOutputStream os = new FileOutputStream(outPath);
		// Quality 100 is the maximum; an existing file at outPath is overwritten.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		os.close();
	}
}
