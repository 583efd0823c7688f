package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.bean.Xiaoguotu;
import com.lorvelia.database.TKDB;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 效果图大图浏览：列表取自 To8toApplication.xiaoguotus，从 "index" 开始左右翻页，可收藏当前图。
 * 返回时 "count" 带回打开的那张图的评论数。
 */
public class BrowsBigpicFragmentPager extends FragmentActivity implements View.OnClickListener {
	private static final String PIC_HOST = "http://pic.decor-app.example";
	private final List<Xiaoguotu> pics = new ArrayList<Xiaoguotu>();
	private ViewPager pager;
	private TextView title_tv, collect, countview;
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browsbigpic);
		pics.addAll(To8toApplication.getInstance().xiaoguotus);
		index = getIntent().getIntExtra("index", 0);
		title_tv = (TextView) findViewById(R.id.title_tv);
		countview = (TextView) findViewById(R.id.comment_count);
		collect = (TextView) findViewById(R.id.btn_right);
		collect.setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return pics.size();
			}

			@Override
			public Fragment getItem(int position) {
				return PicFragment.newInstance(PIC_HOST + pics.get(position).getFilename());
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showpage(position);
			}
		});
		if (index >= 0 && index < pics.size()) {
			pager.setCurrentItem(index);
		}
		showpage(pager.getCurrentItem());
	}

	private void showpage(int position) {
		if (position >= pics.size()) {
			title_tv.setText("0/0");
			return;
		}
		title_tv.setText((position + 1) + "/" + pics.size());
		String count = pics.get(position).getCommentnum();
		countview.setText("评论(" + (count == null ? "0" : count) + ")");
		collect.setText(hascollect(pics.get(position)) ? "已收藏" : "收藏");
	}

	private boolean hascollect(Xiaoguotu x) {
		for (Xiaoguotu c : new TKDB(this).get()) {
			if (c.getOldcid() != null && c.getOldcid().equals(x.getOldcid())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
		} else if (v.getId() == R.id.btn_right && pager.getCurrentItem() < pics.size()) {
			Xiaoguotu x = pics.get(pager.getCurrentItem());
			if (hascollect(x)) {
				new MyToast(this, "已收藏");
			} else {
				new TKDB(this).add(x);
				new MyToast(this, "收藏成功");
			}
			showpage(pager.getCurrentItem());
		}
	}

	@Override
	public void finish() {
		if (index >= 0 && index < pics.size()) {
			Intent data = new Intent();
			data.putExtra("count", pics.get(index).getCommentnum());
			setResult(RESULT_OK, data);
		}
		super.finish();
	}

	public static class PicFragment extends Fragment {
		static PicFragment newInstance(String url) {
			PicFragment f = new PicFragment();
			Bundle args = new Bundle();
			args.putString("url", url);
			f.setArguments(args);
			return f;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.zuoyouitem, container, false);
			v.findViewById(R.id.shuoming).setVisibility(View.GONE);
			ToolUtil.getImageFetcher(getActivity()).loadImage(getArguments().getString("url"),
					(ImageView) v.findViewById(R.id.mbigimg));
			return v;
		}
	}
}
