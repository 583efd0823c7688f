/*
 * Serializable data for one guide page: a selected flag, title, style key and drawable resource,
 * plus an ImageView that is attached later through setImage.
 */
package com.lorvelia.steward.ui.guide;

import android.widget.ImageView;

import java.io.Serializable;

public class GuidePage implements Serializable {
	public boolean selected;
	public String title;
	public String styleKey;
	public int imageRes;
	private ImageView image;

	public ImageView getImage() {
		return image;
	}

	public void setImage(ImageView image) {
		this.image = image;
	}

	public GuidePage() {
		super();
	}

	public GuidePage(boolean selected, String title, String styleKey,
			int imageRes) {
		super();
		this.selected = selected;
		this.title = title;
		this.styleKey = styleKey;
		this.imageRes = imageRes;
	}

}
