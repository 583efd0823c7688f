// A small working replacement of bitmapfun's Utils: the shared image cache folder and a version check.
package com.example.android.bitmapfun.util;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class Utils {

	/** The name of the image cache folder. */
	public static final String dirname = "images";

	/** The image cache folder (on external storage when mounted, else internal), made if missing. */
	public static File getDiskCacheDir(Context context) {
		return ImageCache.getDiskCacheDir(context, dirname);
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
