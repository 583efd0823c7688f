/*
 * Lists Rizi entries with title, bracketed type, a relative time, author, reply and view counts
 * and an avatar. Each row's button gets an IOnClickListener that fills the shared bundle field and
 * starts an activity for result: request code 2 for login, 1 for the reply screen with the bundle
 * attached. The hosting Activity tells the cases apart by request code and can read the bundle
 * afterwards with getBundle. ismyrizhi switches every row's button label and the hint placed in
 * the bundle.
 */
package com.lorvelia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.assistant.activity.To8toApplication;
import com.lorvelia.assistant.activity.To8toLoginActivity;
import com.lorvelia.assistant.activity.ZxrzHuifuActivity;
import com.lorvelia.bean.Rizi;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class RiziAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<Rizi> rizilist;

	/**
	 * The constructor casts its Context to Activity, so a non-Activity context throws
	 * ClassCastException; startActivityForResult needs the Activity.
	 */
	private Activity mcontext;

	private ImageFetcher mImageFetcher;

	/**
	 * Applies to all rows at once; set it before the list is bound.
	 */
	public boolean ismyrizhi;

	/**
	 * Rewritten on every button click, so it holds the data of the row clicked last.
	 */
	public Bundle bundle;

	public void clearRiziList() {
		rizilist.clear();
	}

	public RiziAdapter(Context mcontext, List<Rizi> rizilist,
			ImageFetcher mImageFetcher) {
		inflater = LayoutInflater.from(mcontext);
		this.rizilist = rizilist;
		this.mcontext = (Activity) mcontext;
		this.mImageFetcher = mImageFetcher;
	}
	
	/**
	 * @return the bundle
	 */
	public Bundle getBundle() {
		return bundle;
	}
	/**
	 * @param bundle the bundle to set
	 */
	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public int getCount() {
		return rizilist.size();
	}

	@Override
	public Object getItem(int position) {
		return rizilist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Model model = null;
		Rizi rizi = rizilist.get(position);
		if (convertView == null) {
			model = new Model();
			convertView = inflater.inflate(R.layout.rizi_lv_item1, null);
			model.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			model.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			model.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			model.tv_hf_ll = (TextView) convertView.findViewById(R.id.tv_hf_ll);
			model.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			model.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			model.iv_hf = (TextView) convertView.findViewById(R.id.iv_hf);
			convertView.setTag(model);
		} else {
			model = (Model) convertView.getTag();
		}
		// Clears the button background and shows a fixed label.
		if (ismyrizhi) {
			model.iv_hf.setBackgroundResource(0);
			model.iv_hf.setText("续写");
		}
		// Three leading spaces are added before the subject.
		model.tv_title.setText("   " + rizi.getSubject());
		model.tv_type.setText("[" + rizi.getTypename() + "]");
		// A non-empty lastpost is parsed as a long, so non-numeric text throws
		// NumberFormatException; otherwise the time comes from dateline through ToolUtil.getTime.
		if (rizi.getLastpost() != null && !rizi.getLastpost().equals("")) {
			model.tv_time.setText(ToolUtil.getdaynumberBeforer(Long
					.parseLong(rizi.getLastpost())));
		} else {
			model.tv_time
					.setText(ToolUtil.getdaynumberBeforer(ToolUtil.getTime(rizi
							.getDateline())));
		}
		model.tv_name.setText(rizi.getAuthor());
		model.tv_hf_ll.setText("回复 " + rizi.getReplies() + " /浏览"
				+ rizi.getViews());
		mImageFetcher.loadImage(rizi.getAvatar(), model.iv_head);
		// A new listener per bind, so a recycled row carries the tid of its current entry.
		model.iv_hf.setOnClickListener(new IOnClickListener(rizi.getTid()));
		return convertView;
	}

	public static class Model {
		public TextView tv_title, tv_time, tv_type, tv_name, tv_hf_ll, iv_hf;
		public ImageView iv_head;
	}

	/**
	 * Captures one row's tid and, on click, fills the adapter's bundle and opens either login or
	 * the reply screen.
	 */
	public class IOnClickListener implements View.OnClickListener {
		String tid;
		String hint;
		String pid;

		public IOnClickListener(String tid) {
			this.tid = tid;
		}

		@Override
		public void onClick(View v) {
			// Replaces the adapter's bundle, so getBundle returns this row's data after the
			// activity returns.
			bundle = new Bundle();
			if (ismyrizhi) {
				bundle.putString("hint", "续写日志");
			} else {
				bundle.putString("hint", "回复");
			}
			bundle.putString("tid", tid);
			// pid is always sent as an empty string from here.
			bundle.putString("pid", "");
			// not logged in: go to the login screen first
			if ("".equals(To8toApplication.getInstance().getUid())) {
				Intent intent_zxrz = new Intent();
				intent_zxrz.setClass(mcontext, To8toLoginActivity.class);
				// The bundle is not attached on this path; it stays in the adapter field, readable
				// through getBundle once the result comes back.
				mcontext.startActivityForResult(intent_zxrz,
						2);
			} else {
				Intent intent_zxrz = new Intent();
				intent_zxrz.putExtras(bundle);
				intent_zxrz.setClass(mcontext,
						ZxrzHuifuActivity.class);
				mcontext.startActivityForResult(intent_zxrz,
						1);
			}
		}

	}
}
