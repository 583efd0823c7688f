/*
 * Shows the "msg" string extra of its launching intent in a text view and clears one posted
 * notification when created. The back key then sends the user to another screen, chosen by whether
 * the application singleton exists yet.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.wireless.to8to.R;

public class TestActivity extends Activity {

    TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me);
        tv = (TextView)findViewById(R.id.msg);
        tv.setText(getIntent().getStringExtra("msg"));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification posted under this id, if there is one; cancelling an id with no
        // notification has no effect.
        notificationManager.cancel(19891028);
	}
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Reapplies the extra on every resume, after onCreate has set tv, so the text follows
        // whatever intent getIntent() returns at that point.
        tv.setText(getIntent().getStringExtra("msg"));
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK) {
            // A null instance means To8toApplication.onCreate has not stored itself yet. In that
            // case MainFragmentActivity is started and this activity stays open; otherwise
            // YHJActivity is started and this one finishes.
            if(To8toApplication.getInstance()==null){
                Intent intent=new Intent();
                intent.setClass(TestActivity.this, MainFragmentActivity.class);
                startActivity(intent) ;
                Toast.makeText(this,"空的",2000).show();

            }else {
                Intent intent=new Intent();
                intent.setClass(TestActivity.this, YHJActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                startActivity(intent) ;
                finish();
            }
        }
        // The event still goes to the superclass in both branches, so the platform's default
        // back-key handling also applies.
        return super.onKeyDown(keyCode, event);
    }
}
