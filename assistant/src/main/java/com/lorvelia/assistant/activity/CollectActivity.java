/*
 * Shows one kind of saved-items list, chosen by the integer "type" intent extra. For 109, 110,
 * 111, 129 or 130 it sets the matching title and puts the matching fragment into the container.
 * Any other value, including the default 0, leaves the container empty.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

public class CollectActivity extends FragmentActivity {
	public void bindfragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, fragment);
		// Commits even if the activity's state was already saved; in that case the replacement can
		// be lost when the activity is restored.
		ft.commitAllowingStateLoss();
	}
	
	public enum Type {YHJ,ZXGS,ZXRJ, JLRZ, ZXWD ;}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collectactivity);
		TextView textview = (TextView) findViewById(R.id.title_tv);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if(getIntent().getIntExtra("type", 0)==109){
			textview.setText("监理日记收藏");
			bindfragment(new ZxrjjlrjCollectFragment());
		}
		if(getIntent().getIntExtra("type", 0)==110){
			textview.setText("装修日记收藏");
			bindfragment(new ZxrjCollectFragment());
		}
		if(getIntent().getIntExtra("type", 0)==111){
			textview.setText("装修公司收藏");
			bindfragment(new ZxGSFragment());
		}
		if(getIntent().getIntExtra("type", 0)==129){
			textview.setText("装修图库收藏");
			bindfragment(new ShoucangPicFragment());
		}
		if(getIntent().getIntExtra("type", 0)==130){
			textview.setText("装修专题收藏");
			bindfragment(new ShoucangZhuantiFragment());
		}
	}
}
