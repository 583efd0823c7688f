/*
 * Builds a four-group filter menu in an expandable list and passes the chosen ids to a
 * CompanyFilterInterface when the OK button is tapped. Groups sit at fixed indexes in
 * serchFilterList. Index 0 is price and index 3 is style, both filled from the application's
 * lists. Indexes 1 and 2 are area groups that start with one placeholder and are filled by loadata
 * from a city-scoped GET request. Expanding a group collapses the others and, when that group has
 * fewer than two options, fetches areas for the city field. resetarea returns the area groups to
 * placeholders when the city changes, and the static notifychangefromreset flag records whether
 * the last refresh came from a reset or from loaded data.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CompanymenuFragment extends Fragment {
	private List<SerchFilter> serchFilterList = new ArrayList<SerchFilter>();
	/**
	 * Set only by the one-argument constructor; the OK handler calls filter on it.
	 */
	private CompanyFilterInterface tukuFilterInterface;
	private CExpandAdapter expandAdapter;
	public ExpandableListView expandableListView;
	/**
	 * Static, so it is shared by every instance: resetarea sets it true and a successful area load
	 * sets it false, each just before the adapter is notified.
	 */
	public static boolean notifychangefromreset;
	public CompanymenuFragment() {

	}

	public CompanymenuFragment(CompanyFilterInterface tukuFilterInterface) {
		this.tukuFilterInterface = tukuFilterInterface;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tukumenu, null);
		view.findViewById(R.id.gusslayout).setVisibility(View.GONE);
		Button ok = (Button) view.findViewById(R.id.btn_wc);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, String> filters = new HashMap<String, String>();
				// Keys are read by fixed position, so they depend on the add order further down:
				// town from index 2, price from 0, mainstyle from 3 and fq from 1, each value
				// being that group's current id turned into a string.
				filters.put("town", serchFilterList.get(2).getId() + "");
				filters.put("price", serchFilterList.get(0).getId() + "");
				filters.put("mainstyle", serchFilterList.get(3).getId() + "");
				filters.put("fq", serchFilterList.get(1).getId() + "");
				tukuFilterInterface.filter(filters);
			}

		});

		// The header name is taken from the first option, so the prices list must not be empty or
		// get(0) throws.
		SerchFilter pricetypeserchFilter = new SerchFilter();
		pricetypeserchFilter.setSerchFilters(To8toApplication.getInstance()
				.getPricesList());
		pricetypeserchFilter
				.setName(pricetypeserchFilter.getSerchFilters().get(0)
						.getName());

		SerchFilter fwqyserchFilter = new SerchFilter();
		List<SerchFilter> fwqylist = new ArrayList<SerchFilter>();
		// A lone placeholder counts as not yet loaded, because the expand listener fetches areas
		// while a group has fewer than two options.
		fwqylist.add(0, new SerchFilter("全部区域"));
		fwqyserchFilter.setSerchFilters(fwqylist);
		fwqyserchFilter.setName(fwqyserchFilter.getSerchFilters().get(0)
				.getName());

		SerchFilter bgdzserchFilter = new SerchFilter();
		List<SerchFilter> bgqylist = new ArrayList<SerchFilter>();
		bgqylist.add(0, new SerchFilter("全部区域"));
		bgdzserchFilter.setSerchFilters(bgqylist);
		bgdzserchFilter.setSerchFilters(bgqylist);

		bgdzserchFilter.setName(bgdzserchFilter.getSerchFilters().get(0)
				.getName());

		SerchFilter styleserchFilter = new SerchFilter();
		styleserchFilter.setSerchFilters(To8toApplication.getInstance()
				.getStyleList());
		styleserchFilter.setName(styleserchFilter.getSerchFilters().get(0)
				.getName());

		// Cleared first so that rebuilding the view does not append a second set of groups.
		serchFilterList.clear();
		serchFilterList.add(pricetypeserchFilter);
		serchFilterList.add(fwqyserchFilter);
		serchFilterList.add(bgdzserchFilter);
		serchFilterList.add(styleserchFilter);
		expandableListView = (ExpandableListView) view
				.findViewById(R.id.expandlistview);
		expandableListView.setGroupIndicator(null);

		expandAdapter = new CExpandAdapter(serchFilterList, getActivity());

		expandableListView.setAdapter(expandAdapter);

		expandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// Keeps at most one group open at a time.
						for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
							if (groupPosition != i) {
								expandableListView.collapseGroup(i);
							}

						}
						if (serchFilterList.get(groupPosition)
								.getSerchFilters().size() < 2) {
							loadata(city);
						}
					}
				});
		// this.city is still null here, so resetarea swaps in the id-0 placeholders and records
		// the starting city that later loads use.
		resetarea("深圳市");
		return view;
	}

	private String city;

	public void resetarea(String city) {// 城市变化时清空区域数据并收起所有分组
		// The same city keeps the loaded areas; a new city drops them so the next expand reloads.
		if (this.city == null || !city.equals(this.city)) {
			remove(serchFilterList);
		}
		for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
			expandableListView.collapseGroup(i);
		}
		this.city = city;
		notifychangefromreset = true;
		expandAdapter.notifyDataSetChanged();
	}

	private void loadata(String mcity) {
		To8toParameters to8toParameters = new To8toParameters();
		
		to8toParameters.addParam("url", "http://www.host.example/mobileapp/zxhelper.php?action=gettown");
		to8toParameters.addParam("requestype", "get");
		to8toParameters.addParam("cityname", mcity);
		new To8toRequestInterfaceImp().dorequest(to8toParameters,
				new To8toResponseListener() {

					@Override
					public void onException(Exception ex, String tag) {
					}

					@Override
					public void onComplete(JSONObject sjon, String tag) {

						List<SerchFilter> citylist = JsonParserUtils
								.getInstance().getCityList(sjon.toString());
						// A reply is dropped when it is empty or when its tag differs from the
						// current city, so a late reply for an earlier city cannot overwrite newer
						// areas.
						if (citylist != null && citylist.size() > 0
								&& tag.equals(city)) {
							Log.i("osme", "回来了");
							// Resetting first stops a second reply from duplicating entries.
							remove(serchFilterList);

							// Both area groups receive the same parsed objects, not copies.
							serchFilterList.get(1).getSerchFilters()
									.addAll(citylist);
							serchFilterList.get(2).getSerchFilters()
									.addAll(citylist);

							notifychangefromreset = false;
							expandAdapter.notifyDataSetChanged();
						}
					}
				}, getActivity(), city);
	}

	/**
	 * Requires at least three groups; each area group is left holding only an id-0 placeholder at
	 * index 0.
	 */
	public void remove(List<SerchFilter> serchFilters) {
		SerchFilter fwqyserchFilter2 = new SerchFilter("全部区域", 0);
		SerchFilter bgdzserchFilter2 = new SerchFilter("全部办公地址", 0);
		serchFilters.get(1).getSerchFilters().clear();
		serchFilters.get(1).getSerchFilters().add(0, fwqyserchFilter2);
		serchFilters.get(2).getSerchFilters().clear();
		serchFilters.get(2).getSerchFilters().add(0, bgdzserchFilter2);
	}

}
