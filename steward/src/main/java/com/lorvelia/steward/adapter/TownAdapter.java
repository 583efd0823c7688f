/*
 * Lists TConfigTown choices as fixed-height text cells. The cell whose name matches selectedTown
 * gets the main color and the selected background, and every other cell gets the unselected style.
 * Matching is by town name, so a different TConfigTown object with the same name also counts as
 * selected.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lorvelia.api.entity.config.TConfigTown;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class TownAdapter extends BaseHolderAdapter<TownAdapter.TownHolder, TConfigTown> {

    /**
     * Null means nothing is selected. A change applies to rows bound after setSelectedTown is
     * called.
     */
    TConfigTown selectedTown;

    public TownAdapter(Context context, List<TConfigTown> items) {
        super(context, items);
    }

    public void setSelectedTown(TConfigTown selectedTown) {
        this.selectedTown = selectedTown;
    }

    @Override
    public TownHolder initHolder(View view, TConfigTown tConfigTown, int i) {
        TownHolder holder = new TownHolder();
        holder.textView = (TextView) view.findViewById(R.id.txt_type);
        // The height comes from a dimension resource, resolved to pixels for the current screen
        // density.
        int itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.filter_select_item_height);
        holder.textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.common_select_type, null);
        return view;
    }

    @Override
    public void bindView(TownHolder holder, TConfigTown tConfigTown, int i) {
        // When selectedTown is set, its getTownName must be non-null, because equals is called on
        // that value.
        if (selectedTown != null && selectedTown.getTownName().equals(tConfigTown.getTownName())) {
            holder.textView.setTextColor(getContext().getResources().getColor(R.color.main_color));
            holder.textView.setBackgroundResource(R.drawable.common_selected_corner);
        } else {
            holder.textView.setTextColor(getContext().getResources().getColor(R.color.main_light_black));
            holder.textView.setBackgroundResource(R.drawable.common_unselect_corner);
        }
        holder.textView.setText(tConfigTown.getTownName());
    }


    static class TownHolder {
        TextView textView;
    }
}
