/*
 * Opens YHJInfoactivity for a tapped Coupon row, passing the coupon as a parcelable, and at the
 * same time starts a background thread that runs AddViews with that coupon's id.
 */
package com.lorvelia.assistant.activity.clicklistener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.lorvelia.assistant.activity.YHJInfoactivity;
import com.lorvelia.assistant.activity.api.AddViews;
import com.lorvelia.bean.Coupon;
import com.lorvelia.util.ScreenSwitch;

public class YhjItemClickListener implements AdapterView.OnItemClickListener {
	
	private Context context;
	
	public YhjItemClickListener(Context context) {
		this.context=context;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		// Rows holding anything other than a Coupon, null included, are ignored, so no screen
		// opens and no thread starts.
		if (obj instanceof Coupon) {
			Coupon c = (Coupon) obj;
			Bundle args = new Bundle();
			args.putParcelable("coupon", c);
			ScreenSwitch.switchActivity(context, YHJInfoactivity.class, args);
			// The no-argument Handler binds to the current thread's Looper, so this must run on a
			// Looper thread such as the UI thread that delivers item clicks.
			new Thread(new AddViews(new Handler(), c.getId())).start();
		}
	}
}
