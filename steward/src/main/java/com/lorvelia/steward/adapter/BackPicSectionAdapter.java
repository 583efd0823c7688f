/*
 * Lists dated groups of pictures under sticky date headers, and each row holds a grid that a
 * nested BackPicGridAdapter fills. assignPictures must run after the groups are set, because it
 * turns each group's URL list into the picture objects the grids read and numbers them across the
 * whole list. A row's grid adapter is created once with its holder and then refreshed with the
 * current group's pictures on every bind. getHeaderId groups rows by their time value, so equal
 * times share one header.
 */
package com.lorvelia.steward.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvelia.api.entity.brackgroud.TGridePic;
import com.lorvelia.api.entity.brackgroud.TPics;
import com.lorvelia.steward.core.ImageLoader;
import com.lorvelia.steward.custom.TGridView;
import com.lorvelia.wireless.to8to.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class BackPicSectionAdapter extends BaseHolderAdapter<BackPicSectionAdapter.BackPicSectionViewHolder, TPics> implements StickyListHeadersAdapter {

    private ImageLoader imageLoader;
    private Activity activity;

    public BackPicSectionAdapter(Activity mActivity, List<TPics> items,
                                 ImageLoader imageLoader) {
        super(mActivity, items);
        this.imageLoader = imageLoader;
        this.activity = mActivity;
    }

    @Override
    public BackPicSectionViewHolder initHolder(View convertView, final TPics item, int position) {

        BackPicSectionViewHolder holder = new BackPicSectionViewHolder();

        holder.headerLine = convertView.findViewById(R.id.back_item_line);

        holder.gridView = (TGridView) convertView
                .findViewById(R.id.back_gridView);

        // The nested adapter is built only when a new row view is made; recycled rows reuse it and
        // get new data in bindView.
        BackPicGridAdapter adapter = new BackPicGridAdapter(activity, item
                .getGridePics(), imageLoader);
        holder.gridView.setAdapter(adapter);

        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup parent, int position) {
        return inflater.inflate(R.layout.back_pics_item, null);
    }

    @Override
    public void bindView(BackPicSectionViewHolder holder, final TPics item, final int position) {

        // This cast relies on initHolder having set a BackPicGridAdapter on this grid.
        BackPicGridAdapter adapter = (BackPicGridAdapter) holder.gridView.getAdapter();
        adapter.refresh(item.getGridePics());
    }

    public class BackPicSectionViewHolder {
        View headerLine;
        TGridView gridView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.back_pics_head, null);
        }

        View line = convertView.findViewById(R.id.backHeadline);
        // The first header hides its divider line so nothing is drawn above the topmost date;
        // INVISIBLE keeps the space the line takes.
        if (position == 0) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        TextView text = (TextView) convertView.findViewById(R.id.backHeadText);
        // The header text shows the group's date as year, month and day.
        SimpleDateFormat databa = new SimpleDateFormat("yyyy年MM月dd日");
        // the timestamp is in seconds
        long time = getDataAt(position).getTime() * 1000L;

        text.setText(databa.format(new Date(time)));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose time values are equal get the same id and so sit under one shared header.
        return getDataAt(position).getTime();
    }

    /**
     * Builds each group's grid pictures from its raw URL list and numbers them with one running
     * counter; for groups of 3 and 2 URLs the positions are 0, 1, 2 and then 3, 4. A group's
     * earlier grid pictures are replaced, not added to.
     */
    public void assignPictures() {
        int totalCount = getItems().size();
        int positionCount = 0;
        for (int z = 0; z < totalCount; z++) {
            List<TGridePic> gridePics = new ArrayList<TGridePic>();
            int picCount = getItems().get(z).getPics()
                    .size();
            for (int i = 0; i < picCount; i++) {
                TGridePic gridePic = new TGridePic();
                gridePic.setUrl(getItems().get(z).getPics()
                        .get(i));
                gridePics.add(gridePic);
                gridePic.setPosition(positionCount);
                positionCount++;
            }
            getItems().get(z).setGridePics(gridePics);
        }
        // Redraws the rows so their grids pick up the new picture lists.
        notifyDataSetChanged();
    }
}
