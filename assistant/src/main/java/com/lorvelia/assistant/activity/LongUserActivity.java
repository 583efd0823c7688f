/*
 * Shows a User's profile as read-only and lets the avatar be replaced and uploaded. init fills
 * four non-focusable fields from the serialized User under "data" and shows the avatar from a
 * local path or through BitmapManager. Tapping the avatar opens a camera/gallery popup;
 * onActivityResult stores the picked path in head_url and head_url_small, previews it and shows
 * the save button. Save posts the image with the uid through DoApi. Back returns head_url_small
 * with result code 3 whenever it is non-empty, and LongPhotoItemActivity takes that as its new
 * avatar.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.assistant.activity.api.ApiError;
import com.lorvelia.assistant.activity.api.DefineApi;
import com.lorvelia.assistant.activity.api.DoApi;
import com.lorvelia.assistant.activity.api.FileItem;
import com.lorvelia.assistant.activity.api.GongdiSingeApi;
import com.lorvelia.assistant.activity.api.To8toApiListener;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.bean.SingeGongdi;
import com.lorvelia.bean.User;
import com.lorvelia.util.BitmapManager;
import com.lorvelia.util.Confing;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 用户资料
 */
public class LongUserActivity extends Activity  implements View.OnClickListener{
	
	private TextView btn_right;
	
	private EditText item_et_ch; //姓名
	private EditText item_et_dh; //电话
	private EditText item_et_sgdz; //地址
	private EditText item_et_sgdw; //公司名称
	private TextView title_tv;
	private ImageView btn_left;
	private ImageView iv_user_head;
	
