/*
 * Shows the multi-picture list and opens the multi-picture viewer when an item's main image or one
 * of its three sub-images is tapped. The intent carries the item index, which picture was tapped,
 * and the view's on-screen location and size for the opening animation. Taps reach onItemClick2
 * through the adapter's own listener, because the list view's item listener is cleared. Data comes
 * from the shared MultiPicRepository. While started, the fragment is registered on the default
 * EventBus and hands each TPicEvent, with the last clicked position, to TPicEventHelper.
 */
package com.lorvelia.steward.ui.pic;

import de.greenrobot.event.EventBus;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.lorvelia.api.entity.picture.TMultiPic;
import com.lorvelia.steward.adapter.MultiPicListAdapter;
import com.lorvelia.steward.entity.TPicAnimInfo;
import com.lorvelia.steward.ui.pic.event.TPicEvent;
import com.lorvelia.steward.ui.pic.event.TPicEventHelper;
import com.lorvelia.steward.ui.web.TCommWebActivity;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.UrlConstants;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MultiPicFragment extends PicListFragment<TMultiPic> implements MultiPicListAdapter.ClickListener {

    /**
     * Adapter position of the last tapped item. It stays -1 until the first tap and is passed with
     * each event to TPicEventHelper.
     */
    private int clickedPosition = -1;
    /**
     * Which picture of the item was tapped: 0 for the main image, 1 to 3 for the sub-images.
     */
    private int picPosition = 0;
    TPicAnimInfo animInfo;
    MultiPicListAdapter adapter2;

    @Override
    protected BaseAdapter createAdapter ( List<TMultiPic> list ) {
        adapter2 = new MultiPicListAdapter(context, list);
        adapter2.setClickListener(this);
        // Clears the list view's own item listener, so taps are reported only through adapter2's
        // click listener.
        listView.setOnItemClickListener(null);
        return adapter2;
    }

    // Item clicks are handled through the adapter's click listener
    @Override
    protected void onItemClicked ( View view, int position ) {}

    @Override
    protected PicDataSource<TMultiPic> createDataSource () {
        return MultiPicRepository.getInstance();
    }

    @Override
    public void onStart () {
        super.onStart();
        // This pairs with the unregister in onStop. onEvent receives posted events only while the
        // fragment is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop () {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent ( TPicEvent event ) {
        TPicEventHelper.doEvent(event, 3, listView, clickedPosition);
    }

    @Override
    public void onItemClick2 ( View v, int adapterPosition ) {
        if ( v != null ) {
            // Recorded for every tap with a view, including the free-design entry, before the id
            // is checked.
            this.clickedPosition = adapterPosition;
            PicDetailActivity.logEvent("pic_multi_detail", context);
            Intent intent = new Intent(this.context, TBigMultiPicActivity.class);
            // A new animInfo is built for each tap. AppUtils supplies the tapped view's screen
            // location, and the view's width and height are passed as the picture ratio.
            animInfo = new TPicAnimInfo(this.context);
            switch ( v.getId() ) {
                case R.id.img_multi_pic:
                    picPosition = 0;

                    animInfo.setLocations(AppUtils.getViewLocation(v));
                    animInfo.setPicRatio(v.getWidth(), v.getHeight());
                    intent.putExtra("index", adapterPosition);
                    intent.putExtra("picPosition", picPosition);
                    intent.putExtra("anim", animInfo);
                    startActivity(intent);
                    break;
                case R.id.iv_sub01:
                    picPosition = 1;
                    animInfo.setLocations(AppUtils.getViewLocation(v));
                    animInfo.setPicRatio(v.getWidth(), v.getHeight());
                    intent.putExtra("index", adapterPosition);
                    intent.putExtra("picPosition", picPosition);
                    intent.putExtra("anim", animInfo);
                    startActivity(intent);
                    break;
                case R.id.iv_sub02:
                    picPosition = 2;
                    animInfo.setLocations(AppUtils.getViewLocation(v));
                    animInfo.setPicRatio(v.getWidth(), v.getHeight());
                    intent.putExtra("index", adapterPosition);
                    intent.putExtra("picPosition", picPosition);
                    intent.putExtra("anim", animInfo);
                    startActivity(intent);
                    break;
                case R.id.iv_sub03:
                    picPosition = 3;
                    animInfo.setLocations(AppUtils.getViewLocation(v));
                    animInfo.setPicRatio(v.getWidth(), v.getHeight());
                    intent.putExtra("picPosition", picPosition);
                    intent.putExtra("index", adapterPosition);
                    intent.putExtra("anim", animInfo);
                    startActivity(intent);
                    break;
                // The free-design entry opens a web page in place of the viewer, so the intent
                // built above is not started here.
                case R.id.rl_freedesign:
                    MobclickAgent.onEvent(getActivity(), "subject_detail_free_design");
                    TCommWebActivity.start(
                            context,
                            UrlConstants.freeDesignUrl + "30022_11_3_865#from=app&type=inner",
                            getString(R.string.free_design));
                    break;
            }


        }
    }
}
