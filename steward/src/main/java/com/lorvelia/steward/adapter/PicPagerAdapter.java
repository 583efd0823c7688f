package com.lorvelia.steward.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvelia.api.entity.locale.TPic;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.ImageLoader;

import java.util.List;

/**
 * 大图浏览：每页一张图，有本地路径的按本地路径加载，否则按网络地址加载
 */
public class PicPagerAdapter<T extends TPic> extends PagerAdapter {

    private Context context;
    private List<T> pics;
    private ImageLoader imageLoader;

    public PicPagerAdapter(Context context, List<T> pics) {
        this.context = context;
        this.pics = pics;
        this.imageLoader = CoreManager.getInstance().getImageLoader(context);
    }

    @Override
    public int getCount() {
        return pics == null ? 0 : pics.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T pic = pics.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageLoader.displayImage(imageView, TextUtils.isEmpty(pic.getThumLocalePath()) ? pic.getUrl() : pic.getThumLocalePath());
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