	private String gid;
	private Dialog pdlog;
	/**
	 * Full path of the picked image. It stays null until a camera or gallery result arrives,
	 * because init reads the intent's head_url into a local variable instead.
	 */
	private String head_url;
	/**
	 * Path that ToolUtil.getFilePath derives from head_url. It is set by a pick or by a finished
	 * upload, and when non-empty the back button passes it to the caller.
	 */
	private String head_url_small;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.longuseractivity);
		// getExtras() must be non-null, and init also needs the User under "data".
		gid=getIntent().getExtras().getString("key");
		
		
		init();
		// The progress dialog is created after init and is shown only while the upload request
		// runs.
		pdlog=new ToolUtil().createDialog(this,null);
		
	}
	

	private void init(){
		title_tv=(TextView) this.findViewById(R.id.title_tv);
		btn_left=(ImageView) this.findViewById(R.id.btn_left);
		btn_right=(TextView) this.findViewById(R.id.btn_right);
		
		btn_right.setText("保存");
		title_tv.setText("用户资料");
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		//实例化组件	
		item_et_ch = (EditText) this.findViewById(R.id.item_et_ch);
	    item_et_dh = (EditText) this.findViewById(R.id.item_et_dh);
	    item_et_sgdz = (EditText) this.findViewById(R.id.item_et_sgdzs);
	    item_et_sgdw = (EditText) this.findViewById(R.id.item_et_sgdw);
		iv_user_head=(ImageView) findViewById(R.id.iv_user_head);
		iv_user_head.setClickable(true);
		iv_user_head.setOnClickListener(this);

		// The fields are for display only, and the save button stays hidden until onActivityResult
		// receives a new avatar.
		item_et_ch.setFocusable(false);
		item_et_dh.setFocusable(false);
		item_et_sgdz.setFocusable(false);
		item_et_sgdw.setFocusable(false);
		btn_right.setVisibility(View.INVISIBLE);
		User u= (User) this.getIntent().getSerializableExtra("data");
		item_et_ch.setText(u.getUsername());
		item_et_dh.setText(u.getPhone());
		item_et_sgdz.setText(u.getAddress());
		item_et_sgdw.setText(u.getCompny());
		// This local variable hides the head_url field, so a path passed by the caller is only
		// previewed and is not what the save button uploads.
		String head_url = getIntent().getStringExtra("head_url");
		if(head_url != null){
			iv_user_head.setImageBitmap(BitmapFactory.decodeFile(head_url));
		}else{
			BitmapManager.getinstance().loadBitmap(u.getCphoto(), iv_user_head);
		}
		
		
	}
	
	/**
	 * Expects a GongdiSingeApi in msg.obj. When its singeGongdi is non-null, the four fields are
	 * overwritten and the avatar is reloaded from its photo URL.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			GongdiSingeApi gg=(GongdiSingeApi) msg.obj;
			SingeGongdi singeGongdi=gg.singeGongdi;
			if(singeGongdi!=null){
				item_et_ch.setText(singeGongdi.getCustomername());
				item_et_dh.setText(singeGongdi.getPhone());
				item_et_sgdz.setText(singeGongdi.getAddress());
				item_et_sgdw.setText(singeGongdi.getCompany());
				BitmapManager.getinstance().loadBitmap(singeGongdi.getCphoto(), iv_user_head);
			}
		}
	};

   PopupWindow popupWindow;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			if(head_url_small != null && !"".equals(head_url_small)){
				Intent intent=new Intent();
				intent.putExtra("headurl", head_url_small);
				this.setResult(3, intent);
				this.finish();
			}else{
				this.finish();
			}
			break;
		case R.id.iv_user_head:
			// The popup opens only when the application's uid is non-empty; the same check guards
			// the upload, which sends that uid.
			if(!To8toApplication.getInstance().getUid().equals("")){
				createPopupWindow();
			    popupWindow.showAtLocation(iv_user_head, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.btn_right:
			if(!To8toApplication.getInstance().getUid().equals("")){
				// The request carries the endpoint URL, a "post" marker, the uid and the image
				// under "padds", with the path recomputed from head_url through
				// ToolUtil.getFilePath. Success shows a toast and records that path in
				// head_url_small. Errors and exceptions only dismiss the dialog.
				To8toParameters parameters=new To8toParameters();
				parameters.addParam("url", DefineApi.UP_LOAD_USERHEAD_URL);
				parameters.addParam("post", "post");
				parameters.addParam("uid", To8toApplication.getInstance().getUid());
				String url35_50_path_mall=ToolUtil.getFilePath(head_url,null);
				FileItem fileitem=new FileItem(new File(url35_50_path_mall));
				parameters.addAttachment("padds", fileitem);
				pdlog.show();
				new DoApi().dorequest(parameters, new To8toApiListener() {
					
					@Override
					public void onException(Exception e) {
						pdlog.dismiss();					
					}
					
					@Override
					public void onError(ApiError ee) {
						pdlog.dismiss();
					}
					
					@Override
					public void onComplete(JSONObject json) {
						Toast.makeText(LongUserActivity.this, "上传成功", 1500).show();
						head_url_small=ToolUtil.getFilePath(head_url,null);
						pdlog.dismiss();
						
					}
				}, this);
			}
			
			break;
		}
	}
	//设置是否可修改
	private void setFocusable(Boolean coneter){
		
		// Turns touch-mode focus on or off for all four fields at once.
		item_et_ch.setFocusableInTouchMode(coneter);
		item_et_dh.setFocusableInTouchMode(coneter);
		item_et_sgdz.setFocusableInTouchMode(coneter);
		item_et_sgdw.setFocusableInTouchMode(coneter);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
						
		// On RESULT_OK, the file in ToolUtil.file becomes head_url, its getFilePath result becomes
		// head_url_small, and the full image is previewed. A cancelled capture changes nothing and
		// shows no message.
		case 3023:
			if (resultCode == RESULT_OK) {//RESULT_OK = -1; 照相,成功为-1,失败为0
				if(ToolUtil.file != null && ToolUtil.file.exists()){
					head_url = ToolUtil.file.getPath();
					head_url_small=ToolUtil.getFilePath( ToolUtil.file.getPath(), null);
					iv_user_head.setImageBitmap(BitmapFactory.decodeFile(head_url));
					btn_right.setVisibility(View.VISIBLE);
					ToolUtil.file.deleteOnExit();
				}else{
					Toast.makeText(this, "拍照失败，请在试一次", Toast.LENGTH_LONG)
					.show();
				}
			}
			break;
			case 3024:
				// A null result is reported as a missing SD card; nothing else changes.
				if(data==null){
					new MyToast(this, "请插入sd卡");
				}else{
					Uri uri=data.getData();  
					Cursor cursor=this.getContentResolver().query(uri, null, null, null, null);
					cursor.moveToFirst();
					// The row's data column is read as the image path. The preview decodes
					// the path that getFilePath returns.
					head_url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					cursor.close();
					head_url_small = ToolUtil.getFilePath(head_url, null);
					iv_user_head.setImageBitmap(BitmapFactory.decodeFile(head_url_small));
					// The save button is shown so the pick can be uploaded, but head_url_small is
					// already set, so back returns it even without an upload.
					btn_right.setVisibility(View.VISIBLE);
				}
				break;
		}
	}
	
	/**
	 * Prepares the capture target: it makes sure the configured cache directory exists, deletes
	 * and recreates ToolUtil.file, and then starts the system camera writing to that file with
	 * request code 3023. If external storage is not mounted, it shows a toast and finishes the
	 * screen.
	 */
	private void paiZhao() {
		if (Environment.getExternalStorageState().equals(
                     Environment.MEDIA_MOUNTED)) {
			
			//第1步： 确保保存目录存在
			String saveDir = Confing.to8to_cach;
			File dir = new File(saveDir);
			if (!dir.exists()) { //判断文件夹是否存在，如果不存在则新建文件夹
				dir.mkdir(); 
			}
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			simpledateformat.format(new Date());
			
			ToolUtil.file.delete();
			//第1.4步： 文件不存在时新建
			if (!ToolUtil.file.exists()) {
				 try {
					ToolUtil.file.createNewFile();//在指定的文件夹中创建文件
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			//第2步： 拍照并保存图片到指定的文件夹中
			 //创建一个Intent,进行调用系统照相功能
			 Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			 //设置拍照后图片保存的位置
			 intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ToolUtil.file));
			 //启动系统照相功能
			 startActivityForResult(intent, 3023);


    
		}else{
			new MyToast(this, "请检查你的内存卡是否插入");
			this.finish();
		}
	}
	/**
	 * Builds a fresh popup each time and replaces popupWindow, which the listener below dismisses;
	 * no animation style is set here.
	 */
	private void createPopupWindow() {
		// 得到布局
		View view = getLayoutInflater().inflate(R.layout.popupwindow_item, null);
		Button btn_qx=(Button) view.findViewById(R.id.btn_qx);
		Button btn_pz=(Button) view.findViewById(R.id.btn_pz);
		Button btn_xz=(Button) view.findViewById(R.id.btn_xz);      
		
		btn_qx.setOnClickListener(new IOnClickListener());
		btn_pz.setOnClickListener(new IOnClickListener());
		btn_xz.setOnClickListener(new IOnClickListener());
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点  
        popupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸  
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	//点击事件
	public class IOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.btn_pz:
				select(1);
				popupWindow.dismiss();
				break;
			case R.id.btn_xz:
				select(2);
				popupWindow.dismiss();
				
				break;
			case R.id.btn_qx:
				popupWindow.dismiss();
				break;	
			}
			
		}
		
	}
	/**
	 * 1 opens the camera and 2 the gallery through ToolUtil; onActivityResult handles 3023 for the
	 * camera and 3024 for the gallery.
	 */
	private void select(int type){
		switch (type) {
		case 1:
			ToolUtil.paiZhao(this);
			break;
		case 2:
			ToolUtil.xiangce(this);
			break;
		default:
			break;
		}
	}

}
