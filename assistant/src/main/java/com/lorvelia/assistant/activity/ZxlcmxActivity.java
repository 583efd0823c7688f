/*
 * Shows a renovation spending breakdown as six category rows (design, renovation, main materials,
 * soft furnishings, appliances, other), each with a budget, an amount paid and a balance, with
 * totals for the whole budget above the list. On creation the views and adapter are wired to one
 * shared row list. Then getmx builds the rows from locally stored pay items and budgets, and
 * jisuan fills the totals. Tapping a row opens a detail screen with the whole list, and the right
 * button opens an entry screen. Both hand back results through onActivityResult, which updates
 * rows in place and recomputes the totals. A request callback is also prepared that can replace
 * the rows with parsed JSON.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.adapter.ZxlcmxrAdapter;
import com.lorvelia.assistant.activity.api.ApiError;
import com.lorvelia.assistant.activity.api.To8toApiListener;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.bean.PayItem;
import com.lorvelia.bean.Zxlcmx;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.wireless.to8to.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
*@desc:装修流水详情Activity
*/
public class ZxlcmxActivity extends Activity implements View.OnClickListener {
	private ZxlcmxrAdapter mx_adapter;
	private TextView btn_right, title_tv, tv_mx_ys, tv_mx_zzc, tv_mx_zye;
	private ImageView btn_left;
	private ListView zxlc_mx_lv;
	To8toApiListener listener;
	/**
	 * Request code for the entry screen, whose result is one new PayItem merged into the matching
	 * row.
	 */
	private int JZRQUEST_CODE = 1;
	/**
	 * Request code for the detail screen, whose result is a whole replacement row list.
	 */
	private int PAYITEM_CODE = 2;
	private FrameLayout progresslayout;
	/**
	 * Once getmx has run, rows are in type order 1 to 6, so list position plus one equals the type
	 * id that gettypename expects.
	 */
	List<Zxlcmx> mxList;

	public List<Zxlcmx> getMxList() {
		return mxList;
	}

