/*
 * Settings screen for the bill book: it clears local bills, backs bills and budget up to a server,
 * or replaces local data with the server copy. Upload and download both need a uid of at least two
 * characters; otherwise a login screen is started and onActivityResult resumes the matching flow
 * by request code. Upload runs tongBu2net, which posts the items of type ids 1 to 6 as one JSON
 * body, and sendyusuan2net, which posts the kind-7 budget map. Download chains getfromserver,
 * which stores the budget, into getmxzd, which wipes and refills the bill table. All requests
 * share the one progress dialog pdlog.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.PayItem;
import com.lorvelia.bean.YuSuan;
import com.lorvelia.bean.YusuanwithPay;
import com.lorvelia.bean.ZxlcUpJson;
import com.lorvelia.database.JZ_ZDDB;
import com.lorvelia.util.Confing;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZxlcsetingActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Progress dialog built in initviews and shown by every network method; the two uploads run
	 * together on this same instance, so whichever callback dismisses it hides it for both.
	 */
	private Dialog pdlog ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxlcseting);
		((TextView) findViewById(R.id.title_tv)).setText("设置");
		initviews();
	}

	private void initviews() {
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		findViewById(R.id.typemanager).setOnClickListener(this);
		findViewById(R.id.sendtoserver).setOnClickListener(this);
		findViewById(R.id.getfromserver).setOnClickListener(this);
		findViewById(R.id.reset).setOnClickListener(this);
		// Built once during onCreate, so it exists before any click can reach a method that calls
		// show().
		pdlog = new ToolUtil().createDialog(this, "正在备份您的账单，请稍候");
		pdlog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.typemanager:
			ScreenSwitch
					.switchActivity(this, ZxlcTypeManagerActivity.class, null);
			break;
		case R.id.sendtoserver:
			// not logged in: log in first, upload continues in onActivityResult
			if (To8toApplication.uid.length() < 2) {
				Log.i("osme", "uid:" + To8toApplication.uid);
				Intent mintent = new Intent(this, To8toLoginActivity.class);
				// Request code 104 routes the login result to the upload branch of
				// onActivityResult.
				startActivityForResult(mintent, 104);
			} else {
				sendlcnotif();
			}

			break;
		case R.id.reset:
			new AlertDialog.Builder(this).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Clears both stores the upload reads: delete(null) empties the bill table and
					// the kind-7 record read by sendyusuan2net is removed.
					new JZ_ZDDB(ZxlcsetingActivity.this).delete(null);
					ShouCangUtile.deleteshoucang(7, ZxlcsetingActivity.this,
							null, null);
					new MyToast(ZxlcsetingActivity.this, "账单已清空");
				}
			}).setMessage("账单记录将清空，继续吗？").create().show();
			break;
		case R.id.getfromserver:
			// not logged in: log in first, download continues in onActivityResult
			if (To8toApplication.uid == null
					|| To8toApplication.uid.length() < 2) {
				Log.i("osme", "uid:" + To8toApplication.uid);
				Intent mintent = new Intent(this, To8toLoginActivity.class);
				// Request code 120 routes the login result to the download branch of
				// onActivityResult.
				startActivityForResult(mintent, 120);
			} else {
				getlcnotif();
			}
			break;

		default:
			break;
		}

	}

	/*
	 * 备份所有预算的明细到服务器
	 */
	private void tongBu2net() {
		// Each type id 1 to 6 becomes one YusuanwithPay tagged with that id as a string, added in
		// that order, so the body always carries six groups.
		pdlog.show();
		List<YusuanwithPay> list = new ArrayList<YusuanwithPay>();

		List<PayItem> paylist1 = new JZ_ZDDB(this).getbytypeid(1);
		YusuanwithPay yuSuanwithPay1 = new YusuanwithPay(paylist1, "1");
		
		List<PayItem> paylist2 = new JZ_ZDDB(this).getbytypeid(2);
		YusuanwithPay yuSuanwithPay2 = new YusuanwithPay(paylist2, "2");
		
		List<PayItem> paylist3 = new JZ_ZDDB(this).getbytypeid(3);
		YusuanwithPay yuSuanwithPay3 = new YusuanwithPay(paylist3, "3");
		
		List<PayItem> paylist4 = new JZ_ZDDB(this).getbytypeid(4);
		YusuanwithPay yuSuanwithPay4 = new YusuanwithPay(paylist4, "4");
		
		List<PayItem> paylist5 = new JZ_ZDDB(this).getbytypeid(5);
		YusuanwithPay yuSuanwithPay5 = new YusuanwithPay(paylist5, "5");
		
		List<PayItem> paylist6 = new JZ_ZDDB(this).getbytypeid(6);
		YusuanwithPay yuSuanwithPay6 = new YusuanwithPay(paylist6, "6");
		
		list.add(yuSuanwithPay1);
		list.add(yuSuanwithPay2);
		list.add(yuSuanwithPay3);
		list.add(yuSuanwithPay4);
		list.add(yuSuanwithPay5);
		list.add(yuSuanwithPay6);

		ZxlcUpJson upjson = new ZxlcUpJson(list, To8toApplication.uid,
				getApplication());
		// jisuan runs before serialising so its results are part of upjson when Gson writes it.
		upjson.jisuan();

		To8toParameters parameters = new To8toParameters();
		parameters.addParam("requestype", "post");

		parameters.addParam("url",
				"http://www.decorhelper.example/mobileapp/zxhelper.php?action=setmultijizhang");
		// This Gson writes only fields marked @Expose, so any ZxlcUpJson field without that
		// annotation is left out of the posted data.
		Gson g2 = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		Log.i("osme", "toup:" + g2.toJson(upjson));
		parameters.addParam("data", g2.toJson(upjson).toString());
		parameters.addParam("source", "1");
		new To8toRequestInterfaceImp().dorequest(parameters,
				new To8toResponseListener() {

					@Override
					public void onException(Exception e,
							String tag) {
						pdlog.dismiss();
						Log.i("osme", e.toString());
						new MyToast(ZxlcsetingActivity.this, "备份失败");
					}

					@Override
					public void onComplete(JSONObject json,
							String tag) {
						Log.i("osme", "回来的"+json.toString());
						try {
							// Only status 1 counts as success; any other value, or a missing
							// status that throws JSONException, shows the failure toast, and the
							// dialog is dismissed on every path.
							if (json.getInt("status") == 1) {
								new MyToast(ZxlcsetingActivity.this, "备份成功");
							} else {
								new MyToast(ZxlcsetingActivity.this, "备份失败");
							}
							pdlog.dismiss();
						} catch (JSONException e) {
							e.printStackTrace();
							pdlog.dismiss();
							new MyToast(ZxlcsetingActivity.this, "备份失败");
						}

					}
				}, this, "");

	}

	/*
	 * 从服务器获取明细账单
	 */
	public void getmxzd() {
		pdlog.show();
		To8toParameters params = new To8toParameters();
		params.addParam("uid", To8toApplication.getInstance().getUid());
		params.addParam("action", "gettotalbill");

		params.addParam("uid", To8toApplication.uid);
		params.addParam("url", "http://www.decorhelper.example/mobileapp/zxhelper.php");

		params.addParam("source", "1");

		params.addParam("requestype", "get");
		new To8toRequestInterfaceImp().dorequest(params,
				new To8toResponseListener() {

					@Override
					public void onException(Exception e,
							String tag) {
						pdlog.dismiss();
					}

					@Override
					public void onComplete(JSONObject json,
							String tag) {
						pdlog.dismiss();
						Log.i("osme", "回来 ：" + json.toString());
						// The reply is parsed before the status check; optInt defaults to 1, so a
						// reply with no status still counts as success when it parses to a
						// non-null list.
						List<YusuanwithPay> mxlist = JsonParserUtils
								.getyusuanwithpay(json.toString());
						if (json.optInt("status", 1) != 1 || mxlist == null) {
							new MyToast(ZxlcsetingActivity.this, "获取数据失败");
							return;
						}
						Toast.makeText(ZxlcsetingActivity.this, "获取数据成功!",
								2000).show();

						// server data replaces the local bills
						JZ_ZDDB jzzd = new JZ_ZDDB(ZxlcsetingActivity.this);
						// The whole table is deleted before inserting, so a reply whose groups all
						// have empty bill lists leaves no local bills at all.
						jzzd.delete(null);
						for (YusuanwithPay ysp : mxlist) {
							if (ysp.getBills() != null
									&& ysp.getBills().size() > 0) {
								// Groups with null or empty bills are skipped, since there is
								// nothing to insert for them.
								jzzd.addlist(ysp.getBills(),
										getApplicationContext());
							}

						}

					}
				}, this, "");
	}

	/*
	 * 获取记账本的数据
	 */
	public void getfromserver() {
		pdlog.show();
		To8toParameters parameters = new To8toParameters();

		parameters.addParam("requestype", "get");
		parameters.addParam("url",
				"http://www.decorhelper.example/mobileapp/zxhelper.php?action=getyushuan");
		parameters.addParam("uid", To8toApplication.uid);
		parameters.addParam("source", "1");

		new To8toRequestInterfaceImp().dorequest(parameters,
				new To8toResponseListener() {

					@Override
					public void onException(Exception e,
							String tag) {
						// A failure here ends the download chain, so getmxzd is not called.
						pdlog.dismiss();
					}

					@Override
					public void onComplete(JSONObject json,
							String tag) {
						// The budget is stored under kind 7 only when parsing succeeds, but
						// getmxzd runs either way, so bills are still fetched; getmxzd shows pdlog
						// again and its callback is the one that dismisses it.
						YuSuan mMap = JsonParserUtils.getInstance()
								.getLongyusuan(json.toString());

						if (mMap != null) {
							ShouCangUtile.addshoucang(7, mMap,
									ZxlcsetingActivity.this, null);
						}

						getmxzd();
					}
				}, this, "");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is ignored; login success is judged only by uid being non-empty after the
		// login screen returns.
		if (requestCode == 104) {

			if (!TextUtils.isEmpty(To8toApplication.uid)) {
				tongBu2net();
				// Both uploads start back to back without waiting for each other, as in
				// sendlcnotif.
				sendyusuan2net();
			} else {
				new MyToast(ZxlcsetingActivity.this, "登录失败！");
			}
		}
		if (requestCode == 120) {

			if (!TextUtils.isEmpty(To8toApplication.uid)) {
				// Runs the same download chain as confirming in getlcnotif, but without the
				// overwrite warning.
				getfromserver();
			} else {
				new MyToast(ZxlcsetingActivity.this, "登录失败！");
			}
		}

	}

	/*
	 * 发送预算到服务器
	 */
	public void sendyusuan2net() {
		pdlog.show();
		To8toParameters parameters = new To8toParameters();

		parameters.addParam("requestype", "post");
		parameters.addParam("url", Confing.sendyusuan);
		parameters.addParam("uid", To8toApplication.uid);

		// The kind-7 record is read as a map of budget names to floats; String.valueOf turns a
		// missing key into the text "null" for that parameter.
		Map<String, Float> maps = (Map<String, Float>) ShouCangUtile
				.getshoucang(7, this, null, null);

		parameters.addParam("design", String.valueOf(maps.get("sheji")));
		parameters.addParam("zhuangxiu",
				String.valueOf(maps.get("zhuangxiugongsi")));
		parameters.addParam("zhucai", String.valueOf(maps.get("zhucai")));
		parameters.addParam("ruanzhuang",
				String.valueOf(maps.get("ruanzhuang")));
		parameters.addParam("jiadian", String.valueOf(maps.get("jiadian")));
		parameters.addParam("other", String.valueOf(maps.get("qita")));

		parameters.addParam("source", "1");

		new To8toRequestInterfaceImp().dorequest(parameters,
				new To8toResponseListener() {

					// The reply of this request is ignored and only the exception path dismisses
					// pdlog.
					@Override
					public void onException(Exception e,
							String tag) {
						pdlog.dismiss();
					}

					@Override
					public void onComplete(JSONObject json,
							String tag) {

					}
				}, this, "");

	}

	/*
	 * 确认后从服务器获取数据并覆盖本地数据
	 */
	public void getlcnotif() {
		// The action sits on the negative button labelled 确定, which starts getfromserver, while
		// the positive button labelled 取消 only closes the dialog.
		new AlertDialog.Builder(this)
				.setMessage("您将获取云端数据，并覆盖本地数据，覆盖后本地数据将丢失，请慎重！")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						getfromserver();
						dialog.dismiss();
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				}).create().show();

	}

	/*
	 * 确认后同步账单和预算到服务器
	 */
	public void sendlcnotif() {
		// As in getlcnotif, the negative button labelled 确定 starts the uploads and the positive
		// button labelled 取消 only closes the dialog.
		new AlertDialog.Builder(this).setMessage("您将同步您的数据到服务器")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// tongBu2net and sendyusuan2net are started together; each shows the
						// shared pdlog.
						tongBu2net();
						sendyusuan2net();
						dialog.dismiss();
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				}).create().show();

	}
}
