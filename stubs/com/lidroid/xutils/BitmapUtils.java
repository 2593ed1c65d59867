// Stand-in for the xUtils 2 image loader: an image url (or local path) is fetched into the cache folder on a worker thread and shown on the main thread.
package com.lidroid.xutils;

import java.io.File;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class BitmapUtils {

	private final File cacheDir;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** 只有磁盘缓存：内存比例和缓存大小不起作用 */
	public BitmapUtils(Context context, String diskCachePath, float memoryCachePercent, int diskCacheSize) {
		cacheDir = new File(diskCachePath);
	}

	public void display(ImageView container, String uri) {
		display(container, uri, null);
	}

	/** callBack 为 null 时图片直接设给 ImageView，失败时什么也不做 */
	public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
		// Each call runs on its own thread and nothing ties it to the view, so with reused views
		// an older load can finish last. xUtils cancels a view's earlier task.
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				BitmapLoadFrom from = BitmapLoadFrom.DISK_CACHE;
				// 一次只加载一张，同一地址不会同时写同一个缓存文件
				synchronized (BitmapUtils.class) {
					File file = new File(uri);
					if (uri.startsWith("http")) {
						file = new File(cacheDir, Integer.toHexString(uri.hashCode()));
						if (!file.exists()) {
							from = BitmapLoadFrom.URI;
							cacheDir.mkdirs();
							try {
								HttpUtils.fetch(uri, file);
							} catch (IOException e) {
							}
						}
					}
					if (file.exists()) {
						bitmap = BitmapFactory.decodeFile(file.getPath());
					}
				}
				final Bitmap result = bitmap;
				final BitmapLoadFrom loadFrom = from;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callBack == null) {
							if (result != null) {
								((ImageView) container).setImageBitmap(result);
							}
						} else if (result != null) {
							callBack.onLoadCompleted(container, uri, result, null, loadFrom);
						} else {
							callBack.onLoadFailed(container, uri, null);
						}
					}
				});
			}
		}.start();
	}
}
