package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvelia.api.entity.index.TIndexAdEntity;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.ImageLoader;
import com.lorvelia.steward.ui.index.IndexHeader;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 首页广告轮播：循环显示广告图，点击按广告的链接类型跳转
 */
public class BannerAdapter extends InfinitePagerAdapter {

    private Context context;
    private List<TIndexAdEntity> banners;
    private ImageLoader imageLoader;

    public BannerAdapter(Context context, List<TIndexAdEntity> banners) {
        this.context = context;
        this.banners = banners;
        this.imageLoader = CoreManager.getInstance().getImageLoader(context);
    }

    @Override
    public int getRealCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = position % getRealCount();
        TIndexAdEntity ad = banners.get(realPosition);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.default_bg_eeeeee);
        imageLoader.displayImage(imageView, ad.getImgurl());
        imageView.setOnClickListener(new IndexHeader.AdClickListener(ad, realPosition));
        container.addView(imageView);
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
