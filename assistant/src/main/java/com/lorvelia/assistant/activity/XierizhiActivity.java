/*
 * Screen for writing a diary entry: the user types a title and a body, picks a category through
 * SelectTypeActivity, and can insert pictures from the camera or the gallery. A picked path
 * reaches the handler as message 100 and is passed to ToolUtil.getFilePath with this handler.
 * Message 300 then records a path in filename and appends an [img]path[/img] tag, drawn as a
 * thumbnail, to the body. Posting validates the fields, drops paths whose tags are gone, then
 * uploads pictures one at a time; each success rewrites its tag to the returned URL and sends
 * message 400, which starts the next upload or finally calls SendRizhi. The fields content,
 * filename and progressDialog carry state across these asynchronous steps.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.assistant.activity.api.FileItem;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XierizhiActivity extends Activity implements View.OnClickListener {

	private ImageView btn_left, btn_camera;
	private TextView btn_right, item_btn_xz;

	private TextView title_tv;

	/**
	 * Stays empty until SelectTypeActivity returns a category, and posting is refused while it is
	 * empty.
	 */
	private String typeid = "";
	private String uid;

	private EditText item_title, item_tv_nr;

	public InputMethodManager imm;
	private String subject;
	public String content;
	private ProgressDialog progressDialog;
	/**
	 * Local paths of inserted pictures in insertion order. The upload index carried in message
	 * arg1 is a position in this list.
	 */
	private List<String> filename = new ArrayList<String>();
	/**
	 * Created on the main thread, so every step below, including starting the next upload, runs
	 * there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 100:
					String path = (String) msg.obj;
					ToolUtil.getFilePath(path, handler);
					break;
				case 300:
					// Insert a thumbnail of the picture into the text as an [img] tag
					filename.add(msg.obj.toString());
					Bitmap bitmap = BitmapFactory
							.decodeFile(msg.obj.toString());

					// Scales the thumbnail to a fixed 75dp width and keeps the aspect ratio. For
					// example, a 3000x2000 photo gives wh 1.5, so if dip2px returns 225 then nh is
					// 150.
					int w = bitmap.getWidth();
					int h = bitmap.getHeight();
					float wh = Float.parseFloat(String.valueOf(w))
							/ Float.parseFloat(String.valueOf(h));
					int nw = ToolUtil.dip2px(XierizhiActivity.this, 75);
					int nh = (int) (nw / wh);

					String source = msg.obj.toString();
					File file = new File(source);

					ImageSpan imgSpan = new ImageSpan(XierizhiActivity.this,
							Bitmap.createScaledBitmap(bitmap, nw, nh, true));
					String text = "[img]" + msg.obj.toString() + "[/img]";
					SpannableString ss = new SpannableString(text);
					// The span covers the whole tag: with path "/a.jpg" (6 chars) that is 6 + 11 =
					// 17 characters. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the image shows in
					// place of the tag while getText still returns the tag text.
					ss.setSpan(
							imgSpan,
							0,
							msg.obj.toString().length()
									+ (("[img]" + "[/img]").length()), 33);
					// Appending a range of the spannable keeps the image span, and the body still
					// holds the literal tag that the later contains and replace calls match.
					item_tv_nr
							.append(ss, 0, msg.obj.toString().length()
									+ (("[img]" + "[/img]").length()));
					// Only the decoded full-size bitmap is recycled. The scaled copy stays
					// referenced by the ImageSpan.
					bitmap.recycle();
					break;
				case 400:
					// Upload the next picture, or post the diary once all are uploaded
					int cindex = msg.arg1;
					if (cindex + 1 < filename.size()) {
						uploadPic(filename.get(cindex + 1),
								String.valueOf(cindex + 1));
					} else {
						SendRizhi("2");
					}
					break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xierizhiactivity);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		uid = To8toApplication.getInstance().getUid();
		init();
	}

	private void init() {
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		item_btn_xz = (TextView) findViewById(R.id.item_btn_xz);
		title_tv = (TextView) findViewById(R.id.title_tv);
		btn_camera = (ImageView) findViewById(R.id.btn_camera);
		item_title = (EditText) findViewById(R.id.item_title);
		item_tv_nr = (EditText) findViewById(R.id.item_tv_nr);

		title_tv.setText("写日记");
		btn_right.setText("发表");

		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		item_btn_xz.setOnClickListener(this);
		btn_camera.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left:
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				finish();
				break;
			case R.id.btn_right:
				subject = item_title.getText().toString();
				content = item_tv_nr.getText().toString();
				Log.i("osme", item_tv_nr.getText().toString());
				// Checks run in order (title, body, category) and stop at the first failure with a
				// single toast.
				if ("".equals(subject)) {
					new MyToast(this, "请输入标题");
					return;
				}
				if ("".equals(content)) {
					new MyToast(this, "请输入内容");
					return;
				}

				if ("".equals(typeid)) {
					new MyToast(this, "请选择日记分类");
					return;
				}

				// Drop pictures whose tags were deleted from the text
				for (int i = filename.size() - 1; i >= 0; i--) {
					String str = filename.get(i);
					if (!content.contains(str)) {
						filename.remove(str);
					}
				}

				// Shown for the whole upload phase. SendRizhi dismisses it and shows a fresh one.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("请稍等...");
				progressDialog.show();

				if (filename.size() > 0)
					uploadpic(filename);
				else
					SendRizhi("0");
				break;
			case R.id.item_btn_xz:
				Intent intent = new Intent();
				intent.setClass(this, SelectTypeActivity.class);
				// Request code 100 is matched in onActivityResult, which accepts only result code
				// 200 from the picker.
				startActivityForResult(intent, 100);
				break;
			case R.id.btn_camera:
				// Id 1 is the only id onCreateDialog builds. Activity keeps the managed dialog
				// after it is first created and reuses it.
				showDialog(1);
				break;
		}
	}

	// 照片选择框
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		switch (id) {
			case 1:
				builder = new AlertDialog.Builder(XierizhiActivity.this);
				dialog = builder
						.setTitle("选择照片")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int whichButton) {
									}
								})
						.setItems(R.array.select_dialog_items,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										// Item 0 of select_dialog_items launches the camera helper
										// and item 1 the gallery helper.
										switch (which) {
											case 0:
												ToolUtil.paiZhao(XierizhiActivity.this);
												break;

											case 1:
												ToolUtil.xiangce(XierizhiActivity.this);

												break;
										}
									}
								}).create();
				break;
		}
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 100:
				if (resultCode == 200) {
					// A result without typeid resets the category to empty, so posting still asks
					// for one, and the button text is left unchanged.
					typeid = data.getExtras().getString("typeid");
					if (typeid == null) {
						typeid = "";
						return;
					}

					String str = data.getExtras().getString("name");
					item_btn_xz.setText(str);
				}
				break;


			case 3023:

				if (resultCode == RESULT_OK) {
					// The camera result carries no data, so the path comes from the static
					// ToolUtil.file, which must already point at the capture target.
					String path_pz = ToolUtil.file.getPath();
					Message message_pz = handler.obtainMessage();
					message_pz.obj = path_pz;
					message_pz.what = 100;
					handler.sendMessage(message_pz);
				}

				break;

			case 3024:
				// For a gallery result, the content URI is turned into a file path through the
				// MediaStore DATA column of the first row.
				if (data != null) {
					Uri uri = data.getData();
					Cursor cursor = getContentResolver().query(uri, null, null,
							null, null);
					cursor.moveToFirst();
					String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					cursor.close();

					Message message = handler.obtainMessage();
					message.obj = path;
					message.what = 100;
					handler.sendMessage(message);
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	public void uploadpic(List<String> filename) {
		// Starts the chain at index 0, and handler message 400 drives the later indexes. The list
		// must not be empty.
		uploadPic(filename.get(0), String.valueOf(0));
	}

	public void uploadPic(final String picurl, final String index) {
		To8toParameters params = new To8toParameters();
		// Each picture is sent as the multipart attachment "filedata" in a POST to the upload
		// endpoint.
		params.addAttachment("filedata", new FileItem(new File(picurl)));
		params.addParam("requestype", "post");
		params.addParam("url",
				"http://www.homeplan.example/mobileapp/api.php?app=zxgj-posts&action=uploadfile");

		To8toRequestInterfaceImp imp = new To8toRequestInterfaceImp();
		imp.dorequest(params, new To8toResponseListener() {

			@Override
			public void onException(Exception e, String tag) {
				Log.i("osme", "" + e.getMessage());
				progressDialog.dismiss();
				new MyToast(XierizhiActivity.this, "图片上传失败");
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				try {
					if (json.getInt("status") == 1) {

						// Replace the local path with the uploaded picture's URL
						Log.i("osme", json.getString("url"));
						// Swaps the local path in the tag for the server URL, so the posted
						// message refers to the uploaded copy. replace changes every occurrence of
						// that exact tag.
						content = content.replace(
								"[img]" + picurl + "[/img]",
								"[img]" + json.getString("url") + "[/img]");
						// Sent through the handler so the next upload or the final post starts on
						// the main thread, with arg1 naming the index that just finished.
						Message msg = new Message();
						msg.arg1 = Integer.parseInt(index);
						msg.what = 400;
						handler.sendMessage(msg);
						Log.i("osme", "content:" + content);

					} else {
						// A status other than 1 stops the chain: no further pictures upload and
						// the diary is not posted.
						progressDialog.dismiss();
						new MyToast(XierizhiActivity.this, "图片上传失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, this, index);
	}

	/**
	 * haspic becomes the attachment field: "0" when there are no pictures and "2" after all
	 * uploads succeed.
	 */
	public void SendRizhi(String haspic) {
		To8toParameters params = new To8toParameters();
		params.addParam("typeid", typeid);
		params.addParam("uid", uid);
		params.addParam("subject", subject);
		params.addParam("message", content);
		params.addParam("requestype", "post");
		params.addParam("attachment", haspic);
		params.addParam("url",
				"http://www.homeplan.example/mobileapp/zxdiary.php?action=postthread");

		// Closes the dialog left over from the upload phase before showing a new one.
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍等...");
		progressDialog.show();
		To8toRequestInterfaceImp imp = new To8toRequestInterfaceImp();
		imp.dorequest(params, new To8toResponseListener() {

			@Override
			public void onException(Exception e, String tag) {
				Log.i("osme", "" + e.getMessage());
				progressDialog.dismiss();

				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				new MyToast(XierizhiActivity.this, "提交失败");
				progressDialog.dismiss();
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				Log.i("osme", json.toString());
				progressDialog.dismiss();
				// Result code 100 reports a posted diary to the caller. It is set on any completed
				// response, whatever the JSON holds.
				setResult(100, null);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				finish();

			}
		}, this, "");

	}

}
