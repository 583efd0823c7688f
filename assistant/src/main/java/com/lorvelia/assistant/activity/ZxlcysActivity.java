/*
 * Shows a home-renovation budget as six editable amounts, one row per title, with a running total
 * below. onCreate builds the rows, disables them and fills them from local store 7; every text
 * change re-reads all six fields and recomputes the total. The right button toggles between read
 * mode and edit mode, and leaving edit mode saves the six strings back to store 7. The Handler
 * fills the fields from a YusuanApi result (4113) and shows a toast for a SaveYusuanApi result
 * (4116).
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.assistant.activity.api.SaveYusuanApi;
import com.lorvelia.assistant.activity.api.YusuanApi;
import com.lorvelia.bean.YuSuan;
import com.lorvelia.util.MyNumberKeyListener;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.Map;

/**
 * 装修流程的预算页面
 *
 */
public class ZxlcysActivity extends 
FragmentActivity implements View.OnClickListener {
	/**
	 * Row titles from the zxlc_ys_title string array, one per row.
	 */
	private String[] array;
	/**
	 * One field per title, filled in title order by addItemLayout; the focus helpers walk all six
	 * slots.
	 */
	private EditText[] array_et = new EditText[6];
	private ImageView btn_left, ask;
	private TextView title_tv, tv_zys, btn_right;
	private LinearLayout zxlc_ys_layout;
	private LayoutInflater inflater;
	/** 是否可编辑（true:不可编辑) */
	private boolean select = true;
	private FrameLayout progresslayout;

	/** 设计费 */
	private String sjf;
	/** 装修公司 */
	private String zxgsf;
	/** 主材费 */
	private String zcf;
	/**
	 * Cached text of the soft-furnishing, appliance and other rows, set to "0" when a field is
	 * empty.
	 */
	private String rzf;
	private String jdf;
	private String qtf;
    
	public static final int PROGRESS = 0; 
	private TextWatcher searchEditTextOnChange = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit re-reads all six fields, not only the changed one, so the total always
			// reflects the current text.
			sjf=getEditVaule(array_et[0]);
			zxgsf=getEditVaule(array_et[1]);
			zcf=getEditVaule(array_et[2]);
			rzf=getEditVaule(array_et[3]);
			jdf=getEditVaule(array_et[4]);
			qtf=getEditVaule(array_et[5]);
			add();
		}

	};
	
	
	
	 Handler handler = new Handler() {
	         public void handleMessage(Message msg) {
	            switch (msg.what) {
				
				
	            // With no budget in the result, the activity finishes only when checkNetwork
	            // returns 0; either way the fields are set to "0" before it closes.
	            case 4113:
	            	progresslayout.setVisibility(View.GONE);
	            	YuSuan ys = ((YusuanApi) msg.obj).yusuan;
	            	// Fields are disabled when a result arrives, putting the screen back into read
	            	// mode.
	            	setFocusable();
	            	if(null == ys){
	            		if (ToolUtil.checkNetwork(ZxlcysActivity.this) == 0) {
	            			Toast.makeText(ZxlcysActivity.this, "网络不佳，请稍后再试",
	            					2000).show();
	            			finish();
	            		}
	            		array_et[0].setText("0");
	            		array_et[1].setText("0");
	            		array_et[2].setText("0");
	            		array_et[3].setText("0");
	            		array_et[4].setText("0");
	            		array_et[5].setText("0");
	            		tv_zys.setText("总预算:0");
	            	}
	            	else {
	            		array_et[0].setText(ys.getDesign());
						array_et[1].setText(ys.getZhuangxiu());
						array_et[2].setText(ys.getZhucai());
						array_et[3].setText(ys.getRuanzhuang());
						array_et[4].setText(ys.getJiadian());
						array_et[5].setText(ys.getOther());
					}
            		break;
				case 4116:
	            	// Carries no break, so control falls into default, which only breaks.
	            	boolean b = ((SaveYusuanApi) msg.obj).isPost;
	            	if(b){
	            		new MyToast(ZxlcysActivity.this, "保存成功");
	            	}else{
	            		new MyToast(ZxlcysActivity.this, "保存失败，稍后在试一次");
	            	}
					
	            default:
	               break;
	            }
	         }
	      };
	

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxlcysactivity);
		inflater = getLayoutInflater();
		init();
		// Filling the fields fires the TextWatcher even though they are disabled, so the total is
		// shown on open.
		getyusuan();
	}

	private void init() {
		
		array = getResources().getStringArray(R.array.zxlc_ys_title);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv = (TextView) findViewById(R.id.title_tv);
		zxlc_ys_layout = (LinearLayout) findViewById(R.id.zxlc_ys_layout);
		tv_zys = (TextView) findViewById(R.id.tv_zys);
		addItemLayout();
		title_tv.setText(R.string.zxlcys);
		btn_right.setText("编辑");
		setFocusable();
		ask = (ImageView) findViewById(R.id.zxlc_iv_ask);
		ask.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		progresslayout = (FrameLayout) findViewById(R.id.mprogress);
		progresslayout.setVisibility(View.GONE);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			// All six values are captured before the mode check, so saveyusuan writes what is on
			// screen.
			sjf=getEditVaule(array_et[0]).toString();
			zxgsf=getEditVaule(array_et[1]).toString();
			zcf=getEditVaule(array_et[2]).toString();
			rzf=getEditVaule(array_et[3]).toString();
			jdf=getEditVaule(array_et[4]).toString();
			qtf=getEditVaule(array_et[5]).toString();
			// select true means read mode: the first press enables editing and relabels the button
			// "保存".
			if (select) {
				btn_right.setText("保存");
				setFocusableIn();
			} else {
				try {
					saveyusuan();
				} catch (NumberFormatException e) {
					new MyToast(ZxlcysActivity.this, "请输入正确的金额");
					return;
				}
				btn_right.setText("编辑");
				setFocusable();
				
			}
			select = !select;
			break;
		case R.id.zxlc_iv_ask:
			 // Any dialog fragment already tagged "dialog" is removed first, and the transaction
			 // goes on the back stack so Back closes the help dialog.
			 FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
             Fragment
             prev =getSupportFragmentManager().findFragmentByTag("dialog");
             if (prev != null) {
                     ft.remove(prev);
             }
             ft.addToBackStack(null);
             DialogFragment dialogFragment = new ZXLC_YS_DiloagFragment();
             dialogFragment.show(ft, "dialog");
			
			break;
		default:
			break;
		}
	}

	/** 向预算表格中添加item */
	private void addItemLayout() {
		// One key listener instance is shared by all six fields.
		MyNumberKeyListener keylistener = new MyNumberKeyListener();
		for (int i = 0; i < array.length; i++) {
			LinearLayout relativeLayout = (LinearLayout) inflater.inflate(
					R.layout.zxlc_table_item, null);
			TextView item_title = (TextView) relativeLayout
					.findViewById(R.id.item_title);
			array_et[i] = ((EditText) relativeLayout.findViewById(R.id.item_et));
			array_et[i].addTextChangedListener(searchEditTextOnChange);
			array_et[i].setKeyListener(keylistener);
			item_title.setText(array[i]);
			LinearLayout line=(LinearLayout) inflater.inflate(R.layout.item_line, null);
			zxlc_ys_layout.addView(relativeLayout);
			// A separator goes between rows but not after the last; for six titles that is six
			// rows and five lines.
			if(i==array.length-1)
				break;
			zxlc_ys_layout.addView(line);
		}
	}
	/**
	 * Returns "0" for a null or empty field, so add never parses an empty string.
	 */
	public String getEditVaule(EditText edit) {
		return  (edit == null || TextUtils.isEmpty(edit.getText().toString())) ? "0"
				: edit.getText().toString();
	}
	/**
	 * Parses the six values as floats and shows their sum. For example, 1000 and 2500.5 with the
	 * rest at 0 shows "总预算:3500.5". Text that is not a number, such as a lone ".", leaves the
	 * total as it was.
	 */
	private void add() {
		float d1 = 0;
		float d2 = 0;
		float d3 = 0;
		float d4 = 0;
		float d5 = 0;
		float d6 = 0;
		try {
		if (sjf!=null&&sjf.length()>0) {
			d1 = Float.valueOf(sjf);
		}
		if (zxgsf!=null&&zxgsf.length()>0) {
			d2 = Float.valueOf(zxgsf);
		}
		if (zcf!=null&&zcf.length()>0) {
			d3 = Float.valueOf(zcf);
		}
		if (rzf!=null&&rzf.length()>0) {
			d4 = Float.valueOf(rzf);
		}
		if (jdf!=null&&jdf.length()>0) {
			d5 = Float.valueOf(jdf);
		}
		if (qtf!=null&&qtf.length()>0) {
			d6 = Float.valueOf(qtf);
		}
		tv_zys.setText("总预算:" + (d1 + d2 + d3 + d4 + d5 + d6));
		} catch (NumberFormatException e) {
			// Incomplete input; keep the current total until the text is a number.
		}

	}

	private void setFocusableIn() {
		// Makes every field editable and select-all on focus, then focuses the first field.
		for (EditText et : array_et) {
			et.setCursorVisible(true);
			et.setFocusableInTouchMode(true);
			et.setSelectAllOnFocus(true);
			et.setEnabled(true);
		}
		array_et[0].requestFocus();
	}

	private void setFocusable() {
		// Clears focus before disabling each field so that no cursor is left showing in read mode.
		for (EditText et : array_et) {
			et.clearFocus();
			et.setCursorVisible(false);
			et.setEnabled(false);

		}
	}

	
	/**获取本地预算数据 **/
	public void getyusuan(){
		// Values come back as a Float map; String.valueOf turns 1000 into "1000.0", and an absent
		// key into the text "null".
		Map<String, Float> datas=(Map<String, Float>) ShouCangUtile.getshoucang(7, this, null, null);
		array_et[0].setText(""+String.valueOf(datas.get("sheji")));
		array_et[1].setText(""+String.valueOf(datas.get("zhuangxiugongsi")));
		array_et[2].setText(""+String.valueOf(datas.get("zhucai")));
		array_et[3].setText(""+String.valueOf(datas.get("ruanzhuang")));
		array_et[4].setText(""+String.valueOf(datas.get("jiadian")));
		array_et[5].setText(""+String.valueOf(datas.get("qita")));
	}
	
	/**
	 * Stores the six strings as a YuSuan in store 7; the onClick caller treats a
	 * NumberFormatException from this call as an invalid amount.
	 */
	public void saveyusuan(){
		YuSuan ys = new YuSuan();
		ys.setDesign(sjf);
        ys.setZhuangxiu(zxgsf);
        ys.setZhucai(zcf);
        ys.setRuanzhuang(rzf);
        ys.setJiadian(jdf);
        ys.setOther(qtf);
        ShouCangUtile.addshoucang(7, ys, this, null);
	}

	interface CloseListener {
		void close();
	}

}
