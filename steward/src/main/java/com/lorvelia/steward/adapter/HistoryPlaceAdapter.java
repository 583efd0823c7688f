/*
 * Lists previously used purchase places by name, with a divider view above each row except the
 * first.
 */
package com.lorvelia.steward.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvelia.api.entity.list.THistoryBuyPlace;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class HistoryPlaceAdapter extends BaseHolderAdapter<HistoryPlaceAdapter.HistoryPlaceViewHolder, THistoryBuyPlace > {


    public HistoryPlaceAdapter( List<THistoryBuyPlace> font) {
        // Uses the application context, not an activity's, for inflating rows.
        super(TApplication.getAppContext(), font);

    }


    @Override
    public HistoryPlaceViewHolder initHolder(View view, THistoryBuyPlace data, int index) {
        HistoryPlaceViewHolder historyPlaceViewHolder = new HistoryPlaceViewHolder();
        historyPlaceViewHolder.nameText = (TextView) view.findViewById(R.id.historyName);
        historyPlaceViewHolder.topLine = view.findViewById(R.id.item_top_line);
        return historyPlaceViewHolder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item layout's root layout_* attributes are not
        // applied.
        return inflater.inflate(R.layout.list_history_place_item, null);
    }



    @Override
    public void bindView(HistoryPlaceViewHolder historyPlaceViewHolder, THistoryBuyPlace tBuyPlace, int index) {
        historyPlaceViewHolder.nameText .setText(tBuyPlace.getPlaceName());
        // Visibility is reset to VISIBLE on every bind and hidden only for index 0, so the result
        // never depends on how the view was last bound; INVISIBLE keeps the line's space, unlike
        // GONE.
        historyPlaceViewHolder.topLine.setVisibility(View.VISIBLE);
        if (index == 0){
            historyPlaceViewHolder.topLine.setVisibility(View.INVISIBLE);
        }
    }



    public class HistoryPlaceViewHolder {
        TextView nameText;
        View topLine;
    }

}
