/*
 * Opens Wd_QuestionDetaileActivity for a tapped Question row, building the Intent directly rather
 * than through ScreenSwitch, with the subject, a joined user and date line, the ask id and the
 * whole Question as extras.
 */
package com.lorvelia.assistant.activity.clicklistener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvelia.assistant.activity.Wd_QuestionDetaileActivity;
import com.lorvelia.bean.Question;

public class ZxwbItemClickListener implements AdapterView.OnItemClickListener {
	
	private Context context;
	
	public ZxwbItemClickListener(Context context) {
		this.context=context;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		if (obj instanceof Question) {
			Question qst = (Question) obj;
			Intent intent = new Intent(context, Wd_QuestionDetaileActivity.class);
			intent.putExtra("title", qst.getSubject());
			// Joined here with " | ", so the receiving screen gets one ready-made string; a null
			// name or date appears as the text "null".
			intent.putExtra("user_time", qst.getAsk_username() + " | " + qst.getPutdate());
			intent.putExtra("ask_id", qst.getAsk_id());
			intent.putExtra("question", qst);
			// The given Context is used as is, so it must be able to start activities without a
			// new-task flag, such as an Activity.
			context.startActivity(intent);
		}
	}
}
