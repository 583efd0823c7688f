/*
 * Reply screen that takes hint, tid and pid from the starting intent, lets the user attach a
 * camera or gallery photo, and posts the text with the optional file. The photo dialog opens
 * ToolUtil's camera or gallery screen. onActivityResult turns the result into a path and sends
 * message 100, and the handler stores the path returned by ToolUtil.getFilePath in filename. On
 * success the screen sets result 100 and finishes, and finish clears context so late callbacks
 * skip their UI work.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.FileItem;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.File;

import org.json.JSONObject;

/**
 * 日志回复界面
 * 
 */
public class ZxrzHuifuActivity extends Activity implements View.OnClickListener {

	private ImageView btn_left;
	private TextView btn_right, title_tv;
	/**
	 * type is always sent as "0". An empty filename means no attachment, and only an empty pid is
	 * left out of the request.
	 */
	public String type = "0", filename = "", pid, tid, uid, message;
	private EditText etEditText;
	private ImageView iv_camera;
	/**
	 * Cleared in finish; both request callbacks check it before dismissing the dialog or showing a
	 * toast.
	 */
	private Context context;
	private Dialog progressDialog;
	public InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxrzhuifuactivity);
		uid = To8toApplication.getInstance().getUid();
		imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		init();
	}

	// 初始化
	private void init() {
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv = (TextView) findViewById(R.id.title_tv);
		etEditText = (EditText)findViewById(R.id.et_hf);
		iv_camera = (ImageView) findViewById(R.id.iv_camera);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		iv_camera.setOnClickListener(this);
		context = this;
		btn_right.setText("发表");
		// The extras must be present, because getString is called on them directly to read hint,
		// tid and pid.
		Bundle bundle = getIntent().getExtras();
		String hint = bundle.getString("hint");
		title_tv.setText(hint);
		tid = bundle.getString("tid");
		pid = bundle.getString("pid");
		etEditText.setHint(hint);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        // 返回
		case R.id.btn_left:
			imm.toggleSoftInput(0, 2);
			finish();
			break;
        // 发布
		case R.id.btn_right:
			message = etEditText.getText().toString();
			// Only an exactly empty message is rejected, so whitespace-only text is still posted.
			if("".equals(message)){
				new MyToast(this, "请输入回复内容");
			}else{
				imm.toggleSoftInput(0, 2);
				To8toParameters params = new To8toParameters();
				// The file is attached only after a handler message 100 has stored a photo path.
				if (!"".equals(filename)) {
					params.addAttachment("filename", new FileItem(new File(
							filename)));
				}
				params.addParam("type", type);
				params.addParam("requestype", "post");
				params.addParam("tid", tid);
				params.addParam("uid", uid);
				params.addParam("message", message);
				// A null pid is still added, because only the empty string is skipped.
				if (!"".equals(pid)) {
					params.addParam("pid", pid);
				}
				params.addParam("url",
						"http://app.host.example/mobileapp/zxdiary.php?action=replythread");
				progressDialog = new ToolUtil().createDialog(this, null);
				progressDialog.show();
				new To8toRequestInterfaceImp()
						.dorequest(params, new To8toResponseListener() {
							@Override
							public void onException(Exception e, String tag) {
								Log.i("osme", "" + e.toString());
								if (context != null) {
										progressDialog.dismiss();
										new MyToast(context, "提交失败");
								}
							}

							@Override
							public void onComplete(JSONObject json, String tag) {
								Log.i("osme", "" + json.toString());
								if (context != null) {
									progressDialog.dismiss();
									new MyToast(context, "提交成功");
									// Result code 100 tells the calling screen that the reply was
									// posted.
									setResult(100, null);
									finish();

								}

							}

						}, this, "tag");
			
			}
			break;
		// 拍照
		case R.id.iv_camera:
			// Activity.showDialog builds the dialog through onCreateDialog on first use and reuses
			// it afterwards.
			showDialog(1);
			break;
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			// Item 0 opens the camera and item 1 the gallery; the cancel button only dismisses the
			// dialog.
			dialog = new AlertDialog.Builder(this)
					.setTitle("选择照片")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									;
								}
							})
					.setItems(R.array.select_dialog_items,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case 0:
										ToolUtil.paiZhao(ZxrzHuifuActivity.this);
										break;
									case 1:
										ToolUtil.xiangce(ZxrzHuifuActivity.this);
										break;
									}
								}
							}).create();

			break;
		}
		return dialog;
	}

	/**
	 * Message 100 carries a file path to store in filename; message 200 carries a Bitmap shown as
	 * the camera button's background.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 100:
				filename = ToolUtil.getFilePath((String) msg.obj,
						handler);
				break;
			case 200:
				iv_camera.setBackgroundDrawable(new BitmapDrawable((Bitmap)msg.obj));
				break;
			default:
				break;
			}

		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 如果是直接从相册获取
		case 3024:
			if (data != null) {
				Uri originalUri = data.getData();

				Cursor cursor = getContentResolver().query(originalUri, null,
						null, null, null);
				// Takes the data column of the first row as the path, so the query must return at least
				// one row.
				cursor.moveToFirst();
				Message message2 = handler.obtainMessage();
				message2.obj = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				cursor.close();
				message2.what = 100;
				handler.sendMessage(message2);
			}
			break;
		// 如果是调用相机拍照时
		case 3023:
			// Camera result: the photo path comes from ToolUtil.file, used only when the result is
			// RESULT_OK.
			if (resultCode == Activity.RESULT_OK) {
				String path_pz = ToolUtil.file.getPath();
				Message message = handler.obtainMessage();
				message.obj = path_pz;
				message.what = 100;
				handler.sendMessage(message);
			}
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		context = null;
	}
}
