/*
 * Turns a tap on a list row into a screen switch: the row's Rizi item is put in a bundle under
 * "rizi", together with the type given at construction, and ZxrzInfoActivity is opened through
 * ScreenSwitch.
 */
package com.lorvelia.assistant.activity.clicklistener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorvelia.assistant.activity.ZxrzInfoActivity;
import com.lorvelia.bean.Rizi;
import com.lorvelia.util.ScreenSwitch;

public class RiziItemClickListener implements AdapterView.OnItemClickListener {
	
	private Context context;
	
	/**
	 * Passed through unchanged under the "type" key; what it means is left to the receiving
	 * screen.
	 */
	private int type;
	
	public RiziItemClickListener(Context context, int type) {
		this.context=context;
		this.type=type;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Rizi rizi = (Rizi) parent.getItemAtPosition(position);
		if (rizi != null) {
			Bundle args = new Bundle();
			args.putSerializable("rizi", rizi);
			args.putInt("type", type);
			ScreenSwitch.switchActivity(context, ZxrzInfoActivity.class, args);
		}
	}
}
