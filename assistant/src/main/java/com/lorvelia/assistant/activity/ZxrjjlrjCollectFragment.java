/*
 * Shows a fixed list of saved Rizi items, read once through ShouCangUtile with the current uid
 * when the view is built. It has no paging or refresh, and RiziItemClickListener with mode 1
 * handles item clicks.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.adapter.RiziAdapter;
import com.lorvelia.assistant.activity.clicklistener.RiziItemClickListener;
import com.lorvelia.bean.Rizi;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class ZxrjjlrjCollectFragment extends Fragment {

	private RiziAdapter riziAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listviewlaout, null);

		ListView listView = (ListView) view.findViewById(R.id.listview);

		// The list is read only in onCreateView, so changes appear only after the view is created
		// again.
		List<Rizi> jlriziList = (List<Rizi>) ShouCangUtile.getshoucang(
				3, getActivity(),
				To8toApplication.uid, "2");

		ImageFetcher mImageFetcher = ToolUtil.getImageFetcher(getActivity());
		riziAdapter = new RiziAdapter(getActivity(), jlriziList, mImageFetcher);
		listView.setAdapter(riziAdapter);
		listView.setOnItemClickListener(new RiziItemClickListener(
				getActivity(), 1));
		
		
		return view;
	}

}
