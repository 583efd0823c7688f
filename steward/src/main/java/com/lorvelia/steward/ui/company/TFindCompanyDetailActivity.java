package com.lorvelia.steward.ui.company;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.entity.company.TCompanyDetail;
import com.lorvelia.api.entity.knowledge.TSubject;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.request.ApiUrls;
import com.lorvelia.api.request.RequestBuilder;
import com.lorvelia.steward.TBaseActionBarActivity;
import com.lorvelia.steward.adapter.CaseAdapter;
import com.lorvelia.steward.ui.web.TWebCollectDetailActivity;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.DisplayUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 装修公司详情：公司信息、工商登记、简介和装修案例，点案例看案例详情。extras：companyId
 */
public class TFindCompanyDetailActivity extends TBaseActionBarActivity {

    private final List<TSubject> cases = new ArrayList<>();
    private CaseAdapter adapter;
    private View header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        initView();
        initData();
    }

    @Override
    public void initView() {
        getActionBarView().setTitleText("公司详情");
        ListView listView = findView(R.id.list_case);
        header = LayoutInflater.from(this).inflate(R.layout.company_detail_header, listView, false);
        listView.addHeaderView(header, null, false);
        Map<String, Integer> size = DisplayUtil.getScreenSize(this);
        size.put("w", size.get("w") - DisplayUtil.dpToPx(24, getResources()));
        adapter = new CaseAdapter(this, cases, imageLoader, size);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TSubject subject = (TSubject) parent.getItemAtPosition(position);
                TWebCollectDetailActivity.start(context, 5, subject, "案例详情",
                        ApiUrls.ContentUrls.albumDetailUrl(subject.getArticle_id()) + "&isshow=1");
            }
        });
    }

    @Override
    public void initData() {
        Map<String, String> params = RequestBuilder.buildCommonParams("detail", "company");
        params.put("id", getIntent().getStringExtra("companyId"));
        RequestBuilder.enqueue(RequestBuilder.createDefaultRequest(params, new ResultCallback<TDataResult<TCompanyDetail>>() {
            @Override
            public void onResponse(TDataResult<TCompanyDetail> result) {
                if (result.getData() == null) {
                    text(R.id.txt_company_intro, "没有找到这家公司");
                } else {
                    show(result.getData());
                }
            }

            @Override
            public void onCacheResult(TDataResult result) {
            }

            @Override
            public void onError(VolleyError error) {
                text(R.id.txt_company_intro, getString(R.string.load_failed));
                AppUtils.showError(error);
            }
        }, new TypeToken<TDataResult<TCompanyDetail>>() {
        }.getType()));
    }

    private void show(TCompanyDetail detail) {
        text(R.id.txt_company_name, detail.getCompany().getName());
        text(R.id.txt_company_address, detail.getCompany().getAddress());
        AppUtils.setStarLevel(this, (ImageView) header.findViewById(R.id.img_star_1), (ImageView) header.findViewById(R.id.img_star_2),
                (ImageView) header.findViewById(R.id.img_star_3), (ImageView) header.findViewById(R.id.img_star_4),
                (ImageView) header.findViewById(R.id.img_star_5), detail.getCompany().getStar());
        if (detail.getCompanyRegister() != null) {
            text(R.id.txt_company_register, "登记名称：" + detail.getCompanyRegister().getRegisterName()
                    + "\n注册资本：" + detail.getCompanyRegister().getCapital());
        }
        text(R.id.txt_company_intro, detail.getIntroduce());
        int certificates = detail.getCertificate() == null ? 0 : detail.getCertificate().size();
        text(R.id.txt_company_collect, "资质证书" + certificates + "张 · " + detail.getCollectionNum() + "人收藏");
        cases.clear();
        if (detail.getCompanyDetailCase() != null && detail.getCompanyDetailCase().getList() != null) {
            cases.addAll(detail.getCompanyDetailCase().getList());
        }
        text(R.id.txt_company_cases, "装修案例（" + cases.size() + "）");
        adapter.notifyDataSetChanged();
    }

    private void text(int id, String text) {
        ((TextView) header.findViewById(id)).setText(text);
    }
}
