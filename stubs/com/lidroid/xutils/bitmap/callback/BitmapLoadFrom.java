// Stand-in for the xUtils 2 bitmap source: fetched from the url now, or read from the cache folder / a local file.
package com.lidroid.xutils.bitmap.callback;

/**
 * xUtils also has MEMORY_CACHE.
 */
public enum BitmapLoadFrom {
	URI, DISK_CACHE
}
