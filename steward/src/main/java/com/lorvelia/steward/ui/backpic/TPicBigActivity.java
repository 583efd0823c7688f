package com.lorvelia.steward.ui.backpic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvelia.steward.BaseActivity;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景图大图：左右翻看 urls 中的图片，从 position 开始
 */
public class TPicBigActivity extends BaseActivity {

    public static void start(Context context, int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, TPicBigActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("urls", urls);
        context.startActivity(intent);
    }

    private List<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_big);
        urls = getIntent().getStringArrayListExtra("urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        ViewPager viewPager = findView(R.id.pic_big_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(TPicBigActivity.this);
                imageLoader.displayImage(imageView, urls.get(position));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
