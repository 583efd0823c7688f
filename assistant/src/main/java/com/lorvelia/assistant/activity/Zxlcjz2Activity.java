/*
 * Lets the user record a renovation expense or edit a stored one: amount, date, note, a category
 * picked from a sliding panel, and receipt photos. onCreate wires the views and, when the intent
 * sets isupdate, reloads the item by id from the local database and fills the form through
 * setdata. Photos from the camera or gallery collect in mplist through onActivityResult. On
 * submit, each photo is scaled so its longer side is at most 800 px, rewritten as a JPEG in the
 * disk cache, stored through ShouCangUtile under the expense id, and uploaded; the upload callback
 * swaps the local path for the server URL. The activity returns result code 2 and then either
 * finishes or clears its inputs, as the canfinish extra decides.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.example.android.bitmapfun.util.Utils;
import com.lorvelia.assistant.activity.api.FileItem;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.assistant.activity.interfaces.InterfaceCallback;
import com.lorvelia.bean.PayItem;
import com.lorvelia.bean.YsTypeChildren;
import com.lorvelia.bean.ZdPic;
import com.lorvelia.database.JZ_ZDDB;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.NUMberKeyListener;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Zxlcjz2Activity extends FragmentActivity implements View.OnClickListener {

	/**
	 * True when opened with isupdate; submit then edits updatePayItem instead of creating a new
	 * item.
	 */
	private boolean fromupdate;
	/**
	 * Holds only the photos added in this session. An updated item's existing photos stay in
	 * updatePayItem and are merged with these only for the viewer.
	 */
	private List<ZdPic> mplist = new ArrayList<ZdPic>();

	/** 装修类别 **/
	private TextView type;

	/** 日期选择 **/
	private TextView date;

	/** 备注 **/
	private EditText noteEditext;

	/** 金额选择 **/
	private EditText editText;
	/**
	 * Last chosen date parts, with month 1-based for display. selectdate resets them to today
	 * before it shows the picker.
	 */
	private int year, month, day;

	/**
	 * Purchase time that submit writes to buy_date. initivew sets it to now in milliseconds, the
	 * picker replaces it, and in update mode setdata copies the stored value unchanged.
	 */
	private long time;

	private ProgressDialog pdlog;

	/** 类型栏 **/
	private FrameLayout typelayout;

	/** 凭证栏 **/
	private ImageView mpImageView;

	/** 更新的Item */
	private PayItem updatePayItem;

	/**
	 * Loads remote receipt images. onPause and onResume pause and resume its work.
	 */
	private ImageFetcher imageFetcher;

	private NUMberKeyListener kenumberlistener;

	/**
	 * Category chosen in the panel. It stays null until a choice is made, which blocks a new save
	 * and leaves the type id untouched on update.
	 */
	private YsTypeChildren ysTypeChildren;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zxlcjzactivity2);
		// When this extra is false, the screen stays open after a submit and clears its fields
		// instead. It defaults to true.
		canfinish = getIntent().getBooleanExtra("canfinish", true);
		initivew();

		// The fetcher must exist before setdata runs below, because setdata may hand it a remote
		// picture URL.
		imageFetcher = ToolUtil.getImageFetcher(this);
		MobclickAgent.onEvent(this, "zxlcjz_in");
		Intent intent = getIntent();
		fromupdate = intent.getBooleanExtra("isupdate", false);
		if (fromupdate) {
			PayItem mupdatePayItem = (PayItem) intent
					.getSerializableExtra("data");
			// 通过ID在查询一次本地数据库
			updatePayItem = new JZ_ZDDB(this).getbyid(mupdatePayItem.getId());
			// setdata needs the reloaded item to have a non-null picture list and a numeric
			// buy_date.
			setdata(updatePayItem);
		}
	}

	private void setdata(PayItem payItem) {
		Log.i("osme", "setdata:" + payItem.getZdPicList().size() + "    "
				+ payItem.getId());
		// The raw stored value is kept, so an update that does not touch the date writes back the
		// same buy_date.
		time = Long.parseLong(payItem.getBuy_date());
		editText.setText(payItem.getTotalprice());
		Date mdate = new Date();
		// Values shorter than 11 digits count as seconds. For example, 1400000000 (10 digits)
		// becomes 1400000000000 ms, while a 13-digit millisecond value passes through unchanged.
		long timp = Long.parseLong(payItem.getBuy_date());
		// 秒级时间戳转换为毫秒
		if (payItem.getBuy_date().length() < 11)
			timp = timp * 1000;
		Log.i("osme", "dkdddddddd:" + timp);
		mdate.setTime(timp);
		date.setText(ToolUtil.Datetostr(mdate));
		noteEditext.setText(payItem.getDemo());
		List<ZdPic> pics = payItem.getZdPicList();
		// Only the last picture is previewed. hassent "0" marks a local file that is not yet
		// uploaded and is decoded straight from its path; any other value means the url is remote
		// and goes through the image fetcher.
		if (pics != null && pics.size() > 0) {
			Log.i("osme", "hassent:" + pics.get(pics.size() - 1).hassent);
			if (pics.get(pics.size() - 1).hassent.equals("0")) {
				mpImageView.setImageBitmap(BitmapFactory.decodeFile(pics.get(
						pics.size() - 1).getUrl()));
				Log.i("osme",
						pics.get(pics.size() - 1).getUrl()
								+ "-------");
			} else {
				imageFetcher.loadImage(pics.get(pics.size() - 1).getUrl(),
						mpImageView);
				Log.i("osme",
						pics.get(pics.size() - 1).getUrl()
								+ "----iiiiidddddi---");
			}
		}
		// The title holds the category name, because save stores the type label as the title.
		type.setText(payItem.getTitle());
	}

	public void initivew() {

		type = (TextView) findViewById(R.id.type);
		findViewById(R.id.btn_left).setOnClickListener(this);
		type.setOnClickListener(this);

		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.addmp).setOnClickListener(this);

		TextView submit = (TextView) findViewById(R.id.btn_right);
		submit.setText("提交");
		submit.setOnClickListener(this);

		date = (TextView) findViewById(R.id.date);
		date.setOnClickListener(this);

		noteEditext = (EditText) findViewById(R.id.beizhu);

		editText = (EditText) findViewById(R.id.jine);

		typelayout = (FrameLayout) findViewById(R.id.typeframe);

		mpImageView = (ImageView) findViewById(R.id.mpimg);
		mpImageView.setClickable(true);
		mpImageView.setOnClickListener(this);

		// Calendar.MONTH is 0-based, so for March it gives 2 and the label shows 3. selectdate
		// subtracts 1 again when it hands the month to the picker.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		date.setText(year + "-" + month + "-" + day);
		time = calendar.getTimeInMillis();
	}

	public void showtypelayout() {
		AnimationSet animationSet = (AnimationSet) AnimationUtils
				.loadAnimation(this, R.anim.push_buttom_in);

		// fillAfter keeps the panel at its end position once the slide-in finishes.
		animationSet.setFillAfter(true);

		typelayout.setVisibility(View.VISIBLE);

		typelayout.startAnimation(animationSet);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		// A fresh fragment replaces the container each time the panel opens. Its callback stores
		// the chosen child, shows the child's name and slides the panel out.
		ZxlctypeMgFragment zxlctypeMgFragment = new ZxlctypeMgFragment(true);

		zxlctypeMgFragment.setCallback(new InterfaceCallback() {

			@Override
			public void callback(Object... obj) {
				ysTypeChildren = (YsTypeChildren) obj[0];
				type.setText(ysTypeChildren.getName());
				hidtypelayout();

			}
		});

		transaction.replace(R.id.typecontaner, zxlctypeMgFragment);
		// Allowing state loss lets the replace go through even after the activity state has been
		// saved.
		transaction.commitAllowingStateLoss();
	}

	public void hidtypelayout() {

		AnimationSet animationSet = (AnimationSet) AnimationUtils
				.loadAnimation(this, R.anim.push_buttom_out);

		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The panel becomes GONE only when the slide-out ends, so it stays visible while
				// the animation runs.
				typelayout.setVisibility(View.GONE);

			}
		});

		typelayout.setVisibility(View.VISIBLE);

		typelayout.startAnimation(animationSet);

	}

	/**
	 * onCreate overwrites this default from the intent extra.
	 */
	private boolean canfinish = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.date:
			selectdate();
			break;
		case R.id.btn_right:
			// An empty amount makes submit do nothing, in both update and new-item mode.
			if (!TextUtils.isEmpty(editText.getText())) {

				if (fromupdate) {
					// The stored total is replaced only by a non-blank amount that does not start
					// with "."; otherwise the old value stays.
					if (!TextUtils.isEmpty(editText.getText().toString()
							.trim())
							&& !editText.getText().toString().startsWith(".")) {
						updatePayItem.setTotalprice(editText.getText()
								.toString());
					}
					// The type id changes only if a category was picked in this session.
					if (ysTypeChildren != null) {
						int tyi=getypid(ysTypeChildren.getType());
						updatePayItem.setTypeid(tyi+"");
					}
					
					Log.i("osme", "更新前时间："+updatePayItem.getBuy_date());
					
					// buy_date takes the current time value, which is either the picked date or
					// the value loaded in setdata.
					if(!TextUtils.isEmpty(time+""))
					updatePayItem.setBuy_date(time+"");
					Log.i("osme", "跟新后时间："+updatePayItem.getBuy_date()+"   "+time);
					// Each new photo is linked to the existing item id, rescaled, rewritten to the
					// cache and stored with kind 9, and its returned id is kept. It is then
					// uploaded at once.
					for (ZdPic pic : mplist) {
						pic.setJzid(Long.parseLong(updatePayItem.getId()));

						Bitmap bitmap = scaleCard(pic.getUrl());
						String url = saveTompdir(bitmap, pic.getUrl());
						if (url != null && !"".equals(url))
							pic.setUrl(url);
						long id = ShouCangUtile.addshoucang(9, pic, this, null);
						pic.setId(id);

						sendPicToServer(pic);

					}
					// Kind 6 is the same kind save uses when it adds an expense.
					ShouCangUtile.updateshoucang(this, updatePayItem, 6);
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putSerializable("data", updatePayItem);
					intent.putExtra("updatesuccess", true);
					intent.putExtras(b);
					// Code 2 carries updatesuccess and the edited item. The new-item path uses the
					// same code with newitem.
					setResult(2, intent);
					if (canfinish)
						Zxlcjz2Activity.this.finish();
					else {
						editText.setText("");
						noteEditext.setText("");
						mpImageView.setImageBitmap(null);
						new MyToast(this, "已保存");
					}

				} else {

					save();

				}

			}

			break;
		case R.id.ok:
			hidtypelayout();
			break;
		case R.id.type:
			showtypelayout();
			break;
		case R.id.mpimg:
			// In update mode the viewer always opens, showing stored pictures first and then this
			// session's photos. A new item opens the viewer only once it has photos; otherwise
			// tapping offers to add one.
			if (mplist.size() != 0 || fromupdate) {
				Log.i("osme", "进来");
				List<ZdPic> pics = new ArrayList<ZdPic>();
				if (fromupdate) {
					List<ZdPic> list = updatePayItem.getZdPicList();
					if (list != null && list.size() > 0) {
						pics.addAll(list);
					}
					if (mplist.size() != 0)
						pics.addAll(mplist);
				} else {
					pics.addAll(mplist);
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", (Serializable) pics);
				Log.i("osme", "进来s");
				ScreenSwitch.switchActivity(this, ZxlcMpDetActivity.class,
						bundle);

			} else {
				showaddpic();
			}

			break;
		case R.id.addmp:
			showaddpic();
			break;
		default:
			break;
		}
	}

	private void save() {
		if (ysTypeChildren == null) {
			showtypelayout();
			return;
		}
		PayItem payItem = new PayItem();
		// Price and total both take the entered amount, and buynum is fixed at "1".
		payItem.setBuy_date(time + "");
		payItem.setBuynum("1");
		payItem.setDemo(noteEditext.getText().toString());
		payItem.setPrice(editText.getText().toString());
		payItem.setTitle(type.getText().toString());
		payItem.setTotalprice(editText.getText().toString());
		// A type must have been chosen first. Without one, the type panel is opened and nothing
		// is saved.
		payItem.setTypeid(getypid(ysTypeChildren.getType()) + "");
		// The returned id links each photo to this expense and becomes the id of the item sent
		// back to the caller.
		long id = ShouCangUtile.addshoucang(6, payItem, this, null);
		for (ZdPic pic : mplist) {

			pic.setJzid(id);
			Bitmap bitmap = scaleCard(pic.getUrl());
			String url = saveTompdir(bitmap, pic.getUrl());
			if (url != null && !"".equals(url))
				pic.setUrl(url);
			long mpicid = ShouCangUtile.addshoucang(9, pic, this, null);
			pic.setId(mpicid);

		}
		// Uploads start only after every photo has been rewritten and stored and has its id.
		for (ZdPic pic : mplist) {
			sendPicToServer(pic);
		}
		Intent intent = new Intent();
		Bundle b = new Bundle();
		payItem.setId(id + "");
		b.putSerializable("data", payItem);
		intent.putExtra("newitem", true);
		intent.putExtras(b);
		setResult(2, intent);
		if (canfinish)
			Zxlcjz2Activity.this.finish();
		else {
			editText.setText("");
			noteEditext.setText("");
			mpImageView.setImageBitmap(null);
			new MyToast(this, "已保存");
			// Emptying the list means the next entry starts without the previous photos.
			mplist.clear();
			// Staying open requires this activity to be hosted inside ZxlcIndexActivity. It then
			// simulates a tap on that parent's layout_zmb view.
			ZxlcIndexActivity activity = (ZxlcIndexActivity) getParent();
			activity.onClick(activity.findViewById(R.id.layout_zmb));
		}

	}

	/**
	 * Maps 1 to 6 to fixed category labels; any other number yields an empty string.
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

	public void showaddpic() {
		new AlertDialog.Builder(this)
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setItems(new String[] { "拍照", "从相册选取" },
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Item 0 starts the camera helper, and any other index starts the
								// gallery helper.
								if (which == 0) {
									ToolUtil.paiZhao(Zxlcjz2Activity.this);

								} else {
									ToolUtil.xiangce(Zxlcjz2Activity.this);
								}
								dialog.dismiss();

							}
						}).show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3023:
			// -1 is Activity.RESULT_OK, so a cancelled capture adds nothing. The photo path is
			// read from ToolUtil.file.
			if (resultCode == -1) {
				String path_pz = ToolUtil.file.getPath();
				Bitmap bitmap = scaleCard(path_pz);
				mpImageView.setImageBitmap(bitmap);

				mpImageView.setImageBitmap(bitmap);
				// The "0" flag marks the photo as not yet uploaded.
				mplist.add(new ZdPic("0", path_pz));
			}
			break;
		case 3024:
			// The gallery branch checks only for a non-null result intent, then reads the path
			// from the first row of the returned cursor.
			if (data != null) {
				Uri uri = data.getData();
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				cursor.moveToFirst();
				// The gallery row's data column is taken as the file path.
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				cursor.close();
				Bitmap sbitmap = scaleCard(path);
				mpImageView.setImageBitmap(sbitmap);
				mplist.add(new ZdPic("0", path));
			}
			break;

		default:
			break;
		}
	}

	public Bitmap scaleCard(String imgpath) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode reads only the image size, without loading pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgpath, options);
		int with = options.outWidth;
		int height = options.outHeight;
		// The longer side is capped at 800. A 1600x1200 image gets scale 0.5 and comes out as
		// 800x600, while a 600x400 image keeps scale 1.
		float scale = 1;
		if (with > height) {
			if (with > 800)
				scale = (float) 800 / with;
		} else {
			if (height > 800)
				scale = (float) 800 / height;
		}
		Log.i("osme", "scale:" + scale);

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// The second decode loads the full image, and createBitmap applies the scale matrix with
		// filtering.
		Bitmap resizeBmp = Bitmap.createBitmap(BitmapFactory.decodeFile(imgpath),
				0, 0, with, height, matrix, true);
		return resizeBmp;
	}

	public String saveTompdir(Bitmap bitmap, String url) {
		Log.i("osme", "保持时：" + bitmap.getHeight() + " w:" + url);

		File file = Utils.getDiskCacheDir(this);

		// The file name is the disk-cache hash of the source path plus ".jpg", so the same source
		// always maps to the same cache file and overwrites it.
		File mpfle = new File(file, ImageCache.hashKeyForDisk(url) + ".jpg");

		// A write error is only logged, and the path is still returned.
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(mpfle);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mpfle.getPath() + "";
	}

	public void selectdate() {
		// The picker opens on today's date, because these fields are reset before it is shown.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);

		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int myear, int monthOfYear,
					int dayOfMonth) {
				Calendar calendar = Calendar.getInstance();
				// set leaves the current time of day in place, so time becomes the chosen date at
				// the current clock time.
				calendar.set(myear, monthOfYear, dayOfMonth);
				time = calendar.getTimeInMillis();
				date.setText(myear + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
				year = myear;
				month = monthOfYear + 1;
				day = dayOfMonth;
			}
		}, year, month - 1, day).show();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Configuration config = new Configuration();
		}

	};

	public void sendPicToServer(final ZdPic file) {

		To8toParameters parameters = new To8toParameters();
		parameters
				.addParam("url",
						"http://www.upload.example/mobileapp/xnjz/index.php?controller=zxgj&action=upload");
		parameters.addParam("requestype", "post");
		Log.i("osme", "存在" + file.getUrl());
		// The local file is posted as a multipart attachment named "filename".
		parameters.addAttachment("filename", new FileItem(file.getUrl()));

		new To8toRequestInterfaceImp().dorequest(parameters,
				new To8toResponseListener() {

					@Override
					public void onComplete(JSONObject json, String tag) {
						try {
							// Status 1 means success. The local file is renamed to the hash of the
							// returned URL, in the same directory, keyed the same way saveTompdir
							// keys by source path. The picture is then marked sent and given the
							// remote url.
							if (json.getInt("status") == 1) {
								String url = json.getJSONObject("content")
										.getString("url");
								File mfile = new File(file.getUrl());
								if (mfile.exists()) {
									File renamefile = new File(
											mfile.getParentFile(),
											ImageCache.hashKeyForDisk(url));
									mfile.renameTo(renamefile);
									file.setHassent("1");
									file.setUrl(url);
									Log.i("osme", url);
								}
								// This update with kind 9 runs whenever status is 1. If the local
								// file is already gone, the picture keeps its local url and its
								// "0" flag.
								ShouCangUtile.updateshoucang(
										getApplicationContext(), file, 9);

							}
						} catch (JSONException e) {
							Log.i("osme", e.toString());
							e.printStackTrace();
						}
					}

					// Failures are ignored, so the picture stays marked "0".
					@Override
					public void onException(Exception e, String tag) {

					}

				}, this, "");

	}

	/**
	 * Returns the 1-based position of the string in zxlc_ys_title, so the third entry gives 3. A
	 * string with no match also gives 1, the same as the first entry.
	 */
	public int getypid(String string) {
		String[] strs = getResources().getStringArray(R.array.zxlc_ys_title);
		int f = 0;
		for (int i = 0; i < strs.length; i++) {
			if (string.equals(strs[i])) {
				f = i;
				break;
			}
		}
		return f + 1;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables fetcher work that onPause told to stop early.
		imageFetcher.setExitTasksEarly(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops pending image loads early and flushes the fetcher's cache while the screen is not
		// in front.
		imageFetcher.setExitTasksEarly(true);
		imageFetcher.flushCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
