/*
 * Hosts a ZxlctypeMgFragment, created with false, in the typelayout container below the shared
 * title bar. The left button closes the screen and the right button is hidden.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorvelia.wireless.to8to.R;

public class ZxlcTypeManagerActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.zxlctypemanageractivity);
        ZxlctypeMgFragment fragment = new ZxlctypeMgFragment(false);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.typelayout, fragment);
        // commitAllowingStateLoss commits without throwing if the activity state has already been
        // saved, at the cost that this transaction could be lost when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
        this.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ZxlcTypeManagerActivity.this.finish();
            }
        });
        this.findViewById(R.id.btn_right).setVisibility(View.GONE);
    }
}
