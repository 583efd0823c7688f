/*
 * Shows the eight fixed decoration stages as pager pages, each an icon with a marker drawn on the
 * selected stage. A tap on a stage that is not the current page scrolls there. A tap on the
 * current page makes it the selected stage, rebuilds the pages so the marker moves, and tells the
 * OnStatusSelectedListener. getItemPosition returns POSITION_NONE, which is what lets
 * notifyDataSetChanged redraw the marker on pages already built.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 装修进度首页的状态Adapt
 *
 */
public class StatusPagerAdapter extends PagerAdapter {

    private List<StatusItem> statusItems;

    /**
     * A value of -1 means no stage is selected, so no page shows the marker.
     */
    private int selectedPosition = -1;

    /**
     * The pager's current page decides whether a tap scrolls or selects.
     */
    private ViewPager viewPager;

    private Context context;

    public StatusPagerAdapter(Context context, ViewPager viewPager){
        this.context = context;

        statusItems = new ArrayList<>();

        this.viewPager = viewPager;
        initStatusItems();
    }

    private void initStatusItems(){
        // The order here is the page order, so pager position n is the n-th stage added; every
        // progress value starts at 0.
        statusItems.add(new StatusItem(R.drawable.icon_jieduan_zhunbei, 0));
        statusItems.add(new StatusItem(R.drawable.icon_jieduan_chaigai, 0));
        statusItems.add(new StatusItem(R.drawable.icon_jieduan_shuidian, 0));
        statusItems.add(new StatusItem(R.drawable.icon_jieduan_nimu, 0));
        statusItems.add(new StatusItem(R.drawable.icon_jieduan_youqi, 0));
        statusItems.add(new StatusItem(R.drawable.icon_jieduan_jungong, 0));
        statusItems.add(new StatusItem(R.drawable.icon_jieduan_ruanzhuang, 0));
        statusItems.add(new StatusItem(R.drawable.icon_jieduan_ruzhu, 0));
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag set in instantiateItem carries the page position.
            int position = (Integer) v.getTag();

            // first tap scrolls to the page, a second tap selects it
            if(position != viewPager.getCurrentItem()){
                viewPager.setCurrentItem(position);
            } else if(position != selectedPosition) {
                selectedPosition = position;
                notifyDataSetChanged();

                if(statusListener != null){
                    statusListener.onStatusSelected(selectedPosition);
                }
            }
        }
    };

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View contentView = View.inflate(context, R.layout.decorate_status_item, null);
        ImageView pictureView = (ImageView)contentView.findViewById(R.id.img_status);
        ImageView selectedView = (ImageView)contentView.findViewById(R.id.img_status_selected);

        pictureView.setImageResource(statusItems.get(position).iconResId);

        if(position == selectedPosition){
            selectedView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.GONE);
        }

        pictureView.setTag(position);
        pictureView.setOnClickListener(clickListener);


        container.addView(contentView, 0);
        return contentView;
    }

    public void setSelectedPosition(int position){
        // Only stores the value; pages already built keep their marker until notifyDataSetChanged
        // rebuilds them.
        selectedPosition = position;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    private OnStatusSelectedListener statusListener;

    /**
     * Called after a tap on the current page selects it; with no listener set, the selection still
     * changes.
     */
    public void setOnStatusSelectedListener(OnStatusSelectedListener listener){
        statusListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // Always 8, because initStatusItems adds eight stages and nothing else changes the list.
        return statusItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public interface OnStatusSelectedListener {
        public void onStatusSelected(int position);
    }


    /**
     * Holds the icon and progress for one stage; instantiateItem draws the icon.
     */
    public static class StatusItem {
        private int iconResId;
        private int progress;

        public StatusItem(int iconResId, int progress){
            this.iconResId = iconResId;
            this.progress = progress;
        }
    }

}
