/*
 * Hosts SubjectListFragment in its container and sets up the action bar; startActivity opens it
 * with no extras.
 */
package com.lorvelia.steward.ui.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorvelia.steward.TBaseActionBarActivity;
import com.lorvelia.wireless.to8to.R;

public class TSubjectActivity extends TBaseActionBarActivity {

    public static void startActivity(Context context){
        Intent intent = new Intent(context, TSubjectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_list);
        initData();
        initView();
    }

    @Override
    public void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the existing fragment. A new one is added
        // only when the container is empty, so the list is not added twice.
        if (fragmentManager.findFragmentById(R.id.linear_root_container) != null) {
            return;
        }
        FragmentTransaction tran = fragmentManager.beginTransaction();
        Fragment fragment = new SubjectListFragment();
        tran.add(R.id.linear_root_container,fragment);
        // show and commit make the added fragment visible; commit runs asynchronously on the main
        // thread.
        tran.show(fragment);
        tran.commit();
    }

    @Override
    public void initView() {
        // Initialises the action bar view supplied by the base class.
        getActionBarView().init();
    }
}
