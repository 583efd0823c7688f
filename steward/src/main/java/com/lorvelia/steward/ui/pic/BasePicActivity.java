/*
 * Shows pages of pictures from a data source that the subclass supplies, and asks for the next
 * page when the user drags while on the last page. initData must run before any scrolling so that
 * the dialog and the source exist. Load callbacks show or dismiss a progress dialog and refresh
 * the pager adapter.
 */
package com.lorvelia.steward.ui.pic;

import android.app.ProgressDialog;
import android.support.v4.view.ViewPager;

/**
 * 图片浏览页面基类
 *
 */
public abstract class BasePicActivity<T> extends PicDetailActivity {

    protected PicDataSource<T> basePicHelper;
    private ProgressDialog progressDialog;

    /**
     * Kept in a field so that onDestroy can unregister the same instance that initData registered.
     */
    private PicDataSource.LoadListener onLoadNextPageListener = new PicDataSource.LoadListener() {

        @Override
        public void onRequestStart() {
            // Relies on initData having created the dialog already.
            progressDialog.show();
        }

        @Override
        public void onNetworkError() {

        }

        @Override
        public void onRequestFinish() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onDataUpdated() {
            basePageAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void initData() {
        super.initData();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载更多...");
        // The subclass decides which source backs the pager; the listener is attached right after,
        // so no callback is missed.
        basePicHelper = initPicHelper();
        basePicHelper.addListener(onLoadNextPageListener);
    }

    @Override
    protected void doPageSelected(int position) {
    }

    @Override
    protected void doPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 拖动到最后一页时加载下一页
        if (currState == ViewPager.SCROLL_STATE_DRAGGING && picViewPager.getCurrentItem() == basePageAdapter.getCount() - 1) {
            // Runs on every scroll callback during a drag on the last page, so one drag can reach
            // loadNextPage several times.
            basePicHelper.loadNextPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (basePicHelper != null) {
            basePicHelper.removeListener(onLoadNextPageListener);
        }
    }

    /**
     * 得到图片数据源对象
     */
    protected abstract PicDataSource<T> initPicHelper();

}
