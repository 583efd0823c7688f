package com.lorvelia.steward.ui.projectmanager;

import android.os.Bundle;
import android.view.View;

import com.lorvelia.steward.TBaseActionBarActivity;
import com.lorvelia.steward.ui.web.TWebApplyActivity;
import com.lorvelia.steward.util.UrlConstants;
import com.lorvelia.wireless.to8to.R;

/**
 * 还没有装修项目：提示并可去免费申请装修设计
 */
public class TNoProjectActivity extends TBaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_project);
        getActionBarView().setTitleText("我的装修项目");
        findView(R.id.btn_apply_project).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TWebApplyActivity.start(TNoProjectActivity.this, 1,
                        UrlConstants.freeDesignUrl + "30022_3_2_1#from=app&type=inner");
            }
        });
    }
}
