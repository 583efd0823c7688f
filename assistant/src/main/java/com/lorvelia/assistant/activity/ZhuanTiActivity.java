/*
 * Shows a ZhuanTiFragment in the contaner layout below a title bar. The bar's left button closes
 * the activity and its right button is hidden.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

public class ZhuanTiActivity extends FragmentActivity {
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_zhuanti);

		ZhuanTiFragment mainFragemt = new ZhuanTiFragment();
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.contaner, mainFragemt);
		// The commit goes ahead even after state is saved, but such a transaction can be lost on
		// restore. Because it runs on every onCreate, a recreated activity replaces any restored
		// fragment with a new one.
		fragmentTransaction.commitAllowingStateLoss();

		findViewById(R.id.btn_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ZhuanTiActivity.this.finish();

					}
				});
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText("专题");
	}

}
