// Stand-in for the xUtils 2 bitmap display options: no option is set by the app, so it is passed as null.
package com.lidroid.xutils.bitmap;

/**
 * Empty here; xUtils holds display options.
 */
public class BitmapDisplayConfig {
}
