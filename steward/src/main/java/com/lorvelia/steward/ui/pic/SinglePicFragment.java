/*
 * Lists single pictures from the shared SinglePicListFragment source through a SinglePicAdapter,
 * and on a tap opens TBigSinglePicActivity with the picture's index and its on-screen location and
 * size for the opening animation. It remembers that index so each TPicEvent received from EventBus
 * while started can be applied to the list through TPicEventHelper.
 */
package com.lorvelia.steward.ui.pic;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.steward.adapter.SinglePicAdapter;
import com.lorvelia.steward.entity.TPicAnimInfo;
import com.lorvelia.steward.ui.pic.event.TPicEvent;
import com.lorvelia.steward.ui.pic.event.TPicEventHelper;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

import de.greenrobot.event.EventBus;

public class SinglePicFragment extends PicListFragment<TSinglePic> {

    private int clickedIndex = -1;

    @Override
    protected BaseAdapter createAdapter(List<TSinglePic> list) {
        return new SinglePicAdapter(context, list);
    }

    @Override
    protected void onItemClicked(View v, int position) {
        session.onEvent("pic_single_detail", context);
        Intent ii = new Intent(context, TBigSinglePicActivity.class);
        // The list position is one ahead of the data index, so position 1 becomes index 0;
        // clickedIndex changes even when no image view is found and nothing opens.
        ii.putExtra("index", position - 1);
        clickedIndex = position - 1;
        View picContainer = v.findViewById(R.id.img_single_pic);
        if (picContainer != null) {
            TPicAnimInfo animInfo = new TPicAnimInfo(v.getContext());
            animInfo.setLocations(AppUtils.getViewLocation(picContainer));
            animInfo.setPicRatio(picContainer.getWidth(), picContainer.getHeight());
            ii.putExtra("anim", animInfo);
            startActivity(ii);
        }
    }

    @Override
    protected PicDataSource<TSinglePic> createDataSource() {
        return SinglePicListFragment.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while stopped do not reach
        // onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(TPicEvent event) {
        TPicEventHelper.doEvent(event, 1, listView, clickedIndex);
    }
}
