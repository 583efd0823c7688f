/*
 * Shows the static aboutys layout under a title bar whose left button finishes the activity and
 * whose right button is hidden. It holds no other state or logic.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lorvelia.wireless.to8to.R;

public class ZxlcaboutysActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_aboutys);
        this.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ZxlcaboutysActivity.this.finish();
            }
        });
        this.findViewById(R.id.btn_right).setVisibility(View.GONE);
    }
}
