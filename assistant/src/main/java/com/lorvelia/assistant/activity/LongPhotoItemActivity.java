/*
 * Collects a batch of site photos for one Gongdi record and hands them back to the caller.
 * onCreate reads a picker type, the gongdi id and a serialized Gongdi from the intent, fills the
 * header and avatar, and opens the camera or gallery at once through select. Camera and gallery
 * results add GongdiDayPic entries to pics, and the handler's non-100 branch redraws the grid by
 * building a new adapter from their file names. Publishing starts UPLOADThread on pics and returns
 * the same list with result code 2. A new avatar path edited in LongUserActivity comes back to
 * this screen with result code 3.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.adapter.LongPicItemAdapter;
import com.lorvelia.app.BitmapManager1;
import com.lorvelia.bean.Gongdi;
import com.lorvelia.bean.GongdiDayPic;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.util.UPLOADThread;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LongPhotoItemActivity extends Activity implements View.OnClickListener {
	private TextView title_tv;
	private ImageView btn_left;
	private TextView btn_right;
	
	private PopupWindow popupWindow;
	private LongPicItemAdapter longPicItemAdapter;
	private String gongdiid;
	/**
	 * Set only when LongUserActivity returns a new avatar path; while non-null, the back button
	 * passes it on to this screen's caller.
	 */
	private String headicon=null;
	private TextView tv_name;
	private  TextView gongdinumber;
	private TextView gongdiaddress;
	private ImageView iv_head;
	private GridView gridview;
	/**
	 * Pictures picked in this session. The delete dialog uses the tapped grid position directly as
	 * an index into this list, so grid order must match list order.
	 */
	private List<GongdiDayPic> pics;
	private EditText description;
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	/**
	 * Picker mode from the intent's "key" extra, given to select in init: 1 opens the camera, 2
	 * the gallery, and any other value opens nothing.
	 */
	private  int  request;
	String icon;
	/**
	 * Runs on the main thread. A what of 100 carries a Bitmap for the avatar, drawn with rounded
	 * corners (radius 90). Any other what, such as the 0 sent from onActivityResult, rebuilds the
	 * grid with a fresh adapter over the file names in pics.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==100){
				Bitmap bmp=(Bitmap) msg.obj;
				if(bmp!=null){
					iv_head.setImageBitmap(ToolUtil.toRoundCorner(bmp,90));
				}
				
			}else{
				List<String> pathList=new ArrayList<String>();
				for (GongdiDayPic p: pics) {
					pathList.add(p.getFilename());
				}
				longPicItemAdapter=new LongPicItemAdapter(LongPhotoItemActivity.this, (ArrayList<String>) pathList);
				gridview.setAdapter(longPicItemAdapter);
			}
		}
	};
	Gongdi gd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.longphotoitemactivity);
		// getExtras() must be non-null, so callers always have to supply extras; "data" is read
		// from the same bundle later in init.
		request=getIntent().getExtras().getInt("key");
		gongdiid=getIntent().getStringExtra("gondiid");
		init();
	}
	private void init(){
		
		
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setClickable(true);
		tv_name.setOnClickListener(this);
		gongdinumber=(TextView) this.findViewById(R.id.mgongdinumber);
		gongdiaddress=(TextView) this.findViewById(R.id.maddress);
		pics=new ArrayList<GongdiDayPic>();
		description = (EditText) this.findViewById(R.id.picdescription);
		title_tv=(TextView) this.findViewById(R.id.title_tv);
		btn_left=(ImageView) this.findViewById(R.id.btn_left);
		btn_right=(TextView) this.findViewById(R.id.btn_right);
		
		
		title_tv.setText("我的工地");
		btn_right.setText("发布");
		btn_right.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		
		iv_head=(ImageView) findViewById(R.id.iv_head);
		
		
		iv_head.setImageBitmap(ToolUtil.toRoundCorner(BitmapFactory.decodeResource(getResources(),
		R.drawable.autouserbg), 90));
		iv_head.setClickable(true);
		iv_head.setOnClickListener(this);
		gridview = (GridView) findViewById(R.id.longphoto_gv);

		gridview.setOnItemClickListener(new IOnItemClickListener());
		// The picker is launched before gd is read, so the camera or gallery opens as soon as the
		// screen is created, and its result arrives later in onActivityResult.
		select(request);
		gd=(Gongdi) getIntent().getExtras().getSerializable("data");
		gongdinumber.setText("工地号:"+gd.getUser().getGid());
		gongdiaddress.setText("小区名称:"+gd.getUser().getAddress());
		tv_name.setText(gd.getUser().getUsername());
		
		icon=gd.getUser().getCphoto();
		
		// A local avatar path passed by the caller is decoded directly. Otherwise the user's icon
		// URL and the handler are given to ToolUtil.getbitmap on a background thread, and the
		// handler's what 100 branch draws any Bitmap it receives.
		if(getIntent().getStringExtra("head_url")!=null){
			iv_head.setImageBitmap(ToolUtil.toRoundCorner(BitmapFactory.decodeFile(getIntent().getStringExtra("head_url")), 90));
		}else{
		new Thread(new Runnable() {
			
			@Override
			public void run() {
		ToolUtil.getbitmap(icon, handler);
			}
		}).start();
		 
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The name and the avatar both open LongUserActivity with the Gongdi's User under "data".
		// That screen reports a new avatar with result code 3, which onActivityResult checks
		// before the request code.
		case R.id.tv_name:
			Bundle xzBundle = new Bundle();
			xzBundle.putSerializable("data", gd.getUser());
			ScreenSwitch.switchActivity(this,LongUserActivity.class,xzBundle,3);
			break;
		case R.id.iv_head:
			Bundle mxzBundle = new Bundle();
			mxzBundle.putSerializable("data", gd.getUser());
			ScreenSwitch.switchActivity(this,LongUserActivity.class,mxzBundle,3);
			break;
		case R.id.btn_left:
			// Bitmaps held by BitmapManager1 are released before leaving. A result (code 3 with
			// "headurl") is set only if the avatar was changed; otherwise the screen finishes with
			// no result.
			BitmapManager1.recycle();
			if(headicon!=null){
				Intent intent=new Intent();
				intent.putExtra("headurl", headicon);
				setResult(3,intent);
				finish();
			}else{
				finish();
			}
			break;
		case R.id.btn_right:
			// The text in the description box is stored only on the most recent picture. For
			// example, with pics [A, B] and text "x", B gets demo "x" and A keeps its earlier
			// value.
			if(pics.size()>0){
				GongdiDayPic current = pics.get(pics.size()-1);
				String desStr = "";
				if (description.getText()!=null) desStr = description.getText().toString();
				current.setDemo(desStr);
			}
			// The upload runs on its own thread while the same list is also put into the result
			// with code 2 and the screen finishes. An empty list still goes to both.
			new UPLOADThread(pics,this,gongdiid).start();
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putSerializable("data", (Serializable) pics);
			intent.putExtras(b);
			setResult(2, intent);
			finish();
			break;	
		}
	}
	//使用一个点击事件监听器
			public class IOnItemClickListener implements AdapterView.OnItemClickListener {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Only the last cell opens the picker, and when the adapter reports 10 cells a
					// toast is shown instead. Any other cell asks for confirmation, then removes
					// that entry from pics and rebuilds the adapter directly, without the handler.
					if(longPicItemAdapter.getCount()-1==position){
					    if(longPicItemAdapter.getCount()==10){
					    	Toast.makeText(LongPhotoItemActivity.this, "每次最多上传9张图片", 
					    			1500).show();
					    }else{
						    createPopupWindow();
						    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
					    }
					}else{
						new AlertDialog.Builder(LongPhotoItemActivity.this)
						.setMessage("确定要删除吗？")
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {//添加取消
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setPositiveButton("确定",new DialogInterface.OnClickListener() {//添加确定
							@Override
							public void onClick(DialogInterface dialog, int which) {
								pics.remove(position);
								List<String> pathList=new ArrayList<String>();
								for (GongdiDayPic p: pics) {
									pathList.add(p.getFilename());
								}
								longPicItemAdapter=new LongPicItemAdapter(LongPhotoItemActivity.this, (ArrayList<String>) pathList);
								gridview.setAdapter(longPicItemAdapter);
							}
						}).create().show();
					}
				}
			}
			//点击事件
			public class IOnClickListener implements View.OnClickListener {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					
					// The camera is refused once pics holds 9 entries. The gallery button goes
					// straight to select(2) with no count check here.
					case R.id.btn_pz:
						if(pics.size()==9){
							Toast t =  Toast.makeText(LongPhotoItemActivity.this, "每次最多上传9张", 
								1500);
							t.setGravity(Gravity.CENTER, 0, 0);
							t.show();
						}else{
							select(1);
							popupWindow.dismiss();
						}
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
			//创建选择框
			private void createPopupWindow() {
				// 得到布局
				View view = getLayoutInflater().inflate(R.layout.popupwindow_item, null);
				// A new popup with new listeners is built on each call and replaces the
				// popupWindow field, so the listeners always dismiss the popup that is current.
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
	            popupWindow.setAnimationStyle(R.style.PopupLongAnimation);
			}
			/**
			 * Type 1 first saves the description onto the latest picture, so its text is kept
			 * before the next capture, and then opens the camera unless 9 pictures are held. Type
			 * 2 opens the gallery. Other values do nothing.
			 */
			private void select(int type){
				switch (type) {
				case 1:
					if(pics.size()>0){
						GongdiDayPic current = pics.get(pics.size()-1);
						String desStr = "";
						if (description.getText()!=null) desStr = description.getText().toString();
						current.setDemo(desStr);
					}
					if(pics.size()==9){
						Toast t = Toast.makeText(this, "每次最多上传9张", 1500);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					}else{
						ToolUtil.paiZhao(this);}
					break;
				case 2:
					ToolUtil.xiangce(this);
					break;
				default:
					break;
				}
			}
	/**
	 * 处理头像修改、拍照及相册选图的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 3 with data is the avatar path from LongUserActivity. Because it is tested
		// first, this branch wins whatever the request code is.
		if(resultCode==3&&data!=null){
			headicon=data.getStringExtra("headurl");
			iv_head.setImageBitmap(ToolUtil.toRoundCorner(BitmapFactory.decodeFile(headicon), 90));
		}else{
		switch (requestCode) {
		case 0:
			
			if(resultCode==1){
				handler.sendEmptyMessage(0);
			}								
			break;
		// The camera branch reads the captured image from ToolUtil.file, and
		// ToolUtil.getFilePath's result becomes the stored filename; a null or empty result adds
		// nothing. If nothing was added and pics is still empty, the screen finishes, so
		// cancelling the first capture started from onCreate closes it.
		case 3023:
			if (resultCode != RESULT_OK) {//RESULT_OK = -1; 照相,成功为-1,失败为0
				handler.sendEmptyMessage(0);
				if(pics.size() == 0){
					finish();
				}
			} else if (ToolUtil.file.exists()) {
				String s = ToolUtil.getFilePath(ToolUtil.file.getPath(), null);
				
				if(s==null||"".equals(s)){
					if(pics.size() == 0){
						finish();
					}
				}else{
				GongdiDayPic pic = new GongdiDayPic();
				pic.setFilename(s);
				pics.add(pic);
				}
				// deleteOnExit only schedules removal for when the VM exits; the file is not
				// deleted here.
				ToolUtil.file.deleteOnExit();
			} else {
				
				if( pics.size() == 0){
					finish();
				}
				Toast.makeText(this, "拍照失败，请在试一次", Toast.LENGTH_LONG)
						.show();
			}
			// Runs for every camera outcome, so a cancelled capture rebuilds the grid twice.
			handler.sendEmptyMessage(0);
			
			break;
		case 3024:
			
			// A null result from the gallery finishes the screen if no pictures are held, and
			// returns without redrawing the grid.
			if(data==null){
				if( pics.size() == 0){
					finish();
				}
				return;
			}
			else{
			Uri uri=data.getData();  
			// The returned content URI is queried and only its first row is read.
			Cursor cursor=this.getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			
			GongdiDayPic pic = new GongdiDayPic();
			// The row's data column is read as a file path. A picture is added only if that file
			// exists.
			File file = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
			cursor.close();
			// For example, a path whose file no longer exists gives s = null, so pics is unchanged
			// but the grid is still rebuilt.
			String s = file.exists() ? ToolUtil.getFilePath(file.getPath(), null) : null;
			if(s != null && !"".equals(s)){
				pic.setFilename(s);
				pics.add(pic);
			}
			handler.sendEmptyMessage(0);
			}
			break;
		}
		}
	}
	@Override
	protected void onStop() {
		// Bitmaps in BitmapManager1 are recycled each time the screen stops. onResume then
		// notifies the current adapter, if one exists, so the grid is drawn again.
		BitmapManager1.recycle();
		super.onStop();
	}
	@Override
	protected void onResume() {
		if(longPicItemAdapter!=null){
			longPicItemAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}
}
