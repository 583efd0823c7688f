/*
 * Lists the buy-from groups with their subitems and, when one is picked, returns the chosen ids
 * and a display label to the caller as an activity result.
 */
package com.lorvelia.steward.ui.list;

import android.content.Intent;

import com.lorvelia.api.entity.filter.TItemlist;
import com.lorvelia.steward.util.FilterDataManager;

import java.util.List;

public class TBuyFromActivity extends TBaseSelectActivity {

	@Override
	public List<TItemlist> getInitData() {
		
		// Groups come from the buy_from_type section of the shared filter data.
		return FilterDataManager.getInstance().getFilterCollection(this).getBuy_from_type().getList();
	}

	@Override
	public void handerSelect(int groupPosition,int childPosition) {
		TItemlist mTCategoryFilter = tListSelects.get(groupPosition);
		// This intent is never started; it only carries the extras back through setResult.
		Intent intent = new Intent(this,TBuyPlaceSelectActivity.class);
		intent.putExtra("buy_from_id", mTCategoryFilter.getId());
		intent.putExtra("buy_from_subid", mTCategoryFilter.getSublist().get(childPosition).getId());
		
		// Subitem ids "1000" and "500" return the group name alone with result code 258. Any other
		// subitem returns "group-subitem", such as "A-B", with RESPONSE_BUY_PLACE.
		if(mTCategoryFilter.getSublist().get(childPosition).getId().equals("1000")||mTCategoryFilter.getSublist().get(childPosition).getId().equals("500")){
			intent.putExtra("buy_from", mTCategoryFilter.getName());
			setResult(258, intent);
		}else{
			intent.putExtra("buy_from", mTCategoryFilter.getName()+"-"+mTCategoryFilter.getSublist().get(childPosition).getName());
			setResult(RESPONSE_BUY_PLACE, intent);
		}
		
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		iEvent.onEvent("1_20250_7_10002");
	}
}
