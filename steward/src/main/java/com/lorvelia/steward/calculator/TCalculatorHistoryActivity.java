/*
 * Lists saved calculation results, loading them from the database on a background task into a list
 * that is shared with the adapter. Tapping an entry that has a saved price opens the result page
 * read-only. Tapping one without a price opens a recalculation page; when that page returns a
 * price, the entry is updated, persisted and redrawn. A long press asks for confirmation, then
 * deletes the entry from the database and from the list. initData must run before initView, since
 * the adapter is given the list reference that later loads and removals change.
 */
package com.lorvelia.steward.calculator;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.database.entity.TCalculatorHistory;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.adapter.CalculatorHistoryAdapter;
import com.lorvelia.steward.db.HistoryDao;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 计算历史记录
 *
 */
public class TCalculatorHistoryActivity extends BaseActivity 
{
	/**
	 * 重新计算价格的FLAG
	 */
	private static final int RECALCULATION_CODE = 100;

	/**
	 * listView历史记录适配器
	 */
	private CalculatorHistoryAdapter calculatorHistoryAdapter;
	/**
	 * 历史记录
	 */
	private List<TCalculatorHistory> calculatorHistories;
	
	/**
	 * listView item部分的点击监听事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id)
		{
			//取得对应position的历史记录
			TCalculatorHistory history = calculatorHistories.get(position);
			// The extras carry the stored count and unit, the calculator type and a read-only
			// flag, so the receiving page does not save a new history entry.
			Intent intent = new Intent();
			TCalculatorResult countResult = new TCalculatorResult(history.getCalculatorCount(), history.getResultUnit());
			intent.putExtra("countResult", countResult);
			intent.putExtra("calculatorType", history.getHistoryType());
			intent.putExtra("isReadOnly", true);
			// The result page sets the price string only when a price exists, so entries saved
			// without a price have none, and a null here sends the user to recalculation instead.
			if(history.getStrCalculatorPrice() != null)
			{
				// Stored prices are always labelled in 元.
				TCalculatorResult priceResult = new TCalculatorResult(history.getCalculatorPrice(), "元");
				intent.putExtra("priceResult", priceResult);
				intent.setClass(TCalculatorHistoryActivity.this, TCalculatorResultActivity.class);
				startActivity(intent);
			}
			else 
			{
				// Remembers which entry is being recalculated, so onActivityResult knows which one
				// to update.
				curShowItem = position;
				intent.setClass(TCalculatorHistoryActivity.this, TRecalculationActivity.class);
				startActivityForResult(intent, RECALCULATION_CODE);
			}
		}
	};
	
	/**
	 * listView长按item部分的点击监听事件
	 */
	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() 
	{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			AppUtils.showConfirmDialog(TCalculatorHistoryActivity.this, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//从listView删除该条数据
					TCalculatorHistory history = calculatorHistories.get(position);
					// The database row is removed first, then the list entry at the position
					// captured at long press, and then the adapter redraws.
					deleteHistory(history);
					calculatorHistories.remove(position);
					calculatorHistoryAdapter.notifyDataSetChanged();
				}
			});
			// Returning true marks the long press as handled, so it does not also trigger the item
			// click.
			return true;
		}
		
	};
	
	/**
	 * 正在重新计算价格的历史记录位置
	 */
	private int curShowItem = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator_history);
		
		initData();
		initView();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Sends this page's fixed event key on every resume.
		iEvent.onEvent("1_20250_8_10012");
	}

	@Override
	public void initData() 
	{
		calculatorHistories = new ArrayList<>();
	}

	@Override
	public void initView() 
	{
		//初始化listView
		StickyListHeadersListView listView = this.findViewById(R.id.calculator_history_list);
		//初始化adapter
		calculatorHistoryAdapter = new CalculatorHistoryAdapter(this, calculatorHistories);
		//调用listView.setAdapter
		listView.setAdapter(calculatorHistoryAdapter);
		//添加监听事件
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnItemLongClickListener(onItemLongClickListener);
		// The empty view shows whenever the list is empty, which includes the time before the
		// background load finishes.
		listView.setEmptyView(this.showEmptyView(R.drawable.empty_calculate, "你还没有使用过装修计算器哦"));
		loadAllHistories();
	}

	/**
	 * 之前计算过的历史纪录
	 */
	private void loadAllHistories() 
	{
		// Loading runs on a background thread, and onPostExecute delivers the result on the main
		// thread, where the shared list and adapter can be touched.
		new AsyncTask<Void, Void, List<TCalculatorHistory>>()  
		{
			@Override
			protected List<TCalculatorHistory> doInBackground(Void... params) 
			{
				//load操作
				return loadHistories(params);
			}
			@Override
			protected void onPostExecute(List<TCalculatorHistory> result) 
			{
				//显示历史计算过的结果
				showHistories(result);
			}
			protected List<TCalculatorHistory> loadHistories(Void... params) 
			{
				List<TCalculatorHistory> histories = null;
				HistoryDao historyDao = new HistoryDao(context);
				try 
				{
					// On SQLException the error is printed and null is returned, which leaves the
					// list empty.
					histories = historyDao.loadAll();
				} catch (SQLException e) 
				{
					e.printStackTrace();
				}
				return histories;
			}
			protected void showHistories(List<TCalculatorHistory> histories) 
			{
				// A null result is skipped, but the adapter is still notified.
				if(histories != null) calculatorHistories.addAll(histories);
				calculatorHistoryAdapter.notifyDataSetChanged();
			}
		}.execute();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		//计算价格返回后,更新数据
		if(requestCode == RECALCULATION_CODE && resultCode == RESULT_OK)
		{
			// When data comes back, the remembered entry is updated; a RESULT_OK with no data
			// closes this page as well.
			if(data != null)
			{
				if(curShowItem != -1)
				{
					//取得对应position的历史记录
					TCalculatorHistory history = calculatorHistories.get(curShowItem);
					TCalculatorResult priceResult = data.getParcelableExtra("priceResult");
					//设置得到的计算价格
					history.setCalculatorPrice(priceResult.getValue());
					// Stores the numeric price and its two-decimal string, so 1234.5 becomes
					// 1234.50 and the next tap on this entry opens the read-only result page.
					history.setStrCalculatorPrice(new DecimalFormat("0.00").format(priceResult.getValue()));
					// The change is written to the database before the adapter redraws the entry.
					updateCalculatorHistory(history);
					calculatorHistoryAdapter.notifyDataSetChanged();
				}
			}
			else 
			{
				curShowItem = -1;
				this.finish();
			}
		}
	}
	/**
	 * 更新计算结果
	 * @param history
	 */
	private void updateCalculatorHistory(TCalculatorHistory history) {
		HistoryDao historyDao = new HistoryDao(context);
		historyDao.update(history);
	}

	/**
	 * 删除历史记录
	 * @param history
	 */
	private void deleteHistory(TCalculatorHistory history)
	{
		HistoryDao historyDao = new HistoryDao(context);
		historyDao.delete(history);
	}
}
