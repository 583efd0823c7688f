/*
 * Lets the user type a purchase place for a given place type, or pick one from saved history for
 * that type, and returns it to the caller. initData reads the type and ids from the intent, loads
 * that type's history and wires the save button. initView sets up the text field, the history list
 * and its clear-history footer. Saving stores a name once per type and returns "type-name" with
 * result code 257.
 */
package com.lorvelia.steward.ui.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvelia.api.entity.list.THistoryBuyPlace;
import com.lorvelia.steward.TBaseActionBarActivity;
import com.lorvelia.steward.adapter.HistoryPlaceAdapter;
import com.lorvelia.steward.custom.ActionBarLayout;
import com.lorvelia.steward.custom.TParentFocusEditView;
import com.lorvelia.steward.db.HistoryBuyPlaceDao;
import com.lorvelia.wireless.to8to.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TEditPlaceActivity extends TBaseActionBarActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private Handler mHandler = new Handler();
	private ListView listView;
	private HistoryPlaceAdapter tHistoryPlaceAdapter;
	private String buyLine;
	private String placeId;
	private String placeSubId;
	private String placeType;
	private HistoryBuyPlaceDao mTHistoryBuyPlaceDao;
	private THistoryBuyPlace tHistoryBuyPlace;
	private List<THistoryBuyPlace> tHistoryBuyPlaces;
	private View headView;
	private TParentFocusEditView editView;
	public ActionBarLayout customActionBar;
	private View footView;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_edit_select);
		initData();
		initView();
	}
	
	@Override
	public void initData() {
		placeType =  getIntent().getStringExtra("placeName");
		placeId = getIntent().getStringExtra("placeId");
		placeSubId = getIntent().getStringExtra("placeSubId");
		// Prefix of the returned label, which the save handler completes: type "Mall" and name
		// "East" give "Mall-East".
		buyLine = placeType+"-";
		tHistoryBuyPlace = new THistoryBuyPlace();
		tHistoryBuyPlace.setPlaceType(placeType);
		mTHistoryBuyPlaceDao = new HistoryBuyPlaceDao(context);
		// History rows for this type only; the list shows them and the clear dialog deletes them.
		tHistoryBuyPlaces = mTHistoryBuyPlaceDao.queryBy("placeType", placeType);
		
		customActionBar = getActionBarView();
		customActionBar.setTitleText("编辑购买地");
		customActionBar.setConfirmBtnText("保存");
		customActionBar.setConfirmOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				String place = editView.getText().toString();
				// Empty text returns an empty label but still passes both ids back.
				if(!TextUtils.isEmpty(place)){
					tHistoryBuyPlace.setPlaceName(place);
					Map<String, Object> constraints = new HashMap<String, Object>();
					constraints.put("placeType", tHistoryBuyPlace.getPlaceType());
					constraints.put("placeName", tHistoryBuyPlace.getPlaceName());
					// Saves only when no row has the same type and name, so repeated saves do not
					// duplicate history.
					List<THistoryBuyPlace> dataList = mTHistoryBuyPlaceDao.query(constraints);
					if(dataList.size() == 0) {
						mTHistoryBuyPlaceDao.save(tHistoryBuyPlace);
					}
					buyLine = buyLine+tHistoryBuyPlace.getPlaceName();
				}else{
					buyLine = "";
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("buy_from", buyLine);
				bundle.putString("buy_from_id", placeId);
				bundle.putString("buy_from_subid", placeSubId);
				intent.putExtras(bundle);
				// Result code 257 is passed as it stands; the caller receives buy_from,
				// buy_from_id and buy_from_subid.
				setResult(257, intent);
				finish();
			}
		});
	}
	
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			checkData();
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	/**
	 * Runs on every text change, so the save button is enabled exactly while the field has text.
	 */
	private void checkData(){
		if(TextUtils.isEmpty(editView.getText().toString())){
			customActionBar.getConfirmBtn().setEnabled(false);
		}else{
			customActionBar.getConfirmBtn().setEnabled(true);
		}
	}
	
	public void showSoftInput(){
		// toggleSoftInput flips the keyboard's current state rather than always showing it.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
	    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
	}

	@Override
	public void initView() {
		editView = (TParentFocusEditView) findView(R.id.listEditPlace_edit);
		editView.addTextChangedListener(textWatcher);

		listView = (ListView) findView(R.id.historyList);
		listView.setOnItemClickListener(this);
		// Touching the history list hides the keyboard; returning false lets the list still scroll
		// and handle item clicks.
		listView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                	hideSoftInput();
                    break;
                default:
                    break;
                }				
				return false;
			}
		});
		
		tHistoryPlaceAdapter = new HistoryPlaceAdapter(tHistoryBuyPlaces);
		// Header and footer are added only when history exists, and before setAdapter, as older
		// Android versions require.
		if(tHistoryBuyPlaces!=null&&tHistoryBuyPlaces.size()>0){
			headView =  getLayoutInflater().inflate(R.layout.list_history_place_head, null);
			footView =  getLayoutInflater().inflate(R.layout.list_history_place_foot, null);
			footView.setOnClickListener(this);
			listView.addHeaderView(headView);
			listView.addFooterView(footView);
		}
		listView.setAdapter(tHistoryPlaceAdapter);
		
		
		// The field starts empty, so saving starts disabled until text is typed.
		customActionBar.getConfirmBtn().setEnabled(false);
		hideSoftInput();
	}
	
	@Override
	public void finish() {
		// Hides the keyboard on every exit, including after a save.
		hideSoftInput();
		super.finish();
	}
	
	@Override
	public void onClick(View v) {
		// The footer is registered with this listener; only a click on a view whose id is
		// clearHistory opens the dialog.
		switch (v.getId()) {
		case R.id.clearHistory:
			DialogHelper.showClearHistoryDialog(context, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// On confirm, deletes every saved place of this type, empties the list and
					// removes the header and footer so nothing is left shown.
					Map<String, Object> constraints = new HashMap<String, Object>();
					constraints.put("placeType", tHistoryBuyPlace.getPlaceType());
					mTHistoryBuyPlaceDao.deleteBy(constraints);
					tHistoryBuyPlaces.clear();
					tHistoryPlaceAdapter.notifyDataSetChanged();
					listView.removeFooterView(footView);
					listView.removeHeaderView(headView);
				}
			});
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header, so history item i sits at position i+1. For example, position
		// 2 fills the field with item 1 and puts the cursor after its last character.
		if(position != 0){
			editView.setText(tHistoryBuyPlaces.get(position-1).getPlaceName());
			editView.setSelection(tHistoryBuyPlaces.get(position-1).getPlaceName().length());
		}
	}

}
