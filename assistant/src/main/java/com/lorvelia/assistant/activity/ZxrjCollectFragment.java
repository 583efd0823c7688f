/*
 * Shows the user's collected renovation diary entries in a list that is read once, when the view
 * is created. The entries come from stored collection type 3 for the current user id with the
 * argument "1". A RiziAdapter with its own image fetcher displays them, and RiziItemClickListener
 * with mode 0 handles taps.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

public class ZxrjCollectFragment extends Fragment {
    private RiziAdapter riziAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = (View) inflater.inflate(R.layout.listviewlaout, null);
        ListView listView = (ListView) v.findViewById(R.id.listview);
        // The list is read only here, so entries collected later appear only when the view is
        // recreated.
        List<Rizi> jlriziList = (List<Rizi>) ShouCangUtile.getshoucang(3, getActivity(), To8toApplication.uid, "1");
        ImageFetcher mImageFetcher = ToolUtil.getImageFetcher(getActivity());
        riziAdapter = new RiziAdapter(getActivity(), jlriziList, mImageFetcher);
        listView.setAdapter(riziAdapter);
        Log.i("osme", "装修日记收藏：" + jlriziList.size());
        listView.setOnItemClickListener(new RiziItemClickListener(getActivity(), 0));
        return v;
    }
}
