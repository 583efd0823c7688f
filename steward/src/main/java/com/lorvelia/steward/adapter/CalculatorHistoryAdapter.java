/*
 * Lists calculator history records under sticky headers, each header showing an icon and a colored
 * type name picked by the record's history type. The constructor builds a styles table once from
 * two parallel resource arrays, so header binding is a plain array lookup. Header views cache
 * their child views in a tag holder, while rows go through the BaseHolderAdapter hooks:
 * inflateView makes the row, initHolder finds its views and bindView fills them. Rows show count,
 * price and time strings that the record already holds as text.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.database.entity.TCalculatorHistory;
import com.lorvelia.wireless.to8to.R;

import java.text.DecimalFormat;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Calculator history grouped under sticky headers, one per calculator type.
 */
public class CalculatorHistoryAdapter extends BaseHolderAdapter<CalculatorHistoryAdapter.CalcItemHolder, TCalculatorHistory>
        implements StickyListHeadersAdapter {

    /**
     * One entry per history type, filled by initStyles before any header is drawn; getHeaderView
     * reads it by index.
     */
    private CalcTypeStyle styles[];

    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private DecimalFormat countFormat = new DecimalFormat("#");

    /**
     * 各算量器的图标与颜色
     */
    private static final int[] colorResIds = new int[] {
        R.color.color_calculator_blue, R.color.color_calculator_orange, R.color.color_calculator_red,
        R.color.color_calculator_green, R.color.color_calculator_black, R.color.color_calculator_purple
    };
    /**
     * Must keep the same length and order as colorResIds; both are indexed by history type.
     */
    private static final int[] iconResIds = new int[] {
        R.drawable.ic_geostrophy_history, R.drawable.ic_walltile_history, R.drawable.ic_floor_history,
        R.drawable.ic_wallpaper_history, R.drawable.ic_painting_history, R.drawable.ic_curtain_history
    };

    /**
     * The styles must exist before the list asks for headers, so they are built here rather than
     * on first use.
     */
    public CalculatorHistoryAdapter(Context context, List<TCalculatorHistory> list){
        super(context, list);
        initStyles(context);
    }

    private void initStyles(Context context){
        // Sized from colorResIds, so a shorter iconResIds would throw while filling the styles.
        styles = new CalcTypeStyle[colorResIds.length];
        for(int i = 0; i < colorResIds.length; i++){
            // Each type gets its own style object pairing the color and icon at the same index,
            // e.g. index 2 holds color_calculator_red with ic_floor_history.
            CalcTypeStyle style = new CalcTypeStyle();
            style.colorRes = colorResIds[i];
            style.iconRes = iconResIds[i];
            styles[i] = style;
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        CalcHeadHolder holder;
        // A fresh header view gets its children looked up once and stored as its tag; a recycled
        // one reads them back, which works only because every header view is created in this
        // branch.
        if(convertView == null){
            holder = new CalcHeadHolder();
            convertView = getInflater().inflate(R.layout.calculator_history_list_head_item, null);
            holder.typeIconView = (ImageView)convertView.findViewById(R.id.img_calculator_type_icon);
            holder.typeNameView = (TextView)convertView.findViewById(R.id.txt_calculator_type_name);
            convertView.setTag(holder);
        } else {
            holder = (CalcHeadHolder)convertView.getTag();
        }

        TCalculatorHistory item = getDataAt(position);
        // The history type is used directly as an index, so it must be 0 to 5; any other value
        // throws.
        CalcTypeStyle style = styles[item.getHistoryType()];
        holder.typeNameView.setText(item.getHistoryTypeName());

        // The style holds a color resource id, so it is resolved to a color value before being
        // applied.
        holder.typeNameView.setTextColor(getContext().getResources().getColor(style.colorRes));
        holder.typeIconView.setImageResource(style.iconRes);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Items share a header only while consecutive items have the same type, so the list should
        // be sorted by type.
        return getDataAt(position).getHistoryType();
    }

    @Override
    public CalcItemHolder initHolder(View convertView, TCalculatorHistory item, int position) {
        // A new holder is built for each inflated row, with the three text views found once so
        // bindView need not search again.
        CalcItemHolder holder = new CalcItemHolder();
        holder.countView = (TextView) convertView.findViewById(R.id.txt_calculator_count);
        holder.priceView = (TextView) convertView.findViewById(R.id.txt_calculator_price);
        holder.timeView = (TextView) convertView.findViewById(R.id.txt_calculator_time);
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup parent, int position) {
        return inflater.inflate(R.layout.calculator_history_list_item, null);
    }

    @Override
    public void bindView(CalcItemHolder holder, TCalculatorHistory item, int position) {
        // The count string is shown as stored, after a fixed label, with no formatting applied
        // here.
        holder.countView.setText("数量：" + item.getStrCalculatorCount());

        // The price line is hidden when there is no price string.
        if(item.getStrCalculatorPrice() != null) {
            // Visibility is set on both paths so a recycled row whose price was hidden shows it
            // again.
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText("总价：" + item.getStrCalculatorPrice()) ;
        } else {
            holder.priceView.setVisibility(View.GONE);
        }

        holder.timeView.setText(item.getStrCalculatorTime());
    }



    /**
     * Pairs the color and icon resource ids for one history type.
     */
    private static class CalcTypeStyle {
        int colorRes;
        int iconRes;
    }

    /**
     * Tag payload for header views, so recycled headers skip the view lookups.
     */
    static class CalcHeadHolder {
        ImageView typeIconView;
        TextView typeNameView;
    }

    /**
     * Row holder filled by initHolder and read by bindView.
     */
    static class CalcItemHolder {
        TextView countView;
        TextView priceView;
        TextView timeView;
    }

}
