/*
 * Shows recommended companies as list rows, each with a name, a selection checkbox image and a
 * divider line. The three overrides give BaseHolderAdapter the row layout, the holder lookup and
 * the per-item binding. The highlightLast flag is shared with bindView and changes how the last
 * row looks.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.api.entity.brackgroud.TRecomandCompany;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class CompanySelectAdapter extends BaseHolderAdapter<CompanySelectAdapter.CompanyViewHolder,TRecomandCompany> {


    public CompanySelectAdapter(Context context, List<TRecomandCompany> list) {
        super(context, list);
    }
    /**
     * When true, bindView draws the last row's name in 0xff666666 instead of 0xff333333. It only
     * affects rows that are bound after it is set.
     */
    private boolean highlightLast=false;//最后一项,颜色变浅

    public void setHighlightLast(boolean highlightlast) {
        this.highlightLast = highlightlast;
    }

    @Override
    public CompanyViewHolder initHolder(View convertView, TRecomandCompany item, int position) {
        CompanyViewHolder holder=new CompanyViewHolder();
        holder.checkBox= (ImageView) convertView.findViewById(R.id.companyCheckBox);
        holder.divider= convertView.findViewById(R.id.list_select_line);
        holder.nameView= (TextView) convertView.findViewById(R.id.companyName);
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.select_company_item,null);
    }

    @Override
    public void bindView(CompanyViewHolder holder, TRecomandCompany item, int position) {
        // The first row hides its divider with INVISIBLE rather than GONE, so the row keeps the
        // same height as the rest.
        if(position==0){
            holder.divider.setVisibility(View.INVISIBLE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(item.getComName());
        // The item's isSelect() value is copied onto the ImageView's selected state.
        holder.checkBox.setSelected(item.isSelect());

        // Both branches set a colour because a reused row keeps whatever colour its last binding
        // gave it. With 5 items and the flag on, only position 4 gets the lighter grey.
        if(highlightLast&&position==getCount()-1){
            holder.nameView.setTextColor(0xff666666);
        }else{
            holder.nameView.setTextColor(0xff333333);
        }
    }
    public class CompanyViewHolder{
        TextView nameView;
        View divider;
        ImageView checkBox;
    }
}
