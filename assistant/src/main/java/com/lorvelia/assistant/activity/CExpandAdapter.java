/*
 * Adapts a two-level list of SerchFilter to an expandable list: each group is a filter category
 * and its children are that category's options. The group's own name and id hold the chosen
 * option. Tapping a child clears the selection flag of its siblings, marks the child, copies its
 * name and id into the group, and redraws. While the static flag
 * CompanymenuFragment.notifychangefromreset is true, every group that is drawn is reset to its
 * first option with id 0. A child tap sets that flag to false so the choice stays.
 */
package com.lorvelia.assistant.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.bean.SerchFilter;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

class CExpandAdapter extends BaseExpandableListAdapter{
	private Context context;
	List<SerchFilter> serchFilters;
	CExpandAdapter(List<SerchFilter> serchFilters,Context context){
		this.serchFilters=serchFilters;
		this.context=context;
	}
		@Override
		public int getGroupCount() {
			return serchFilters.size();
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			// Each group's nested option list must be non-null, since its size is the child count.
			return serchFilters.get(groupPosition).getSerchFilters().size();
		}
		@Override
		public Object getGroup(int groupPosition) {
			return serchFilters.get(groupPosition);
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		@Override
		public boolean hasStableIds() {
			return false;
		}
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.tukumenugroupitem,null);
			}
			TextView name=(TextView)convertView.findViewById(R.id.name);
			final SerchFilter serchFilter=serchFilters.get(groupPosition);
			name.setText(serchFilter.getName());
			
			ImageView img=(ImageView)convertView.findViewById(R.id.img);
			//分类
			if(groupPosition==0){
				img.setImageResource(R.drawable.tukumenufx);
			}
			//空间
			if(groupPosition==1){
				img.setImageResource(R.drawable.tukumenukj);
			}
			//风格
			if(groupPosition==2){
				img.setImageResource(R.drawable.tukumenufg);
			}
			//经标
			if(groupPosition==3){
				img.setImageResource(R.drawable.tukumenujb);
			}
			// The reset needs at least one option, because it copies the name of option 0. It does
			// not clear the flag, so every group redrawn while the flag is true is reset.
			if(CompanymenuFragment.notifychangefromreset){
				serchFilters.get(groupPosition).setName(serchFilters.get(groupPosition).getSerchFilters().get(0).getName());
				serchFilters.get(groupPosition).setId(0);
				name.setText(serchFilters.get(groupPosition).getName());
			}
			// Visibility is set on both branches because convertView may be a recycled row from
			// another group. With zero or one option the bar shows; from two options on it is
			// hidden.
			if(serchFilters.get(groupPosition).getSerchFilters().size()<2)
				convertView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
			else{
				convertView.findViewById(R.id.progressBar).setVisibility(View.GONE);
			}
			return convertView;
		}
		@Override
		public View getChildView(final int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.tukumenuchilditem,null);
			}
			TextView name=(TextView)convertView.findViewById(R.id.name);
			final SerchFilter serchFilter=serchFilters.get(groupPosition).getSerchFilters().get(childPosition);
			name.setText(serchFilter.getName());
			// The background is set both ways for the same reason: a recycled row may carry the
			// highlight of an earlier child.
			if (serchFilter.hasselected) {
				convertView.setBackgroundColor(context.getResources().getColor(R.color.mainstyleclor));
			} else{
				convertView.setBackgroundColor(Color.parseColor("#00000000"));
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only one option per group can be selected; other groups keep their flags.
					for (SerchFilter  filter : serchFilters.get(groupPosition).getSerchFilters()) {
						filter.setHasselected(false);
					}
					serchFilter.setHasselected(true);
					Log.i("osme", "name:"+serchFilter.getName());
					serchFilters.get(groupPosition).setName(serchFilter.getName());
					serchFilters.get(groupPosition).setId(serchFilter.getId());
					// A choice is not a reset, so the redraw keeps it.
					CompanymenuFragment.notifychangefromreset = false;
					// Redrawing refreshes the group header with the chosen name.
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Row taps are handled by the listener set on each child view in getChildView.
			return false;
		}
	}
