/*
 * Gallery subclass that adds no behaviour; the three constructors only forward to Gallery, so it
 * can be built in code or inflated from layouts.
 */
package com.lorvelia.assistant.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class BrowseGallery extends Gallery {
        public BrowseGallery(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public BrowseGallery(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BrowseGallery(Context context) {
            super(context);
        }
}
