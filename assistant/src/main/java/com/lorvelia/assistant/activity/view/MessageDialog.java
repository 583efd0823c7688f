/*
 * Confirmation dialog showing a message with submit and cancel buttons; both dismiss it, and
 * submit then calls refdata on the given Refresh, if there is one.
 */
package com.lorvelia.assistant.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvelia.assistant.activity.interfaces.Refresh;
import com.lorvelia.wireless.to8to.R;

public class MessageDialog extends Dialog implements View.OnClickListener {
	String  message;
	Refresh rs;
	Button submit;
	Button cancel;
	TextView smessage;
	/**
	 * The message is set on the label only in onCreate, so it stays fixed for the dialog's life.
	 */
	public MessageDialog(Context context, int theme,String message,Refresh r) {
		super(context, theme);
		this.message=message;
		this.rs=r;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.messagedialog);
		submit=(Button) this.findViewById(R.id.submit);
		cancel=(Button) this.findViewById(R.id.cancel);
		smessage=(TextView) this.findViewById(R.id.message);
		submit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		smessage.setText(message);
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.submit)
		{
			// Dismissal comes first, so refdata runs with the dialog already closing; a null
			// Refresh makes submit act like cancel.
			this.dismiss();
			if(rs != null)
			rs.refdata();
		}
		if(v.getId()==R.id.cancel)
		{
			this.dismiss();
		}
	}

}
