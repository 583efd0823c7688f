/*
 * Sends a tapped row's Exper item, as a parcelable under the "exper" key, to ExperInfoActivity
 * through ScreenSwitch.
 */
package com.lorvelia.assistant.activity.clicklistener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorvelia.assistant.activity.ExperInfoActivity;
import com.lorvelia.bean.Exper;
import com.lorvelia.util.ScreenSwitch;

public class ZgsItemClickListener implements AdapterView.OnItemClickListener {
	
	private Context context;
	
	public ZgsItemClickListener(Context context) {
		this.context=context;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		// The instanceof test guards the cast, so null items or items of other types do nothing.
		if (obj instanceof Exper) {
			Exper exper = (Exper) obj;
			Bundle args = new Bundle();
			args.putParcelable("exper", exper);
			ScreenSwitch.switchActivity(context, ExperInfoActivity.class, args);
		}
	}
}
