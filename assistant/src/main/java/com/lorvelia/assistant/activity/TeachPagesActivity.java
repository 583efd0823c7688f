package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

/**
 * 首次使用的引导页，翻到最后一页点击进入应用
 */
public class TeachPagesActivity extends Activity {
	private static final String[] PAGES = { "海量装修效果图\n找灵感，收藏喜欢的设计",
			"找靠谱装修公司\n口碑、工地、先行赔付一目了然", "装修管家\n预算、记账、问答，装修全程无忧\n\n点击进入" };
	private static final int[] COLORS = { 0xFF4CAF50, 0xFF2196F3, 0xFFFF7A00 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachpages);
		ViewPager pager = (ViewPager) findViewById(R.id.teach_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(TeachPagesActivity.this);
				page.setText(PAGES[position]);
				page.setGravity(Gravity.CENTER);
				page.setTextSize(22);
				page.setTextColor(Color.WHITE);
				page.setBackgroundColor(COLORS[position]);
				if (position == PAGES.length - 1) {
					page.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
