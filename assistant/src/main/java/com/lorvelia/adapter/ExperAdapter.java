/*
 * Renders Exper entries as rows with five text fields, a head photo and two badge icons. The badge
 * visibility comes from the entry's payfirst and workfirst values. Views are looked up once per
 * inflated row and kept in a Model holder on the view's tag. The head photo is loaded through the
 * ImageFetcher passed to the constructor.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.bean.Exper;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class ExperAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Exper> experList;
	private int type;
	private ImageFetcher mImageFetcher;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ExperAdapter(Context mcontext, List<Exper> experList, ImageFetcher fetcher) {
		inflater = LayoutInflater.from(mcontext);
		this.experList = experList;
		this.mImageFetcher = fetcher;

	}

	/**
	 * Empties the caller's own list in place, since the adapter holds only that reference. It does
	 * not call notifyDataSetChanged, so the caller has to.
	 */
	public void clearExperList() {
		experList.clear();
	}

	@Override
	public int getCount() {
		return experList.size();
	}

	@Override
	public Object getItem(int position) {
		return experList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Exper exper = experList.get(position);
		Model holder = null;
		if (null == convertView) {
			convertView = this.inflater.inflate(R.layout.exper_adapter, null);
			holder = new Model();
			holder.tv_exper_name = (TextView) convertView.findViewById(R.id.tv_exper_name);
			holder.tv_exper_dw = (TextView) convertView.findViewById(R.id.tv_exper_dw);
			holder.tv_exper_kb = (TextView) convertView.findViewById(R.id.tv_exper_kb);
			holder.tv_exper_al = (TextView) convertView.findViewById(R.id.tv_exper_al);
			holder.tv_exper_gd = (TextView) convertView.findViewById(R.id.tv_exper_gd);
			holder.iv_exper_head = (ImageView) convertView.findViewById(R.id.iv_exper_head);
			holder.iv_hou = (ImageView) convertView.findViewById(R.id.iv_hou);
			holder.iv_pei = (ImageView) convertView.findViewById(R.id.iv_pei);
			convertView.setTag(holder);
		} else {
			holder = (Model) convertView.getTag();
		}
		// A value of exactly "0" hides the badge, and any other value, null included, shows it.
		// INVISIBLE keeps the badge's space so the row does not shift. Both branches set
		// visibility, so a recycled row never keeps the previous entry's badge state.
		if("0".equals(exper.getPayfirst())){
			holder.iv_pei.setVisibility(View.INVISIBLE);
		}else{
			holder.iv_pei.setVisibility(View.VISIBLE);
		}
		if("0".equals(exper.getWorkfirst())){
			holder.iv_hou.setVisibility(View.INVISIBLE);
		}else{
			holder.iv_hou.setVisibility(View.VISIBLE);
		}
		// The texts are set unconditionally on every bind, overwriting whatever a recycled row
		// showed before.
		holder.tv_exper_name.setText(exper.getCname());
		holder.tv_exper_dw.setText(exper.getAdds());
		holder.tv_exper_kb.setText(exper.getKoubei());
		holder.tv_exper_al.setText(exper.getCasenum());
		holder.tv_exper_gd.setText(exper.getGnum());
		// Clearing the bitmap first keeps a recycled row from showing the previous entry's photo
		// while the fetcher loads the new one.
		holder.iv_exper_head.setImageBitmap(null);

		mImageFetcher.loadImage(exper.getHeadphoto(), holder.iv_exper_head);
		return convertView;
	}

	/**
	 * Holds the view references found once per inflated row, so later binds skip findViewById.
	 */
	public static class Model {
		public ImageView iv_exper_head;
		public TextView tv_exper_name, tv_exper_dw, tv_exper_al, tv_exper_gd,
				tv_exper_kb;
		public ImageView iv_pei,iv_hou;
	}

	// sNum为颜色改变的开始位置

	private SpannableStringBuilder getSpannableString(int color, String str,
			int sNum, int eNum) {
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		style.setSpan(new ForegroundColorSpan(R.color.gs_Spanna), sNum, eNum,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	/**
	 * Colours str from sNum up to, but not including, its last two characters. For a 10-character
	 * string and sNum 3, the span covers indices 3 to 7. sNum must not exceed the length minus 2.
	 */
	private void changeTextColor(TextView nameTextView, String str, int sNum) {
		nameTextView.setText(getSpannableString(R.color.text_Spanna, str, sNum,
				str.length() - 2));
	}

}
