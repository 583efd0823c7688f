/*
 * Adapts a list of SerchFilter groups, each holding child options, to an expandable list. A group
 * row shows the group's current name and an icon chosen by position. Tapping a child marks it as
 * the only selected option in its group and copies its name and id into the group header. The tap
 * then resets other groups: a pick in group 0 resets group 1, a pick in group 1 resets group 0, a
 * pick in group 3 resets both, and group 2 resets none. setfileterType gives every item in a list
 * the same parsed id.
 */
package com.lorvelia.assistant.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.bean.SerchFilter;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

class ExpandAdapter extends BaseExpandableListAdapter {

	/**
	 * Holds the caller's list itself, so selections made here change the caller's group objects.
	 */
	List<SerchFilter> serchFilters;

	private Context context;

	ExpandAdapter(List<SerchFilter> serchFilters, Context context) {
		this.serchFilters = serchFilters;
		this.context = context;
	}

	@Override
	public int getGroupCount() {

		return serchFilters.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Each group's child count is the size of its option list.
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
		// Ids are plain positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tukumenugroupitem, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		final SerchFilter serchFilter = serchFilters.get(groupPosition);
		name.setText(serchFilter.getName());
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		// Only positions 0 to 4 get an icon; any other position keeps whatever image the inflated
		// or recycled view already has.
		if (groupPosition == 0) {
			img.setImageResource(R.drawable.tukumenufx);
		}
		if (groupPosition == 1) {
			img.setImageResource(R.drawable.tukumenukj);
		}
		if (groupPosition == 2) {
			img.setImageResource(R.drawable.tukumenufg);
		}
		if (groupPosition == 3) {
			img.setImageResource(R.drawable.tukumenujb);
		}
		if (groupPosition == 4) {
			img.setImageResource(R.drawable.newhotmenue);
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tukumenuchilditem, null);
		}

		TextView name = (TextView) convertView.findViewById(R.id.name);
		final SerchFilter serchFilter = serchFilters.get(groupPosition)
				.getSerchFilters().get(childPosition);
		name.setText(serchFilter.getName());
		// Both branches set the background because recycled rows would otherwise keep an earlier
		// row's colour.
		if (serchFilter.hasselected) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.mainstyleclor));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#00000000"));
		}
		// Set again on every bind so the listener captures this row's group and option.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the whole group before marking the tapped option keeps at most one
				// option selected per group.
				for (SerchFilter serchFilter : ExpandAdapter.this.serchFilters
						.get(groupPosition).getSerchFilters()) {
					serchFilter.setHasselected(false);
				}
				serchFilter.setHasselected(true);
				// The header now shows the chosen option, and its id becomes the group id read
				// when filters are built.
				ExpandAdapter.this.serchFilters.get(groupPosition).setName(
						serchFilter.getName());
				ExpandAdapter.this.serchFilters.get(groupPosition).setId(
						serchFilter.getId());
				// For example, picking a price option sets group 1 back to id 0 with the name of
				// its first option; this needs group 1 to have at least one option.
				if (groupPosition == 0) {
					ExpandAdapter.this.serchFilters.get(1).setId(0);
					ExpandAdapter.this.serchFilters
							.get(1)
							.setName(
									ExpandAdapter.this.serchFilters.get(1)
											.getSerchFilters().get(0).getName());
				}
				if (groupPosition == 1) {
					ExpandAdapter.this.serchFilters.get(0).setId(0);
					ExpandAdapter.this.serchFilters
							.get(0)
							.setName(
									ExpandAdapter.this.serchFilters.get(0)
											.getSerchFilters().get(0).getName());
				}
				if (groupPosition == 2) {
				}

				// A pick here resets both groups 0 and 1 to id 0 and to their first option's name.
				if (groupPosition == 3) {
					ExpandAdapter.this.serchFilters.get(1).setId(0);
					ExpandAdapter.this.serchFilters
							.get(1)
							.setName(
									ExpandAdapter.this.serchFilters.get(1)
											.getSerchFilters().get(0).getName());
					ExpandAdapter.this.serchFilters.get(0).setId(0);
					ExpandAdapter.this.serchFilters
							.get(0)
							.setName(
									ExpandAdapter.this.serchFilters.get(0)
											.getSerchFilters().get(0).getName());
				}
				// Redraws so that headers and highlights reflect the new selection.
				ExpandAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Returning false keeps the list from handling child clicks, so the row's own click
		// listener does the selecting.
		return false;
	}

	// 为列表中每一项设置同一个 id
	public List<SerchFilter> setfileterType(List<SerchFilter> serchFilters,
			String type) {
		// The list is changed in place and the same list is returned; for example, type "5" sets
		// every id to 5, and a non-numeric type throws NumberFormatException.
		for (SerchFilter serchFilter : serchFilters) {
			serchFilter.setId(Integer.parseInt(type));
		}
		return serchFilters;
	}

}
