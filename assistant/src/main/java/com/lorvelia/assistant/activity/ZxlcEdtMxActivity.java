/*
 * Lets the user edit the six budget amounts kept in local slot 7. onCreate loads the stored values
 * into the fields and shows their sum. Tapping submit parses the fields, saves them back to the
 * same slot and finishes with result code 2; a value that cannot be parsed keeps the screen open
 * and shows an error toast.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.bean.YuSuan;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.wireless.to8to.R;

import java.util.Map;

public class ZxlcEdtMxActivity extends Activity{
	private EditText sjfTextView,zxfTextView,zcfTextView,rzfTextView,jdfTextView,qtfTextView;
	/**
	 * Working copies of the six amounts. They are set from storage at start and then overwritten
	 * only by fields that are not empty, so a cleared field saves its previously loaded value.
	 */
	private float sjf,zxf,zcf,rzf,jdf,qtf;
	private TextView totalys;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxlcedtmx);
		initviews();
		getyusuan();
	}
	public void initviews(){
		((TextView)findViewById(R.id.title_tv)).setText("修改预算");
		totalys = (TextView)findViewById(R.id.totalys);
		sjfTextView = (EditText)findViewById(R.id.sjf);
		zxfTextView = (EditText)findViewById(R.id.zxf);
		zcfTextView = (EditText)findViewById(R.id.zcf);
		rzfTextView = (EditText)findViewById(R.id.rzf);
		jdfTextView = (EditText)findViewById(R.id.jdf);
		qtfTextView = (EditText)findViewById(R.id.qtf);
		TextView submit = (TextView)findViewById(R.id.btn_right);
		submit.setText("提交");
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Parsing stops at the first bad field. Amounts already parsed stay changed in the
				// fields, but nothing is saved, because addshoucang runs only after all six parse.
				try {
					saveedtys();
				} catch (NumberFormatException e) {
					new MyToast(ZxlcEdtMxActivity.this, "请输入正确的金额");
					return;
				}
				new MyToast(ZxlcEdtMxActivity.this, "修改完成");
				setResult(2);
				finish();
			}
		});
		
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenSwitch.switchActivity(ZxlcEdtMxActivity.this,
						ZxlcaboutysActivity.class, null);
			}
		});
	}
	public void saveedtys(){
		if(!TextUtils.isEmpty(sjfTextView.getText())){
			sjf = Float.parseFloat(sjfTextView.getText().toString());
		}
		if(!TextUtils.isEmpty(zxfTextView.getText())){
			zxf = Float.parseFloat(zxfTextView.getText().toString());
		}
		if(!TextUtils.isEmpty(zcfTextView.getText())){
			zcf = Float.parseFloat(zcfTextView.getText().toString());
		}
		if(!TextUtils.isEmpty(rzfTextView.getText())){
			rzf = Float.parseFloat(rzfTextView.getText().toString());
		}
		if(!TextUtils.isEmpty(jdfTextView.getText())){
			jdf = Float.parseFloat(jdfTextView.getText().toString());
		}
		if(!TextUtils.isEmpty(qtfTextView.getText())){
			qtf = Float.parseFloat(qtfTextView.getText().toString());
		}
		// Each amount is stored as float text, e.g. an input of 1500 becomes 1500.0.
		YuSuan ys = new YuSuan();
		ys.setDesign(String.valueOf(sjf));
		ys.setZhuangxiu(String.valueOf(zxf));
		ys.setZhucai(String.valueOf(zcf));
		ys.setRuanzhuang(String.valueOf(rzf));
		ys.setJiadian(String.valueOf(jdf));
		ys.setOther(String.valueOf(qtf));
		Log.i("osme","tosave"+sjf+" "+zxf+" "+zcf);
		ShouCangUtile.addshoucang(7, ys, ZxlcEdtMxActivity.this, null);
	}
	public void getyusuan(){
		Map<String, Float> datas = (Map<String, Float>) ShouCangUtile
				.getshoucang(7, this, null, null);
		// Unboxing into float fields requires all six keys to be present; a missing key yields
		// null and throws.
		sjf = datas.get("sheji");
		zxf = datas.get("zhuangxiugongsi");
		zcf = datas.get("zhucai");
		rzf = datas.get("ruanzhuang");
		jdf = datas.get("jiadian");
		qtf = datas.get("qita");
		sjfTextView.setText(""+String.valueOf(datas.get("sheji")));
		zxfTextView.setText(""+String.valueOf(datas.get("zhuangxiugongsi")));
		zcfTextView.setText(""+String.valueOf(datas.get("zhucai")));
		rzfTextView.setText(""+String.valueOf(datas.get("ruanzhuang")));
		jdfTextView.setText(""+String.valueOf(datas.get("jiadian")));
		qtfTextView.setText(""+String.valueOf(datas.get("qita")));
		// The total is the float sum shown as text, e.g. 1000 + 2000 with the rest zero shows
		// 3000.0. It is computed once here and is not recalculated while editing.
		totalys.setText(""+(sjf+zxf+zcf+rzf+jdf+qtf));
	}

}
