/*
 * Binds Question records to rows: subject, province and city, post date, asker, a last-reply line,
 * the answer count and the asker's avatar. The avatar is fetched through the shared ImageFetcher
 * passed in by the caller. Row views are reused, but the child views are looked up again on every
 * bind.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.bean.Question;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {

	private List<Question> mQuestion;

	private LayoutInflater mInflater;

	/**
	 * Shared with the caller, which owns its cache and lifecycle.
	 */
	private ImageFetcher mImageFetcher;

	public QuestionListAdapter(Context mContext, List<Question> mQuestion,
			ImageFetcher mImageFetcher) {
		this.mQuestion = mQuestion;
		this.mImageFetcher = mImageFetcher;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mQuestion.size();
	}

	@Override
	public Object getItem(int position) {
		return mQuestion.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.i("osme", "初始化了s");

		// Only an inflate is skipped on reuse; the findViewById calls below run for every row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.wd_qustion_item,
					null);
		}
		Log.i("osme", "初始化了");

		Question quesetion = mQuestion.get(position);
		TextView title = (TextView) convertView
				.findViewById(R.id.wd_questiontitle);
		TextView city = (TextView) convertView.findViewById(R.id.wd_city);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		TextView username = (TextView) convertView
				.findViewById(R.id.username);
		TextView lastanser = (TextView) convertView
				.findViewById(R.id.lastanser);
		TextView ansernumber = (TextView) convertView
				.findViewById(R.id.wd_ansernumber);
		ImageView askusericon = (ImageView) convertView
				.findViewById(R.id.usericon);

		title.setText(quesetion.getSubject());
		// Province and city are joined with one space.
		city.setText(quesetion.getProvince() + " " + quesetion.getCity());
		// Removes every occurrence of that character from the date text; the same is done to the
		// last-reply date and name below.
		time.setText(quesetion.getPutdate().replace("以", ""));
		Log.i("osme", "houhou:" + quesetion.getPutdate());
		username.setText(quesetion.getAsk_username());
		// Fixed label, then last-answer date, one space, then the answerer's name.
		lastanser.setText("最后一次回复 "
				+ quesetion.getLastanswerdate().replace("以", "") + " "
				+ quesetion.getAnswer_username().replace("以", ""));
		ansernumber.setText(quesetion.getAnswner_nums());
		// The fetcher loads the image into the ImageView, so a recycled row gets the new avatar.
		mImageFetcher.loadImage(quesetion.getHeadphotourl(), askusericon);

		return convertView;
	}
}
