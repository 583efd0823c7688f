package com.lorvelia.steward.ui.estimate;

import android.content.Intent;

import com.lorvelia.steward.ui.web.WebViewActivity;

/**
 * 评价装修公司：对项目某阶段的施工打分评价，提交成功后以 RESULT_OK 返回。
 * extras：progressId（阶段）、yid（项目）、status、companyId、zxbyh、fromType
 */
public class TCompanyEstimate extends WebViewActivity {

    @Override
    public void initData() {
        Intent intent = getIntent();
        url = "http://mobileapi.example/smallapp.php?module=Owner&action=Companyestimate&version=2.5"
                + "&yid=" + intent.getStringExtra("yid")
                + "&gcjd=" + intent.getStringExtra("progressId")
                + "&status=" + intent.getStringExtra("status")
                + "&comid=" + intent.getStringExtra("companyId")
                + "&zxbyh=" + intent.getIntExtra("zxbyh", 0)
                + "&fromType=" + intent.getIntExtra("fromType", 0);
        setTitle("评价装修公司");
        super.initData();
    }
}
