/*
 * Lets the user edit a nickname. The done button rejects text shorter than three characters;
 * otherwise it records the text and runs EditeUserNameApi on a new thread with the application's
 * uid. The handler expects a message with what 4243 that carries the api object, and on success it
 * returns the name with result code 2 and closes. The back button closes without a result, and the
 * delete button empties the field.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.assistant.activity.api.EditeUserNameApi;
import com.lorvelia.wireless.to8to.R;

public class EditeUserNameActivity extends Activity implements View.OnClickListener {
	private EditText content;
	private String sentName;
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread, where setResult and finish can be called.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 4243) {
				EditeUserNameApi e = (EditeUserNameApi) msg.obj;
				// An unsuccessful result does nothing and leaves the screen open.
				if (e.isIssccess()) {
					Intent intent = new Intent();
					// The name returned is the one captured when the request was sent.
					intent.putExtra("name", sentName);
					setResult(2, intent);
					finish();
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editeusername);
		ImageView btn_left = (ImageView) findViewById(R.id.btn_left);
		Button btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setText("完成");
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.editenick);
		btn_right.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		content = (EditText) findViewById(R.id.useredite);
		Button delete=(Button) findViewById(R.id.deletename);
		delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			// Counts raw characters, spaces included.
			if(content.getText().toString().length()<3){
				Toast.makeText(this, "您的昵称太短了", 1500).show();
				return;
			}
			sentName = content.getText().toString();
			EditeUserNameApi editatlas = new EditeUserNameApi(handler,
					To8toApplication.getInstance().uid, content.getText()
							.toString());
			new Thread(editatlas).start();
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.deletename:
			content.setText("");
			break;

		}
	}

}
