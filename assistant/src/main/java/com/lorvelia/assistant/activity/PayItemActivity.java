/*
 * Shows a filterable list of payment records with a total line, and lets the user add, edit or
 * delete records. getmx reads the stored records (key 6) and a budget map (key 7) and groups the
 * records into six category objects in typeid order 1 to 6. getAllPayitem then flattens those
 * groups into the cache list. getbuytype copies the cached records that match the current filter
 * index into the shown list and sets the total label. Records are edited in Zxlcjz2Activity, and
 * on every return the whole chain is rerun from storage. On leaving, gobackreset recomputes each
 * category's records, spend and balance and returns them with result code 2.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvelia.bean.PayItem;
import com.lorvelia.bean.Zxlcmx;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PayItemActivity extends Activity {

	private ListView playitemlistview;
	private PayitemAdapter adapter;
	private TextView stype;
	private TextView paycount;
	/**
	 * Six category objects built by getmx in typeid order 1 to 6; gobackreset depends on that
	 * order because it pairs the n-th entry with type n.
	 */
	private List<Zxlcmx> budgetCategories;
	/**
	 * The adapter holds this same list object, so getbuytype refills it in place instead of
	 * replacing it; a new list here would leave the ListView showing stale rows.
	 */
	private List<PayItem> payitems; // 用于在界面上显示
	/**
	 * getAllPayitem rebuilds this from the categories and romoveitem edits it; getbuytype filters
	 * from it in both of its branches.
	 */
	private List<PayItem> cachpayitems; // 用于缓存
	/**
	 * Position 0 means all types, and positions 1 to 6 match the typeid values and the names
	 * gettypename returns, so a selected position doubles as the type to filter by.
	 */
	List<String> filters;
	PopupWindow popupWindow;
	/**
	 * Must stay within 0..6 because filters.get(index) is called with it.
	 */
	private int index = 0; // 刷选器当前
	private PayItem toupdatepayitem; // 要修改的的item;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature has to come before setContentView, or Android throws when the content is
		// already set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payitem);
		budgetCategories = new ArrayList<Zxlcmx>();
		// getmx must run before init, because init passes budgetCategories to getAllPayitem and
		// would otherwise build an empty cache.
		getmx();
		init();
		 
		
	}

	private void init() {
		filters = new ArrayList<String>();

		filters.add("全部分类");
		filters.add("设计费");
		filters.add("装修费");
		filters.add("主材费");
		filters.add("软装费");
		filters.add("家电费");
		filters.add("其他费");

		stype = (TextView) findViewById(R.id.fenlei);
		paycount = (TextView) findViewById(R.id.paycount);
		payitems = new ArrayList<PayItem>();
		 
		stype.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showpopuwindow(stype);

			}
		});

		 
		 
		playitemlistview = (ListView) findViewById(R.id.payitemlist);
		// Shares payitems with the activity, so getbuytype plus notifyDataSetChanged is enough to
		// redraw.
		adapter = new PayitemAdapter(PayItemActivity.this, payitems);
		playitemlistview.setAdapter(adapter);
		playitemlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent intent = new Intent();
				Bundle b = new Bundle();
				// arg2 is the row position, and it indexes payitems directly because the adapter
				// draws one row per element of that list.
				b.putSerializable("data", payitems.get(arg2));
				intent.putExtras(b);
				// The add button below opens the same screen with neither this flag nor a record.
				intent.putExtra("isupdate", true);
				toupdatepayitem = payitems.get(arg2);
				intent.setClass(PayItemActivity.this, Zxlcjz2Activity.class);
				// Whatever result comes back, onActivityResult ignores the codes and reloads
				// everything from storage, so the editor's changes show only if it wrote them
				// there.
				startActivityForResult(intent, 1);

			}
		});

		playitemlistview
				.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(final AdapterView<?> arg0,
							View arg1, final int arg2, long arg3) {
						new AlertDialog.Builder(PayItemActivity.this)
								.setMessage("确定要删除吗？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Deletion order matters. First remove the item from
												// storage slot 6, then from the cache by id, then
												// refill the shown list and its total from the cache.
												ShouCangUtile
														.deleteshoucang(
																6,
																PayItemActivity.this,
																payitems.get(arg2),
																null);
												romoveitem(payitems.get(arg2)
														.getId());
												// Refilling with the current index keeps the active
												// filter, and the total is recomputed without the
												// deleted record.
												getbuytype(index + "", payitems);
												adapter.notifyDataSetChanged();

											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();

						// Returning true consumes the long press, so the row's click listener does
						// not also open the editor.
						return true;
					}
				});
		ImageView btn = (ImageView) findViewById(R.id.btn_left);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				// gobackreset recomputes the category list from the cache so the caller gets
				// current spend and balance values.
				b.putSerializable("data", (Serializable) gobackreset());
				intent.putExtras(b);
				setResult(2, intent);
				finish();

			}
		});
		TextView rtn = (TextView) findViewById(R.id.btn_right);
		rtn.setText("记一笔");
		rtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				intent.setClass(PayItemActivity.this, Zxlcjz2Activity.class);
				startActivityForResult(intent, 1);
			}
		});
		// Defaults to 0, which shows every record.
		index = getIntent().getIntExtra("index", 0);
		// The cache must be filled before getbuytype filters it.
		getAllPayitem(budgetCategories);
		getbuytype(index + "", this.payitems);
		stype.setText(this.filters.get(index));
		adapter.notifyDataSetChanged();

	}

	private void showpopuwindow(View v) {

		View view = LayoutInflater.from(this).inflate(
				R.layout.payitemtypepopuwindow, null);

		ListView listview = (ListView) view.findViewById(R.id.payitemtypelist);
		SelectAdapter ftwadatpter = new SelectAdapter(filters);
		listview.setAdapter(ftwadatpter);
		// The width is also used below to center the popup, so the two values must change
		// together.
		popupWindow = new PopupWindow(view, ToolUtil.dip2px(this, 120),
				ToolUtil.dip2px(this, 220), false);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(BitmapFactory
				.decodeResource(this.getResources(), R.drawable.popbg)));
		popupWindow.update();
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The popup lists filters, so the tapped position is the new filter index.
				index = arg2;
				Log.i("osme", arg2 + "");
				getbuytype(index + "", payitems);

				stype.setText(filters.get(arg2));
				adapter.notifyDataSetChanged();
				popupWindow.dismiss();

			}
		});

		popupWindow.setAnimationStyle(R.style.DropDownDown);
		// Centers the popup under the view: a 300 px wide view with a 120 dp popup at density 2
		// (240 px) gives 150 - 120 = 30 px.
		int offx = (int) ((double) v.getWidth() / 2)
				- ToolUtil.dip2px(this, 120) / 2;

		popupWindow.showAsDropDown(v, offx, 0);

	}

	/**
	 * Draws one row per record, showing title and type name, amount, and date with a note.
	 */
	class PayitemAdapter extends BaseAdapter {
		private List<PayItem> payitems;
		private Context context;
		private LayoutInflater inflater;

		public PayitemAdapter(Context context, List<PayItem> payitems) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.payitems = payitems;
		}

		@Override
		public int getCount() {
			return payitems.size();
		}

		@Override
		public Object getItem(int position) {
			return payitems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when no recycled view is given, and every field is reset
			// below so a recycled row shows no old data.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.payitemadapter, null);
			}

			TextView name_title = (TextView) convertView
					.findViewById(R.id.name_title);
			TextView date = (TextView) convertView.findViewById(R.id.date);
			TextView pay = (TextView) convertView.findViewById(R.id.pay);
			PayItem p = payitems.get(position);
			// typeid must parse as an integer, or drawing the row throws.
			name_title.setText(p.getTitle() + "->"
					+ gettypename(Integer.parseInt(p.getTypeid())));
			// Parsing normalizes the amount, so "1500" is shown as "1500.0".
			pay.setText("" + Float.parseFloat(p.getTotalprice()));
			Calendar calendar = Calendar.getInstance();
			if (p.getBuy_date().contains("-")) {
			}
			// buy_date must be all digits for parseLong.
			long mils = Long.parseLong(p.getBuy_date());
			// 长度不足13位的时间戳按秒计算
			if (p.getBuy_date().length() < 13) {
				mils *= 1000;
			}
			calendar.setTimeInMillis(mils);
			// Calendar.MONTH is zero-based, hence the +1.
			date.setText(calendar.get(Calendar.YEAR) + "-"
					+ (calendar.get(Calendar.MONTH) + 1) + "-"
					+ calendar.get(Calendar.DAY_OF_MONTH) + "  "
					+ p.getDemo());
			return convertView;
		}

	}

	/**
	 * Maps typeid 1 to 6 to the same names as filters positions 1 to 6, and any other value to an
	 * empty string.
	 */
	public String gettypename(int type) {
		String name = "";
		switch (type) {
		case 1:
			name = "设计费";
			break;
		case 2:
			name = "装修费";
			break;
		case 3:
			name = "主材费";
			break;
		case 4:
			name = "软装费";
			break;

		case 5:
			name = "家电费";
			break;

		case 6:
			name = "其他费";
			break;

		}

		return name;

	}

	/**
	 * Rows of the filter popup; each row only shows the label at its position.
	 */
	class SelectAdapter extends BaseAdapter {
		List<String> datas;
		LayoutInflater inflater;

		public SelectAdapter(List<String> datas) {
			this.datas = datas;
			inflater = LayoutInflater.from(PayItemActivity.this);
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.qustion_item, null);
				TextView view = (TextView) convertView
						.findViewById(R.id.textView1);

			}

			TextView name = (TextView) convertView.findViewById(R.id.textView1);
			name.setText(datas.get(position));
			return convertView;
		}

	}

	@Override
	public void onBackPressed() {
		// Same result as the back button in the title bar: the recomputed categories with result
		// code 2.
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putSerializable("data", (Serializable) gobackreset());
		intent.putExtras(b);
		setResult(2, intent);
		finish();

		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Rebuilds from storage in the same order as startup: categories, then cache, then the
		// filtered list for the current index.
		getmx();
		getAllPayitem(budgetCategories);
		getbuytype(index + "", this.payitems);
		stype.setText(this.filters.get(index));
		adapter.notifyDataSetChanged();
	}

	// 获取全部支出
	public void getAllPayitem(List<Zxlcmx> zxmx) {
		// Categories whose record list is null are skipped, so a type with no records adds
		// nothing.
		this.cachpayitems = new ArrayList<PayItem>();
		this.cachpayitems.clear();
		for (Zxlcmx zx : zxmx) {
			List<PayItem> ps = zx.getPayitems();
			if (ps != null) {
				this.cachpayitems.addAll(ps);
			}

		}

	}

	/**
	 * Type "0" copies every cached record; any other type keeps records whose typeid equals it as
	 * an integer, so "03" matches "3". The list is cleared first, and the summed amounts are
	 * written to paycount.
	 */
	public void getbuytype(String type, List<PayItem> targetitems) {
		targetitems.clear();
		float pay = 0;
		if (type.equals("0")) {
			for (PayItem p : cachpayitems) {
				targetitems.add(p);
				pay += Float.parseFloat(p.getTotalprice());

			}
			paycount.setText("总支出：" + pay);
		} else {

			for (PayItem p : cachpayitems) {
				Log.i("osme", "ptype:" + p.getTypeid());
				if (Integer.parseInt(p.getTypeid()) == Integer.parseInt(type)) {
					targetitems.add(p);
					Log.i("osme", "sss");
					pay += Float.parseFloat(p.getTotalprice());
				}
			}
		}

		// The total is cut to at most 9 characters: 1500.25 gives "1500.25" (7 characters) and is
		// shown whole.
		int end = (pay + "").length();
		if (end > 9) {
			end = 9;
		}
		paycount.setText("总支出：" + (pay + "").substring(0, end));

	}

	// 根据item的ID来修改缓存的对象
	public void updateitem(PayItem pi) {
		// The break right after remove ends the loop, so the for-each iterator never advances over
		// the changed list. A replaced record moves to the end of the cache.
		for (PayItem p : cachpayitems) {
			if (p.getId().equals(pi.getId())) {
				cachpayitems.remove(p);
				cachpayitems.add(pi);
				break;
			}
		}

	}

	public void insertpayitem(PayItem pitem) {
		this.cachpayitems.add(pitem);
	}

	/**
	 * i counts 1 to 6 in step with the order getmx adds categories, so each category is refilled
	 * with the records of its own typeid.
	 */
	public List<Zxlcmx> gobackreset() {

		List<Zxlcmx> datas = new ArrayList<Zxlcmx>();
		int i = 1;
		for (Zxlcmx x : budgetCategories) {
			datas.add(getzxlmx(x, i + ""));
			i++;
		}

		return datas;

	}

	public Zxlcmx getzxlmx(Zxlcmx zxmx, String type) {

		List<PayItem> items = new ArrayList<PayItem>();
		// getbuytype also rewrites the paycount label, so each call here changes the total text as
		// a side effect.
		getbuytype(type, items);
		float pay = 0;
		for (PayItem p : items) {
			pay += Float.parseFloat(p.getTotalprice());
		}

		zxmx.setPayitems(items);
		zxmx.setPay(pay + "");
		// Balance is budget minus spend: a budget of "5000.0" and spend of 1200 give "3800.0". The
		// passed object is changed in place and returned.
		zxmx.setBalance((Float.parseFloat(zxmx.getBudget()) - Float
				.parseFloat(zxmx.getPay())) + "");
		return zxmx;
	}

	public void romoveitem(String id) {
		// Removes only the first record with this id, and the break ends iteration right after the
		// list changes.
		for (PayItem p : cachpayitems) {
			if (p.getId().equals(id)) {
				cachpayitems.remove(p);
				break;
			}
		}
	}

	/**
	 * 加载装修基本的 预算信息
	 */
	public void getmx() {

		// Key 6 yields the stored records; key 7 below yields the budget map.
		List<PayItem> payitems = (List<PayItem>) ShouCangUtile.getshoucang(6,
				this, null, null);

		Zxlcmx sj_zxmi = new Zxlcmx();
		Zxlcmx zx_zxmi = new Zxlcmx();
		Zxlcmx rz_zxmi = new Zxlcmx();
		Zxlcmx jd_zxmi = new Zxlcmx();
		Zxlcmx zc_zxmi = new Zxlcmx();
		Zxlcmx qt_zxmi = new Zxlcmx();
		sj_zxmi.setType("设计费");
		zx_zxmi.setType("装修费");
		jd_zxmi.setType("家电费");
		rz_zxmi.setType("软装费");
		zc_zxmi.setType("主材费");
		qt_zxmi.setType("其他费");

		Map<String, Float> ys = (Map<String, Float>) ShouCangUtile
				.getshoucang(7, this, null, null);

		// Each of the six keys must be in the map, or toString on the missing value throws.
		sj_zxmi.setBudget(ys.get("sheji").toString());
		zx_zxmi.setBudget(ys.get("zhuangxiugongsi").toString());
		rz_zxmi.setBudget(ys.get("ruanzhuang").toString());
		jd_zxmi.setBudget(ys.get("jiadian").toString());
		zc_zxmi.setBudget(ys.get("zhucai").toString());
		qt_zxmi.setBudget(ys.get("qita").toString());

		for (PayItem pitem : payitems) {
			com.tencent.mm.sdk.platformtools.Log.i("osme", "mx:"
					+ pitem.getId());

			// An exact string match, so a record whose typeid is not "1" to "6" goes into no
			// category and drops out of the shown list and the returned categories.
			if (pitem.getTypeid().equals("1")) {
				if (sj_zxmi.getPayitems() == null) {
					sj_zxmi.setPayitems(new ArrayList<PayItem>());
				}
				sj_zxmi.getPayitems().add(pitem);
			}
			if (pitem.getTypeid().equals("2")) {
				if (zx_zxmi.getPayitems() == null) {
					zx_zxmi.setPayitems(new ArrayList<PayItem>());
				}
				zx_zxmi.getPayitems().add(pitem);

			}
			if (pitem.getTypeid().equals("3")) {
				if (zc_zxmi.getPayitems() == null) {
					zc_zxmi.setPayitems(new ArrayList<PayItem>());
				}
				zc_zxmi.getPayitems().add(pitem);

			}
			if (pitem.getTypeid().equals("4")) {
				if (rz_zxmi.getPayitems() == null) {
					rz_zxmi.setPayitems(new ArrayList<PayItem>());
				}
				rz_zxmi.getPayitems().add(pitem);

			}
			if (pitem.getTypeid().equals("5")) {
				if (jd_zxmi.getPayitems() == null) {
					jd_zxmi.setPayitems(new ArrayList<PayItem>());
				}
				jd_zxmi.getPayitems().add(pitem);

			}
			if (pitem.getTypeid().equals("6")) {
				if (qt_zxmi.getPayitems() == null) {
					qt_zxmi.setPayitems(new ArrayList<PayItem>());
				}
				qt_zxmi.getPayitems().add(pitem);

			}

		}

		qt_zxmi.jisuan();
		zc_zxmi.jisuan();
		jd_zxmi.jisuan();
		rz_zxmi.jisuan();
		zx_zxmi.jisuan();
		sj_zxmi.jisuan();

		// This order, typeid 1 to 6, is the one gobackreset relies on.
		budgetCategories.clear();
		budgetCategories.add(sj_zxmi);
		budgetCategories.add(zx_zxmi);
		budgetCategories.add(zc_zxmi);
		budgetCategories.add(rz_zxmi);
		budgetCategories.add(jd_zxmi);
		budgetCategories.add(qt_zxmi);

	}

}