	public void setMxList(List<Zxlcmx> mxList) {
		this.mxList = mxList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxlcmxactivity);
		// init must run first, because getmx and jisuan write into mxList, the adapter and the
		// total text views that init creates.
		init();
		getmx();
	}

	private void init() {
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.zxlcmx);
		btn_right.setText("记一笔");
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		// This list object is later cleared and refilled, never reassigned, so it stays the one
		// given to the adapter.
		mxList = new ArrayList<Zxlcmx>();
		mx_adapter = new ZxlcmxrAdapter(ZxlcmxActivity.this, mxList);
		zxlc_mx_lv = (ListView) findViewById(R.id.zxlc_mx_lv);
		tv_mx_ys = (TextView) findViewById(R.id.tv_mx_ys);
		tv_mx_zzc = (TextView) findViewById(R.id.tv_mx_zzc);
		tv_mx_zye = (TextView) findViewById(R.id.tv_mx_zye);

		zxlc_mx_lv.setAdapter(mx_adapter);
		zxlc_mx_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The detail screen receives the whole list plus the tapped row's type (1 to 6). On result
				// code 2, the list it returns replaces this one.
				intent.putExtra("index", position + 1);
				intent.setClass(ZxlcmxActivity.this, PayItemActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", (Serializable) mxList);
				intent.putExtras(bundle);
				startActivityForResult(intent, PAYITEM_CODE);
			}
		});
		zxlc_mx_lv.setDivider(new BitmapDrawable(BitmapFactory
				.decodeResource(getResources(), R.drawable.list_divider)));
		progresslayout = (FrameLayout) findViewById(R.id.mprogress);
		// Hidden from the start, and each callback below hides it again.
		progresslayout.setVisibility(View.GONE);
		// Query for the total bill: the user id comes from the application object, and the request
		// is sent as a GET with source 1.
		To8toParameters params = new To8toParameters();
		params.addParam("uid", To8toApplication.getInstance().getUid());
		params.addParam("action", "gettotalbill");
		params.addParam("url", "http://www.homehelper.example/mobileapp/zxhelper.php");
		params.addParam("source", "1");
		params.addParam("post", "get");
		// On a thrown exception this shows a network toast and closes the screen, and on an API
		// error it only hides the progress view. On a result it replaces all rows with the parsed
		// JSON and recomputes the totals.
		listener = new To8toApiListener() {

			@Override
			public void onException(Exception mResult) {
				Toast.makeText(ZxlcmxActivity.this, "网络不佳，请稍后再试", 2000)
						.show();
				progresslayout.setVisibility(View.GONE);
				finish();
			}

			@Override
			public void onError(ApiError mError) {
				progresslayout.setVisibility(View.GONE);

			}

			@Override
			public void onComplete(JSONObject mResult) {
				mxList.clear();
				mxList.addAll(new JsonParserUtils().parseZxmx(mResult
						.toString()));
				progresslayout.setVisibility(View.GONE);
				mx_adapter.notifyDataSetChanged();
				jisuan();
			}

		};
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		case R.id.btn_right:
			Intent intent = new Intent(this, Zxlcjz2Activity.class);
			startActivityForResult(intent, JZRQUEST_CODE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For the detail screen, the returned list replaces every row, and any other result code
		// leaves the rows untouched.
		if (requestCode == PAYITEM_CODE && resultCode == 2) {
			mxList.clear();
			mxList.addAll((Collection<? extends Zxlcmx>) data
					.getSerializableExtra("data"));
			mx_adapter.notifyDataSetChanged();
			jisuan();
		}
		if (requestCode == (JZRQUEST_CODE)) {
			if (resultCode == 2) {
				if (data != null) {
					// The new entry goes to the first row whose type name matches its type id. A
					// type id outside 1 to 6 maps to an empty name that no row built by getmx
					// carries, so the entry joins no row. Integer.parseInt throws on a non-numeric
					// id.
					PayItem payitem = (PayItem) data.getSerializableExtra("data");
					for (int i = 0; i < mxList.size(); i++) {
						Zxlcmx zx = mxList.get(i);

						if (zx.getType().equals(
								gettypename(Integer.parseInt(payitem
										.getTypeid())))) {

							// Amounts are stored as strings, so each update parses, adds and
							// writes back. For example, budget "5000.0", pay "1200.0" and a new
							// 300 entry give pay "1500.0" and balance "3500.0". A row with no item
							// list yet takes the entry's total as its pay.
							if (zx.getPayitems() == null) {
								List<PayItem> payitems = new ArrayList<PayItem>();
								payitems.add(payitem);
								zx.setPayitems(payitems);
								zx.setPay(payitem.getTotalprice());
								zx.setBalance(""+(Float.parseFloat(zx.getBudget())-Float.parseFloat(payitem.getTotalprice())));
							}else{
								
								zx.getPayitems().add(payitem);
								zx.setPay(""+(Float.parseFloat(zx.getPay())+Float.parseFloat(payitem.getTotalprice())));
								zx.setBalance(""+(Float.parseFloat(zx.getBudget())-Float.parseFloat(zx.getPay())));
							}
							  mx_adapter.setMxList(mxList);
							  mx_adapter.notifyDataSetChanged();
							break;
						}
					}
				}
				// Totals are recomputed for any result code 2, even when no data came back.
				jisuan();
			}
		}
	}

	/**
	 * Maps a type id to the row name set in getmx, where ids 1 to 6 follow the list order and any
	 * other id gives an empty string.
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

		default:
			break;
		}
		return name;

	}

	/**
	 * Sums budget and pay over all rows, then shows the total budget, the total spent and their
	 * difference. For example, budgets 5000 and 3000 with pay 1200 and 0 show 8000.0, 1200.0 and
	 * 6800.0. A row whose pay or budget is not a number makes Float.parseFloat throw.
	 */
	public void jisuan() {
		float maxys = 0;
		float maxzc = 0;
		for (Zxlcmx zx : mxList) {
			maxzc += Float.parseFloat(zx.getPay());
			maxys += Float.parseFloat(zx.getBudget());

		}

		tv_mx_ys.setText(maxys + "");
		tv_mx_zzc.setText(maxzc + "");
		tv_mx_zye.setText((maxys - maxzc) + "");
	}

	public void getmx() {
		// Stored pay items and the budget map both come from ShouCangUtile. Each of the six budget
		// keys read below must be present, since a missing one makes toString throw on null.
		List<PayItem> payitems = ((List<PayItem>) ShouCangUtile.getshoucang(6, ZxlcmxActivity.this, null, null));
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
		Map<String, Float> ys = (Map<String, Float>) ShouCangUtile.getshoucang(7, ZxlcmxActivity.this, null, null);
		sj_zxmi.setBudget(ys.get("sheji").toString());
		zx_zxmi.setBudget(ys.get("zhuangxiugongsi").toString());
		rz_zxmi.setBudget(ys.get("ruanzhuang").toString());
		jd_zxmi.setBudget(ys.get("jiadian").toString());
		zc_zxmi.setBudget(ys.get("zhucai").toString());
		qt_zxmi.setBudget(ys.get("qita").toString());

		/**
		 * 流水列表的生成
		 */
		for (PayItem pitem : payitems) {
			Log.i("osme", pitem.getTypeid() + " " + pitem.getTitle());
			// Items are grouped by the type id strings "1" to "6" through independent checks, and
			// an item with any other id joins no row.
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
		// Each row's own jisuan runs only after every item is attached, so it sees its full item
		// list.
		qt_zxmi.jisuan();
		zc_zxmi.jisuan();
		jd_zxmi.jisuan();
		rz_zxmi.jisuan();
		zx_zxmi.jisuan();
		sj_zxmi.jisuan();

		// This add order fixes positions 0 to 5 to type ids 1 to 6, which the row tap and
		// gettypename rely on.
		mxList.add(sj_zxmi);
		mxList.add(zx_zxmi);
		mxList.add(zc_zxmi);
		mxList.add(rz_zxmi);
		mxList.add(jd_zxmi);
		mxList.add(qt_zxmi);

		mx_adapter.notifyDataSetChanged();
		jisuan();
	}
}
