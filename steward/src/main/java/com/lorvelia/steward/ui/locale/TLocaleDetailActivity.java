package com.lorvelia.steward.ui.locale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lorvelia.api.LocaleApi;
import com.lorvelia.api.entity.locale.TDiaryDetail;
import com.lorvelia.api.entity.locale.TLocale;
import com.lorvelia.api.entity.locale.TLocaleDetail;
import com.lorvelia.api.entity.locale.TLocalePic;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.TBaseActionBarActivity;
import com.lorvelia.steward.adapter.DataAdapter;
import com.lorvelia.steward.cache.PicCache;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.dialog.ProgressHandler;
import com.lorvelia.steward.ui.company.TFindCompanyDetailActivity;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 装修日记详情：日记本的信息和日记列表，封面进相册，公司行进公司详情；业主长按自己的日记可删除。
 * extras：localeid（日记本id）
 */
public class TLocaleDetailActivity extends TBaseActionBarActivity implements DiaryListCallback,
        LocaleDetailPresenter.RefreshCallback {

    private final List<TDiaryDetail> diaries = new ArrayList<>();
    private LocaleDetailPresenter presenter;
    private DiaryRowAdapter adapter;
    private ListView listView;
    private View header;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locale_detail);
        initView();
        initData();
    }

    @Override
    public void initView() {
        getActionBarView().setTitleText("装修日记");
        listView = findView(R.id.list_diary);
        header = LayoutInflater.from(this).inflate(R.layout.locale_detail_header, listView, false);
        header.setVisibility(View.GONE);
        listView.addHeaderView(header, null, false);
        emptyView = (TextView) header.findViewById(R.id.txt_locale_empty);
        adapter = new DiaryRowAdapter(diaries);
        listView.setAdapter(adapter);
        header.findViewById(R.id.img_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
        header.findViewById(R.id.company_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TLocaleDetailActivity.this, TFindCompanyDetailActivity.class);
                intent.putExtra("companyId", presenter.getLocaleDetail().getCompanyId());
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                TDiaryDetail diary = (TDiaryDetail) parent.getItemAtPosition(position);
                if (!presenter.owner || "-2".equals(diary.getStatus())) {
                    return false;
                }
                presenter.deleteDiaryById(diary.getId(), TLocaleDetailActivity.this,
                        new ProgressHandler(TLocaleDetailActivity.this), TLocaleDetailActivity.this, diaries,
                        adapter, TLocaleDetailActivity.this);
                return true;
            }
        });
    }

    @Override
    public void initData() {
        new LocaleApi().loadDetail(getIntent().getStringExtra("localeid"), new ResultCallback<TDataResult<TLocaleDetail>>() {
            @Override
            public void onResponse(TDataResult<TLocaleDetail> result) {
                if (result.getData() == null) {
                    showMessage("这篇日记已不存在");
                } else {
                    show(result.getData());
                }
            }

            @Override
            public void onCacheResult(TDataResult result) {
            }

            @Override
            public void onError(VolleyError error) {
                showMessage(getString(R.string.load_failed));
                AppUtils.showError(error);
            }
        });
    }

    private void showMessage(String message) {
        header.setVisibility(View.VISIBLE);
        header.findViewById(R.id.layout_locale_info).setVisibility(View.GONE);
        emptyView.setText(message);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void show(TLocaleDetail detail) {
        if (detail.getDiaryList() == null) {
            detail.setDiaryList(new ArrayList<TDiaryDetail>());
        }
        String uid = CoreManager.getInstance().getUserAccountManager(this).getUserId();
        presenter = new LocaleDetailPresenter(detail, CoreManager.getInstance().getClickStream(),
                !TextUtils.isEmpty(uid) && uid.equals(detail.getOwnerId()), this, 0);
        presenter.mergeDiaries();
        diaries.clear();
        diaries.addAll(presenter.getDiaryList());
        presenter.showDiaries(diaries, true);
        header.setVisibility(View.VISIBLE);
        imageLoader.displayImage((ImageView) header.findViewById(R.id.img_cover), detail.getCoverImage());
        refreshData();
    }

    @Override
    public void refreshData() {
        TLocaleDetail detail = presenter.getLocaleDetail();
        TLocale locale = presenter.createLocale();
        ((TextView) header.findViewById(R.id.txt_locale_title)).setText(DiaryTextFormatter.formatTitle(locale));
        ((TextView) header.findViewById(R.id.txt_locale_tags)).setText(DiaryTextFormatter.formatTags(locale));
        ((TextView) header.findViewById(R.id.txt_locale_owner)).setText(detail.getOwnerName() + " · 共" + diaries.size() + "篇日记");
        ((TextView) header.findViewById(R.id.txt_album)).setText("相册（" + countPictures(detail) + "张）");
        TextView price = (TextView) header.findViewById(R.id.txt_price);
        presenter.bindLocationViews(header.findViewById(R.id.community_row), header.findViewById(R.id.company_row), price,
                (TextView) header.findViewById(R.id.txt_community), (TextView) header.findViewById(R.id.txt_company), price);
        if (price.getVisibility() == View.VISIBLE) {
            presenter.showPrice(price);
        }
        emptyView.setText(R.string.empty_diary);
        emptyView.setVisibility(diaries.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDiariesChanged(List<TDiaryDetail> diaries) {
        presenter.getLocaleDetail().getDiaryList().retainAll(diaries);
    }

    /**
     * 日记删除后回到顶部的封面图
     */
    public void refreshTopImagePosition() {
        listView.setSelection(0);
    }

    private static int countPictures(TLocaleDetail detail) {
        int count = 0;
        if (detail.getAlbumList() != null) {
            for (TLocalePic group : detail.getAlbumList()) {
                count += group.getPicList().size();
            }
        }
        return count;
    }

    private void openAlbum() {
        TLocaleDetail detail = presenter.getLocaleDetail();
        PicCache.localePics.clear();
        if (detail.getAlbumList() != null) {
            PicCache.localePics.addAll(detail.getAlbumList());
        }
        Intent intent = new Intent(this, TLocaleAlbumActivity.class);
        intent.putExtra("locale", presenter.createLocale());
        intent.putExtra("converurl", detail.getCoverImage());
        intent.putExtra("isNew", presenter.owner);
        startActivity(intent);
    }

    private class DiaryRowAdapter extends DataAdapter<TDiaryDetail> {

        DiaryRowAdapter(List<TDiaryDetail> data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.locale_diary_item, parent, false);
            }
            TDiaryDetail diary = getItem(position);
            String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(diary.getTagTime() * 1000));
            ((TextView) convertView.findViewById(R.id.txt_diary_time)).setText("-2".equals(diary.getStatus()) ? time + " 待发送" : time);
            ((TextView) convertView.findViewById(R.id.txt_diary_content)).setText(diary.getContent());
            return convertView;
        }
    }
}
