/*
 * Dialog showing an animated image and an optional text line from the loading_dialog layout. Text
 * given before creation is kept in text and applied in onCreate and again on each show, while
 * setMessage updates the field and, once the views exist, the label. The image's drawable is
 * started as an animation every time the dialog shows.
 */
package com.lorvelia.assistant.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

public class LoadingDialog extends Dialog {
	
	private ImageView spaceshipImage;
	
	private TextView textView;
	
	private String text;

	public LoadingDialog(Context context) {
		super(context);
		Log.i("osme", "LoadingDialog");
	}
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		Log.i("osme", "LoadingDialogtheme");
	}
	public LoadingDialog(Context context, int theme, String text) {
		super(context, theme);
		// Stored so onCreate and the show listener can apply it, because the views are only looked
		// up in onCreate.
		this.text=text;
		if(textView != null)
		textView.setText(text);
		Log.i("osme", "LoadingDialogtheme");
	}

	protected LoadingDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		Log.i("osme", "LoadingDialogthemeLoadingDialog");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.loading_dialog);
		
		textView = (TextView) this.findViewById(R.id.tipTextView);
		spaceshipImage = (ImageView) findViewById(R.id.img);
		if(text != null)
		textView.setText(text);
		setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				// The cast requires the img view's drawable in the layout to be an
				// AnimationDrawable; re-applying the text makes the label match the latest text on
				// every show.
				AnimationDrawable spaceshipAnimation = (AnimationDrawable) spaceshipImage.getDrawable();
				if(text != null)
				textView.setText(text);
				spaceshipAnimation.start();
			}
		});
	}

	/**
	 * Also works before onCreate: the text is kept and applied once the views are created.
	 */
	public void setMessage(String message){
		text=message;
		if(textView != null)
			textView.setText(message);
	}

	@Override
	public void setOnDismissListener(
			android.content.DialogInterface.OnDismissListener listener) {
		super.setOnDismissListener(listener);
		// spaceshipImage is set in onCreate, so it is still null before the dialog is created.
		if(spaceshipImage != null)
		spaceshipImage.clearAnimation();
	}
}
