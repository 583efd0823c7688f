/*
 * Shows filter groups as list rows, each with a group name and a grid of selectable sub-options,
 * three per row. createGroupHolder2 builds a group's grid once, when its view is created, and
 * gives each cell a click listener that carries the group and child index. fillGroupView then only
 * writes names, colors and backgrounds from the data's select flags. A click reports the indexes
 * to the registered listener and moves the highlight from the previously clicked cell to the new
 * one, a single highlight shared by all groups.
 */
package com.lorvelia.steward.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.api.entity.filter.TItemlist;
import com.lorvelia.api.entity.filter.TsubList;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends HolderAdapter {

    /**
     * Receives the group index and the child index within that group when a sub-option is clicked.
     */
    public interface OnSubItemSelectListener {
        public void select(int groupPos, int childPos);
    }

    private OnSubItemSelectListener listener;

    /**
     * Last clicked cell, in any group; null until the first click.
     */
    private View selectedView;
    /**
     * Indexes of the last click, -1 before any.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;


    public void setListener(OnSubItemSelectListener listener) {
        this.listener = listener;
    }

    public FilterListAdapter(List<TItemlist> data) {
        super(TApplication.getAppContext(), data);
    }

    @Override
    public View createView(LayoutInflater inflater, int type) {
        return inflater.inflate(R.layout.listview_expand_item, null);
    }

    @Override
    public Object createHolder(View convertView, int position) {
        return createGroupHolder2(convertView, position);
    }

    @Override
    public void bindView(Object bindHolder, int groupPosition) {
        fillGroupView((GroupViewHolder) bindHolder, groupPosition);
    }


    /**
     * Builds a group's grid of child views once, when its view is created. bindView later
     * fills in only text, colors and backgrounds.
     */
    public GroupViewHolder createGroupHolder2(View rootView, final int groupPosition) {

        GroupViewHolder holder = new GroupViewHolder();
        holder.groupName = (TextView) findView(rootView, R.id.expandItem);
        List<TextView> childs = new ArrayList<TextView>();

        List<TsubList> children = ((TItemlist) getItem(groupPosition)).getSublist();

        if (children != null && children.size() > 0) {

            int total = children.size();
            int col = 3;// 列数
            int row = 0;// 行数
            // Ceiling division: 7 children give (7 + 2) / 3 = 3 rows, filled as 0-2, 3-5, and 6
            // plus two placeholders; 6 children give exactly 2 full rows.
            row = (total + 2) / col;
            LinearLayout rootContent = (LinearLayout) findView(rootView, R.id.expandContext);
            for (int i = 0; i < row; i++) {

                LinearLayout rowLayout = createRowLayout();
                rootContent.addView(rowLayout);
                // 每行中第一列
                if (i * col < total) {
                    // pos is copied to a final per cell so each listener keeps its own child
                    // index; the first cell of row 1 reports 3.
                    final int pos = i * col;
                    TextView textView = createChildView(false);
                    rowLayout.addView(textView);
                    childs.add(textView);

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onChildSelected(v, groupPosition, pos);
                        }
                    });
                } else {
                    rowLayout.addView(createPlaceholderView());
                }

                // 每行中第二列
                if (i * col + 1 < total) {
                    final int pos = i * col + 1;
                    // The second and third columns get the left margin that spaces them from the
                    // cell before.
                    TextView textView = createChildView(true);
                    rowLayout.addView(textView);
                    childs.add(textView);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onChildSelected(v, groupPosition, pos);
                        }
                    });

                } else {
                    // Placeholders keep every row three cells wide so the columns line up across
                    // rows.
                    rowLayout.addView(createPlaceholderView());
                }

                // 每行中第三列
                if (i * col + 2 < total) {
                    final int pos = i * col + 2;
                    TextView textView = createChildView(true);
                    rowLayout.addView(textView);
                    childs.add(textView);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onChildSelected(v, groupPosition, pos);
                        }
                    });
                } else {
                    rowLayout.addView(createPlaceholderView());
                }
            }
            // childViews is filled in index order, so entry j is the view for child j; a group
            // with no children leaves it null.
            holder.childViews = childs;
        }

        return holder;
    }

    private void onChildSelected(View v, int groupPos, int childPos) {
        if (listener != null) {
            // The listener hears of the click before the highlight moves.
            listener.select(groupPos, childPos);
        }
        // Only the previously clicked cell is reset, not cells that fillGroupView highlighted from
        // select flags.
        if (selectedView != null) {
            ((TextView) selectedView).setTextColor(TApplication.getAppContext().getResources().getColor(R.color.main_light_black));
            selectedView.setBackgroundResource(R.drawable.list_item_unselector);
        }
        ((TextView) v).setTextColor(TApplication.getAppContext().getResources().getColor(R.color.main_color_6));
        v.setBackgroundResource(R.drawable.list_item_selected);
        selectedGroup = groupPos;
        selectedChild = childPos;
        selectedView = v;
    }

    public void fillGroupView(GroupViewHolder holder, final int groupPosition) {

        boolean select = ((TItemlist) getItem(groupPosition)).isSelect();
        // The group name color is written only when the group's select flag is set.
        if (select) {
            holder.groupName.setTextColor(TApplication.getAppContext().getResources().getColor(R.color.main_color_6));

        }
        holder.groupName.setText(((TItemlist) getItem(groupPosition)).getName());

        List<TsubList> children = ((TItemlist) getItem(groupPosition)).getSublist();
        if (children != null && children.size() > 0) {
            int size = children.size();
            // Each child is first set to the unselected style and then to the selected one if its
            // flag is set; this needs the holder to have been built for a group with at least this
            // many children.
            for (int j = 0; j < size; j++) {
                holder.childViews.get(j).setText(children.get(j).getName());
                holder.childViews.get(j).setTextColor(TApplication.getAppContext().getResources().getColor(R.color.main_color_1));
                holder.childViews.get(j).setBackgroundResource(R.drawable.list_item_unselector);
                boolean select2 = children.get(j).isSelect();
                if (select2) {
                    holder.childViews.get(j).setTextColor(TApplication.getAppContext().getResources().getColor(R.color.main_color_6));
                    holder.childViews.get(j).setBackgroundResource(R.drawable.list_item_selected);
                }

            }

        }

    }


    public class GroupViewHolder {

        public TextView groupName;
        public List<TextView> childViews;
    }

    /**
     * Horizontal row, top-padded by sub_layout_margin, that holds three cells.
     */
    private LinearLayout createRowLayout() {
        LinearLayout rowLayout = new LinearLayout(TApplication.getAppContext());
        LinearLayout.LayoutParams rowLayoutLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setPadding(
                0,
                (int) TApplication.getAppContext().getResources()
                        .getDimension(R.dimen.sub_layout_margin), 0, 0);
        rowLayout.setLayoutParams(rowLayoutLP);
        return rowLayout;
    }

    /**
     * Cells have a fixed size from sub_txt_width and sub_txt_height; the text size is a pixel
     * dimension, set with COMPLEX_UNIT_PX so it is not scaled again.
     */
    private TextView createChildView(boolean hasLeftMargin) {
        TextView textView = new TextView(TApplication.getAppContext());
        LinearLayout.LayoutParams textViewLP = new LinearLayout.LayoutParams(
                (int) TApplication.getAppContext().getResources()
                        .getDimension(R.dimen.sub_txt_width),
                (int) TApplication.getAppContext().getResources()
                        .getDimension(R.dimen.sub_txt_height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(TApplication.getAppContext().getResources()
                .getColor(R.color.main_color_1));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.sub_txt_size));
        textView.setBackgroundResource(R.drawable.list_item_unselector);
        if(hasLeftMargin){
            textViewLP.leftMargin = (int) TApplication.getAppContext()
                    .getResources().getDimension(R.dimen.sub_txt_margin);
        }
        textView.setLayoutParams(textViewLP);
        return textView;
    }

    private TextView createPlaceholderView() {
        TextView textView = new TextView(TApplication.getAppContext());
        LinearLayout.LayoutParams textViewLP = new LinearLayout.LayoutParams(
                (int) TApplication.getAppContext().getResources()
                        .getDimension(R.dimen.sub_txt_width),
                (int) TApplication.getAppContext().getResources()
                        .getDimension(R.dimen.sub_txt_height));
        textView.setGravity(Gravity.CENTER);
        // The alpha byte of 0x000FFFFF is zero, so text and background are fully transparent and
        // the cell only takes up space; it always has the left margin because it never sits in the
        // first column.
        textView.setTextColor(0x000FFFFF);
        textView.setBackgroundColor(0x000FFFFF);
        textViewLP.leftMargin = (int) TApplication.getAppContext()
                .getResources().getDimension(R.dimen.sub_txt_margin);
        textView.setLayoutParams(textViewLP);
        return textView;
    }


}
