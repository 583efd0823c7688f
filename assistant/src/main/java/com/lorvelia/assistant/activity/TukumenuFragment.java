/*
 * Builds a filter menu of five option groups and reports the chosen options through a callback.
 * Option lists come from the To8toApplication singleton, except the last group, which is built
 * here from two fixed entries. The groups sit in serchFilterList in a fixed index order, and the
 * confirm handler reads them back by index, so that order and the click code must change together.
 * On confirm, the id each group holds is written into a string map, every nonzero id except the
 * last group's is passed to ShouCangUtile.addrecode as a Recode, and the map goes to the
 * TukuFilterInterface. The other button sends null.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.lorvelia.bean.Recode;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TukumenuFragment extends Fragment {
	private ExpandAdapter expandAdapter;
	public ExpandableListView expandableListView;
	/**
	 * Index order is set in onCreateView: 0 housetype, 1 space, 2 style, 3 jubu, 4 hotnew.
	 */
	private List<SerchFilter> serchFilterList = new ArrayList<SerchFilter>();
	/**
	 * Left null by the no-argument constructor, so both click handlers check it before calling.
	 */
	private TukuFilterInterface tukuFilterInterface;

	public TukumenuFragment() {
		super();
	}

	public TukumenuFragment(TukuFilterInterface tukuFilterInterface) {
		super();
		this.tukuFilterInterface = tukuFilterInterface;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tukumenu, null);
		// Runs before the housetype list is read below, so that list's get(0) finds entries even
		// when the application held none.
		inithuxingselecter();
		view.findViewById(R.id.guss).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tukuFilterInterface != null)
					tukuFilterInterface.filter(null);
			}
		});
		Button ok = (Button) view.findViewById(R.id.btn_wc);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, String> filters = new HashMap<String, String>();
				// These indexes must match the add order further down; for example, index 1 is the
				// space group, not housetype.
				int kongjian = serchFilterList.get(1).getId();
				int fangixng = serchFilterList.get(0).getId();
				int fenge = serchFilterList.get(2).getId();
				int jubu = serchFilterList.get(3).getId();
				int hotnew = serchFilterList.get(4).getId();
				// Every key is written, even for zero ids, so the callback always receives all
				// five, e.g. "space" -> "0".
				filters.put("space", "" + kongjian);
				filters.put("housetype", "" + fangixng);
				filters.put("style", "" + fenge);
				filters.put("jubu", "" + jubu);
				filters.put("hotnew", "" + hotnew);
				// A zero id is skipped. For example, space id 3 yields Recode("space", the group
				// name, "3", 1). The hotnew group is never recorded.
				if (kongjian != 0) {
					Recode recode = new Recode("space", serchFilterList.get(1)
							.getName(), "" + kongjian, 1);

					ShouCangUtile.addrecode(getActivity(), recode);
				}

				if (fangixng != 0) {
					Recode recode = new Recode("fangxing",
							serchFilterList.get(0).getName(), "" + fangixng, 1);

					ShouCangUtile.addrecode(getActivity(), recode);
				}

				if (fenge != 0) {
					Recode recode = new Recode("fenge", serchFilterList.get(2)
							.getName(), "" + fenge, 1);

					ShouCangUtile.addrecode(getActivity(), recode);
				}

				if (jubu != 0) {
					Recode recode = new Recode("jubu", serchFilterList.get(3)
							.getName(), "" + jubu, 1);

					ShouCangUtile.addrecode(getActivity(), recode);
				}

				if (tukuFilterInterface != null)
					tukuFilterInterface.filter(filters);
			}
		});
		SerchFilter styleserchFilter = new SerchFilter();
		styleserchFilter.setSerchFilters(To8toApplication.getInstance()
				.getStyleList());
		// Only the style list gets this reload-on-empty step; each of the four get(0) calls needs
		// its list to hold at least one entry.
		if (styleserchFilter.getSerchFilters() == null
				|| styleserchFilter.getSerchFilters().size() == 0) {
			To8toApplication.getInstance().initconfigs();
			styleserchFilter.setSerchFilters(To8toApplication.getInstance()
					.getStyleList());
		}
		// Each group's title starts as its first option's name.
		styleserchFilter.setName(styleserchFilter.getSerchFilters().get(0)
				.getName());
		SerchFilter housetypeserchFilter = new SerchFilter();
		housetypeserchFilter.setSerchFilters(To8toApplication.getInstance()
				.getHometypeList());
		housetypeserchFilter.setName(housetypeserchFilter.getSerchFilters()
				.get(0).getName());
		SerchFilter jubuserchFilter = new SerchFilter();
		jubuserchFilter.setSerchFilters(To8toApplication.getInstance()
				.getJubuList());
		jubuserchFilter.setName(jubuserchFilter.getSerchFilters().get(0)
				.getName());
		SerchFilter spaceserchFilter = new SerchFilter();
		spaceserchFilter.setSerchFilters(To8toApplication.getInstance()
				.getZoneList());
		spaceserchFilter.setName(spaceserchFilter.getSerchFilters().get(0)
				.getName());
		SerchFilter hotnewserchFilter = inithotnewselecter();
		// Cleared first so that running onCreateView again replaces the five groups instead of
		// appending a second set.
		serchFilterList.clear();
		serchFilterList.add(housetypeserchFilter);
		serchFilterList.add(spaceserchFilter);
		serchFilterList.add(styleserchFilter);
		serchFilterList.add(jubuserchFilter);
		serchFilterList.add(hotnewserchFilter);
		expandableListView = (ExpandableListView) view
				.findViewById(R.id.expandlistview);
		// Passing null removes the default expand arrow.
		expandableListView.setGroupIndicator(null);
		expandAdapter = new ExpandAdapter(serchFilterList, getActivity());
		expandableListView.setAdapter(expandAdapter);
		expandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// keep only one group expanded at a time
						for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
							if (groupPosition != i) {
								expandableListView.collapseGroup(i);
							}
						}
					}
				});
		return view;

	}

	/**
	 * Fills the housetype list from a string array only when the application's list is empty. Ids
	 * are array positions, so the first entry gets id 0, which the confirm handler treats as no
	 * selection.
	 */
	public void inithuxingselecter() {
		if (To8toApplication.getInstance().getHometypeList().size() <= 0) {
			String[] strs = getResources().getStringArray(R.array.filter_huxing);
			List<SerchFilter> serchFilters = new ArrayList<SerchFilter>();
			for (int i = 0; i < strs.length; i++) {
				SerchFilter serchFilter = new SerchFilter();
				serchFilter.setName(strs[i]);
				serchFilter.setId(i);
				serchFilters.add(serchFilter);
			}
			To8toApplication.getInstance().setHometypeList(serchFilters);
		}
	}

	/**
	 * Builds the fixed two-option group with child ids 2 and 1. The group id starts at 1, so
	 * "hotnew" is sent as "1" unless the selection changes it.
	 */
	public SerchFilter inithotnewselecter() {
		List<SerchFilter> serchFilters = new ArrayList<SerchFilter>();
		SerchFilter serchFilter = new SerchFilter("最新");
		serchFilter.setId(2);
		serchFilters.add(serchFilter);
		serchFilter = new SerchFilter("最热");
		serchFilter.setId(1);
		serchFilters.add(serchFilter);
		SerchFilter mserchFilter = new SerchFilter();
		mserchFilter.setSerchFilters(serchFilters);
		mserchFilter.setName("最新最热");
		mserchFilter.setId(1);
		return mserchFilter;

	}

}
