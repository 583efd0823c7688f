/*
 * Shows a bookshelf grid of twelve reading categories, each with a cover image, a name and a small
 * badge image, and opens ArticleListActivity for the tapped category. The left title button closes
 * the screen, and the right one is hidden. Umeng session tracking is started in onResume and
 * stopped in onPause.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.assistant.activity.view.BookShelftGridview;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 装修必读首页活动
 */
public class ZhuangxiuBiduActivity extends Activity implements OnClickListener {

	private BookShelftGridview bookShelf;
	private ImageView btn_left;
	private TextView btn_right;
	private TextView title_tv;

	/**
	 * data, name and ids are parallel arrays read by the same grid position, so they must keep the
	 * same length and order. getCount uses data.length.
	 */
	private int[] data = new int[] { R.drawable.sfp, R.drawable.lcp, R.drawable.sjp, R.drawable.zgsp, R.drawable.yusp,R.drawable.htp, R.drawable.sgp, R.drawable.xcp,R.drawable.jsp,R.drawable.yanshoupian,R.drawable.rzp,R.drawable.bkp };
	private String[] name = new String[] { "收房篇", "流程篇", "设计篇", "找公司篇", "预算篇", "合同篇", "施工篇", "选材篇", "结算篇", "验收篇","软装篇","百科篇" };
	private int[] ids = new int[] { R.drawable.isfp, R.drawable.ilcp, R.drawable.isjp, R.drawable.izgsp, R.drawable.iysp,R.drawable.ibkp, R.drawable.isgp, R.drawable.ixcp,R.drawable.ijsp,R.drawable.iyshoup,R.drawable.irzp,R.drawable.ibkp };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuangxiubidu);
		init();
	}

	private void init() {
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("装修必读");
		btn_right.setVisibility(View.GONE);
		btn_left.setOnClickListener(this);

		bookShelf = (BookShelftGridview) findViewById(R.id.bookShelf);
		ShlefAdapter adapter = new ShlefAdapter();
		bookShelf.setAdapter(adapter);
		bookShelf.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
			    Bundle bundle =new Bundle();
			    // The category type is the 1-based grid position as a string; the first shelf item
			    // sends "1", the twelfth "12".
			    bundle.putString("type", (""+(position+1))) ;
			    bundle.putString("typename", name[position]) ;
			    ScreenSwitch.switchActivity(ZhuangxiuBiduActivity.this, ArticleListActivity.class,bundle) ;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 书架适配器
	 */
	class ShlefAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return data.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated, and its cover bitmap decoded from resources, on every call;
			// convertView is not reused.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.booksh_item, null);
			ImageView imgview = (ImageView) view.findViewById(R.id.imageView1);
			TextView tname = (TextView) view.findViewById(R.id.tname);
			tname.setText(name[position]);
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					data[position]);
			imgview.setImageBitmap(bitmap);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			img.setImageResource(ids[position]);
			return view;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		finish();
	 
		super.onBackPressed();
	}
}
