/*
 * Hosts the renovation-helper screen: a grid of entries that open other screens, a button that
 * opens a web page for a quote, and two network actions that push local data to the server or pull
 * it back. Both actions need a logged-in uid of at least two characters; otherwise they open the
 * login screen and resume from onActivityResult. Syncing posts the budget kept in local slot 7,
 * then on success posts the payment items kept in slot 6. Fetching gets the budget, then the bill
 * details, and stores each locally. One progress dialog spans each chain and is dismissed by its
 * last callback or by a failure.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.adapter.ZxlcAdapter;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.PayItem;
import com.lorvelia.bean.YuSuan;
import com.lorvelia.bean.Zxlcmx;
import com.lorvelia.database.JZ_ZDDB;
import com.lorvelia.util.Confing;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ZxlcActivity extends Activity implements View.OnClickListener {
	private GridView gv_zxlc;
	private ImageView btn_left;
	private TextView btn_right;
	private TextView title_tv;

	/**
	 * Request codes for the login screen, so onActivityResult knows whether to resume the sync
	 * (10) or the fetch (11) after login.
	 */
	private int tongbu_Requestcode = 10;
	private int huoqu_Requestcode = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxlcactivity);
		init();
	}

	private void init() {
		gv_zxlc = (GridView) findViewById(R.id.gv_zxlc);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.zxlc);
		btn_right.setVisibility(View.GONE);

		btn_left.setOnClickListener(this);

		gv_zxlc.setAdapter(new ZxlcAdapter(this));
		gv_zxlc.setOnItemClickListener(new IOnItemClickListener());

		Button btn_getbaojia = (Button) findViewById(R.id.btn_zxgj_comit);
		btn_getbaojia.setOnClickListener(this);

		findViewById(R.id.tongbu).setOnClickListener(this);
		findViewById(R.id.huoqu).setOnClickListener(this);
		// The dialog is built once here and shared by every network callback; each action rewrites
		// its message before showing it, so init must run before any action.
		pdlog = new ProgressDialog(this);
		pdlog.setMessage("正在同步数据...");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_zxgj_comit:
			Intent intent = new Intent();
			intent.putExtra("title", "获取精准报价");
			intent.putExtra("url",
					"http://host.example/mobileapp/freeapply.php?sid=82");
			intent.setClass(this, PublicSendWebActivity.class);
			startActivity(intent);
			break;
		case R.id.tongbu:
			// A uid shorter than two characters counts as not logged in; login is opened with the
			// sync request code so the sync resumes afterwards.
			if (To8toApplication.uid.length() < 2) {
				Intent mintent = new Intent(this, To8toLoginActivity.class);
				startActivityForResult(mintent, tongbu_Requestcode);
			} else {
				tongBu2net();
			}
			break;
		case R.id.huoqu:
			// Same login gate as the sync, but with the fetch request code.
			if (To8toApplication.uid.length() < 2) {
				Intent mintent = new Intent(this, To8toLoginActivity.class);
				startActivityForResult(mintent, huoqu_Requestcode);
			} else {
				getfromnet();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private ProgressDialog pdlog;

	/**
	 * Positions 0, 2 and 3 each open their own screen through ScreenSwitch; any other position, 1
	 * included, starts no screen.
	 */
	public class IOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			switch (position) {
			case 0:
				ScreenSwitch.switchActivity(ZxlcActivity.this,
						ZxlcysActivity.class, null);
				break;
			case 1:
				Bundle bundle = new Bundle();
				bundle.putString("jid", "");
				break;
			case 2:
				ScreenSwitch.switchActivity(ZxlcActivity.this,
						ZxlcmxActivity.class, null);
				break;
			case 3:
				ScreenSwitch.switchActivity(ZxlcActivity.this,
						ZxlcbjActivity.class, null);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Each entry point only starts the first request of its chain; that request's success callback
	 * starts the second.
	 */
	public void tongBu2net(){
		sendyusuan2net();
	}

	public void getfromnet(){
		loadyusuan();
	}
	
	/**
	 * Second step of the fetch: requests the bill totals for the current uid and rebuilds the
	 * local bill table from the parsed result. On failure only the dialog is dismissed and the
	 * table stays as it was.
	 */
	public void loadmingxi() {
		To8toParameters params = new To8toParameters();
		params.addParam("uid", To8toApplication.getInstance().getUid());
		params.addParam("action", "gettotalbill");
		params.addParam("url", "http://wwww.host.example/mobileapp/zxhelper.php");
		params.addParam("source", "1");
		params.addParam("requestype", "get");
		To8toRequestInterfaceImp imp = new To8toRequestInterfaceImp();
		imp.dorequest(params, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				pdlog.dismiss();
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				pdlog.dismiss();
				Toast.makeText(ZxlcActivity.this, "获取数据成功!", 2000).show();
				List<Zxlcmx> mxlist = new JsonParserUtils()
						.parseZxmx(json.toString());
				JZ_ZDDB jzzd = new JZ_ZDDB(ZxlcActivity.this);
				// The table is emptied before any insert, so the server's bills fully replace the
				// local ones; a detail whose payitems list is null adds nothing.
				jzzd.delete(null);
				for (Zxlcmx mx : mxlist) {
					List<PayItem> payitems = mx.getPayitems();
					if (payitems != null) {
						jzzd.addlist(payitems, getApplicationContext());
					}
				}

			}
		}, this, "");
	}

	/**
	 * First step of the fetch. On success it starts loadmingxi before parsing, so the dialog stays
	 * up until the bill request ends. A parsed budget overwrites slot 7; a null parse leaves the
	 * local budget unchanged.
	 */
	public void loadyusuan() {
		pdlog.setMessage("正在获取数据...");
		pdlog.show();
		To8toParameters parameters = new To8toParameters();
		parameters.addParam("requestype", "get");
		parameters.addParam("url",
				"http://wwww.host.example/mobileapp/zxhelper.php?action=getyushuan");
		parameters.addParam("uid", To8toApplication.uid);
		To8toRequestInterfaceImp toimp = new To8toRequestInterfaceImp();
		toimp.dorequest(parameters, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				pdlog.dismiss();
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				loadmingxi();
				Log.i("osme", json.toString());
				YuSuan yusuan = JsonParserUtils.getInstance().getLongyusuan(
						json.toString());
				if (yusuan != null) {
					ShouCangUtile.addshoucang(7, yusuan,
							ZxlcActivity.this, null);
				}
			}

		}, this, "");
	}

	/**
	 * First step of the sync: reads the budget map from slot 7 and posts its six values under the
	 * server's field names, e.g. local key sheji goes out as design and qita as other.
	 */
	public void sendyusuan2net() {
		pdlog.setMessage("正在同步数据...");
		pdlog.show();
		To8toParameters parameters = new To8toParameters();
		parameters.addParam("requestype", "post");
		parameters.addParam("url", Confing.sendyusuan);
		parameters.addParam("uid", To8toApplication.uid);
		Map<String, Float> maps = (Map<String, Float>) ShouCangUtile
				.getshoucang(7, this, null, null);
		Set<String> set = maps.keySet();
		for (String s : set) {

		}
		// String.valueOf turns each Float into text such as 1500.0; a key absent from the map goes
		// out as the text null.
		parameters.addParam("design", String.valueOf(maps.get("sheji")));
		parameters.addParam("zhuangxiu",
				String.valueOf(maps.get("zhuangxiugongsi")));
		parameters.addParam("zhucai", String.valueOf(maps.get("zhucai")));
		parameters.addParam("ruanzhuang", String.valueOf(maps.get("ruanzhuang")));
		parameters.addParam("jiadian", String.valueOf(maps.get("jiadian")));
		parameters.addParam("other", String.valueOf(maps.get("qita")));
		parameters.addParam("source", "1");

		To8toRequestInterfaceImp toimp = new To8toRequestInterfaceImp();
		toimp.dorequest(parameters, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				pdlog.dismiss();
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				// Payment items are posted only after the budget post succeeds; if it fails, the
				// chain stops and only the dialog is dismissed, with no toast.
				sendmingxi2net();
				Log.i("osme", json.toString());
			}

		}, this, "");
	}

	/**
	 * Second step of the sync: reads all payment items from slot 6, converts each item's time in
	 * place, and posts them as one JSON string in the data parameter. Both callbacks end the
	 * chain, so both dismiss the dialog and toast the outcome.
	 */
	public void sendmingxi2net() {
		List<PayItem> lists = new ArrayList<PayItem>();
		lists = (List<PayItem>) ShouCangUtile.getshoucang(6,
				this, null, null);
		for (PayItem p : lists) {
			p.converttime();
		}
		// Gson writes the wrapper's field names as keys, giving an object with keys data and uid,
		// with the items as an array under data.
		UpJson upjson = new UpJson(lists, To8toApplication.uid);
		Gson gson = new Gson();
		To8toParameters parameters = new To8toParameters();
		parameters.addParam("requestype", "post");
		parameters
				.addParam("url",
						"http://wwww.host.example/mobileapp/zxhelper.php?action=setmultijizhang");
		parameters.addParam("data", gson.toJson(upjson).toString());
		Log.i("osme", "大爷的的：" + gson.toJson(upjson).toString());
		To8toRequestInterfaceImp toimp = new To8toRequestInterfaceImp();
		toimp.dorequest(parameters, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				Log.i("osme", e.getMessage());
				pdlog.dismiss();
				Toast.makeText(ZxlcActivity.this, "同步失败", 1500).show();
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				Log.i("osme", "回来的" + json.toString());
				pdlog.dismiss();
				Toast.makeText(ZxlcActivity.this, "同步成功", 1500).show();
			}

		}, this, "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 together with a uid of at least 2 characters resumes the action.
		// Anything else, such as backing out of login, does nothing.
		if (huoqu_Requestcode == requestCode && resultCode == 2
				&& To8toApplication.uid.length() >= 2) {
			getfromnet();
		}

		// The two request codes differ, so at most one of these branches runs for a given result.
		if (tongbu_Requestcode == requestCode && resultCode == 2
				&& To8toApplication.uid.length() >= 2) {
			tongBu2net();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Exists only to give the uploaded JSON its shape; Gson reads its two fields directly, so
	 * renaming them changes the keys the server receives.
	 */
	class UpJson {
		List<PayItem> data;
		String uid;

		public UpJson(List<PayItem> data, String uid) {
			super();
			this.data = data;
			this.uid = uid;
		}
	}
}
