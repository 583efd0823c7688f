package com.lorvelia.assistant.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.bean.ZdPic;
import com.lorvelia.wireless.to8to.R;

/**
 * 账单图片大图中的一页
 */
public class ZxlcMpFragment extends Fragment {
	private ZdPic pic;
	private ImageFetcher imageFetcher;

	public ZxlcMpFragment() {
	}

	public ZxlcMpFragment(ZdPic pic, ImageFetcher imageFetcher) {
		this.pic = pic;
		this.imageFetcher = imageFetcher;
		Bundle args = new Bundle();
		args.putSerializable("data", pic);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.zuoyouitem, container, false);
		v.findViewById(R.id.shuoming).setVisibility(View.GONE);
		if (pic == null && getArguments() != null) {
			pic = (ZdPic) getArguments().getSerializable("data");
		}
		if (imageFetcher == null) {
			// 由系统重建的页没有经过构造方法，取宿主的取图器
			imageFetcher = ((ZxlcMpDetActivity) getActivity()).mImageFetcher;
		}
		if (pic != null && "0".equals(pic.hassent)) {
			((ImageView) v.findViewById(R.id.mbigimg)).setImageBitmap(BitmapFactory.decodeFile(pic.getUrl()));
		} else if (pic != null && imageFetcher != null) {
			imageFetcher.loadImage(pic.getUrl(), (ImageView) v.findViewById(R.id.mbigimg));
		}
		return v;
	}
}
