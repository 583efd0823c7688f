package com.lorvelia.assistant.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvelia.util.MyToast;
import com.lorvelia.wireless.to8to.R;

import java.io.File;

/**
 * 分享选择框：微信好友、朋友圈、新浪微博、QQ、短信。
 * 参数依次为分享文字、标题、本地图片路径、网络图片地址、链接。
 */
public class SNSSelectFragMentDialog extends DialogFragment implements View.OnClickListener {
	private String text;
	private String title;
	private String imgpath;
	private String imgurl;
	private String url;
	private boolean fromshareapplication;
	private boolean fromtukupic;

	public SNSSelectFragMentDialog() {
	}

	public SNSSelectFragMentDialog(String text, String title, String imgpath,
			String imgurl, String url) {
		this.text = text;
		this.title = title;
		this.imgpath = imgpath;
		this.imgurl = imgurl;
		this.url = url;
	}

	public void setFromshareapplication(boolean fromshareapplication) {
		this.fromshareapplication = fromshareapplication;
	}

	public void setFromtukupic(boolean fromtukupic) {
		this.fromtukupic = fromtukupic;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sns_select, container, false);
		((TextView) v.findViewById(R.id.sns_title)).setText(TextUtils.isEmpty(title) ? "分享到" : title);
		v.findViewById(R.id.sns_weixin).setOnClickListener(this);
		v.findViewById(R.id.sns_pengyouquan).setOnClickListener(this);
		v.findViewById(R.id.sns_sina).setOnClickListener(this);
		v.findViewById(R.id.sns_qq).setOnClickListener(this);
		v.findViewById(R.id.sns_sms).setOnClickListener(this);
		v.findViewById(R.id.sns_cancel).setOnClickListener(this);
		return v;
	}

	/** 分享应用时文字里已带下载地址，其它分享在文字后附上链接 */
	private String sharetext() {
		String t = text == null ? "" : text;
		if (!fromshareapplication && !TextUtils.isEmpty(url) && !t.contains(url)) {
			t = t + " " + url;
		}
		if (fromtukupic && !TextUtils.isEmpty(imgurl)) {
			t = t + " " + imgurl;
		}
		return t;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sns_cancel) {
			dismiss();
			return;
		}
		Intent intent;
		if (id == R.id.sns_sms) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", sharetext());
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			intent.putExtra(Intent.EXTRA_TEXT, sharetext());
			if (imgpath != null && new File(imgpath).exists()) {
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgpath)));
			} else {
				intent.setType("text/plain");
			}
			if (id == R.id.sns_weixin) {
				intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
			} else if (id == R.id.sns_pengyouquan) {
				intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
			} else if (id == R.id.sns_sina) {
				intent.setPackage("com.sina.weibo");
			} else if (id == R.id.sns_qq) {
				intent.setPackage("com.tencent.mobileqq");
			}
		}
		try {
			startActivity(intent);
			dismiss();
		} catch (ActivityNotFoundException e) {
			new MyToast(getActivity(), "请先安装" + ((TextView) v).getText() + "客户端");
		}
	}
}
