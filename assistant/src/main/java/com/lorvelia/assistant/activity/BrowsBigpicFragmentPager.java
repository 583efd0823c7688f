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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.ApiError;
import com.lorvelia.assistant.activity.api.To8toApiListener;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.XiaoguotuApi;
import com.lorvelia.bean.Xiaoguotu;
import com.lorvelia.database.TKDB;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 效果图大图浏览：列表取自 To8toApplication.xiaoguotus，从 "index" 开始左右翻页，可收藏当前图；
 * 点评论打开当前图的评论（XiaoguotuApi 读取和发表）。返回时 "count" 带回打开的那张图的评论数。
 */
public class BrowsBigpicFragmentPager extends FragmentActivity implements View.OnClickListener {
	private static final String PIC_HOST = "http://pic.decor-app.example";
	private final List<Xiaoguotu> pics = new ArrayList<Xiaoguotu>();
	private ViewPager pager;
	private TextView title_tv, collect, countview;
	private int index;
	private static final int LOGIN_REQUESTCODE = 1;
	private final List<String> comments = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private View panel;
	private EditText commentedt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browsbigpic);
		pics.addAll(To8toApplication.getInstance().xiaoguotus);
		index = getIntent().getIntExtra("index", 0);
		title_tv = (TextView) findViewById(R.id.title_tv);
		countview = (TextView) findViewById(R.id.comment_count);
		countview.setOnClickListener(this);
		panel = findViewById(R.id.comment_panel);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, comments);
		((ListView) findViewById(R.id.comment_list)).setAdapter(adapter);
		commentedt = (EditText) findViewById(R.id.comment_edt);
		findViewById(R.id.comment_send).setOnClickListener(this);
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
		if (panel.getVisibility() == View.VISIBLE) {
			loadcomments();
		}
	}

	private void loadcomments() {
		To8toParameters params = new To8toParameters();
		params.addParam("action", "getpiccomment");
		params.addParam("oldcid", pics.get(pager.getCurrentItem()).getOldcid());
		new XiaoguotuApi().dorequest(params, new Reply("网络不佳,请稍后再试") {
			@Override
			public void onComplete(JSONObject json) {
				ZhuanTiDetailActivity.rows(json, comments);
				adapter.notifyDataSetChanged();
			}
		}, this);
	}

	private void sendcomment() {
		String content = commentedt.getText().toString().trim();
		if (content.length() == 0) {
			new MyToast(this, "请输入评论内容");
			return;
		}
		final Xiaoguotu x = pics.get(pager.getCurrentItem());
		To8toParameters params = new To8toParameters();
		params.addParam("action", "setpiccomment");
		params.addParam("oldcid", x.getOldcid());
		params.addParam("uid", To8toApplication.uid);
		params.addParam("content", content);
		new XiaoguotuApi().dorequest(params, new Reply("评论失败,请重试") {
			@Override
			public void onComplete(JSONObject json) {
				commentedt.setText("");
				x.setCommentnum("" + (ZhuanTiDetailActivity.parse(x.getCommentnum()) + 1));
				new MyToast(BrowsBigpicFragmentPager.this, "评论成功");
				showpage(pager.getCurrentItem());
			}
		}, this);
	}

	/** A reply of XiaoguotuApi; a failure shows the given toast. */
	private abstract class Reply implements To8toApiListener {
		private final String failed;

		Reply(String failed) {
			this.failed = failed;
		}

		@Override
		public void onException(Exception e) {
			new MyToast(BrowsBigpicFragmentPager.this, failed);
		}

		@Override
		public void onError(ApiError apierror) {
			onException(apierror);
		}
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
		} else if (v.getId() == R.id.comment_count && pager.getCurrentItem() < pics.size()) {
			panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			showpage(pager.getCurrentItem());
		} else if (v.getId() == R.id.comment_send && pager.getCurrentItem() < pics.size()) {
			if (To8toApplication.uid.length() < 2) {
				startActivityForResult(new Intent(this, To8toLoginActivity.class), LOGIN_REQUESTCODE);
			} else {
				sendcomment();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOGIN_REQUESTCODE && To8toApplication.uid.length() > 1) {
			sendcomment();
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
