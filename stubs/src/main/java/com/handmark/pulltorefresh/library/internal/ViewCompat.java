// A small working replacement of the pull-to-refresh library's ViewCompat: hands on to View.postOnAnimation.
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public class ViewCompat {

	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
