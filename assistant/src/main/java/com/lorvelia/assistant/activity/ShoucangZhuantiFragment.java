package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.bean.ZhuanTi;
import com.lorvelia.database.ZhuantiDB;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的专题，点击进入专题详情；从详情回来时重新读收藏（可能已取消收藏）
 */
public class ShoucangZhuantiFragment extends Fragment {
	private final List<ZhuanTi> zhuanTis = new ArrayList<ZhuanTi>();
	private BaseAdapter adapter;
	private TextView empty;
	private ImageFetcher imageFetcher;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shoucang_zhuanti, container, false);
		empty = (TextView) view.findViewById(R.id.empty);
		ListView listView = (ListView) view.findViewById(R.id.list);
		imageFetcher = ToolUtil.getImageFetcher(getActivity());
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return zhuanTis.size();
			}

			@Override
			public Object getItem(int position) {
				return zhuanTis.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.zhuti_item, null);
				}
				ZhuanTi zt = zhuanTis.get(position);
				imageFetcher.loadImage(zt.getPic(), (ImageView) convertView.findViewById(R.id.img));
				((TextView) convertView.findViewById(R.id.title)).setText(zt.getTitle());
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), ZhuanTiDetailActivity.class);
				intent.putExtra("zhuanti", zhuanTis.get(position));
				intent.putExtra("id", zhuanTis.get(position).getId());
				intent.putExtra("position", position);
				intent.putExtra("fromshoucang", true);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		zhuanTis.clear();
		zhuanTis.addAll(new ZhuantiDB(getActivity()).getzhuanti());
		empty.setVisibility(zhuanTis.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}
}
