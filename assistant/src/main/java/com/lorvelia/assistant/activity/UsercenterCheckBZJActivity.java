/*
 * Collects a payment-check request: the user picks a payment channel, a remittance date, an amount
 * and a name, can attach a receipt photo from the camera or gallery, and then submits everything
 * as a POST together with the project's yid. Choosing a channel stores its 1-based index in yhid,
 * and choosing a date stores epoch seconds in time. The photo flow runs through onActivityResult,
 * which scales the image, saves it to the disk cache and keeps the result in file. submitcompany
 * reads all these fields once check passes, and finish clears context so that late callbacks skip
 * their toasts.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.Utils;
import com.lorvelia.assistant.activity.api.FileItem;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.MProject;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查账
 */
public class UsercenterCheckBZJActivity  extends FragmentActivity{
	private Dialog pdlog;
	private TextView sendyhTv,timeTv;
	/**
	 * 1-based index of the item chosen in selectType, sent as bank; null until a choice is made.
	 */
	private String yhid;
	/**
	 * Seconds since the epoch for the picked date, sent as hk_time; stays 0 if no date is picked.
	 */
	private long time;
	private EditText nameTv,jineTv;
	/**
	 * Set in onCreate and cleared in finish; the request callbacks test it before showing any
	 * toast.
	 */
	private Context context;
	private  MProject project;
    /**
     * Scaled JPEG written by saveTompdir; while null, submitcompany sends no attachment.
     */
    private File file;
	private ImageView  hzdImageView; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.usercentercheckbzj);
		initviews();
		
	}
	
	public void initviews(){
		pdlog = new ToolUtil().createDialog(this, null);
		 findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 // submitcompany calls getYid on this, so the caller must supply the "prj" extra.
		 project= (MProject)getIntent().getSerializableExtra("prj");
		 TextView submit = (TextView)findViewById(R.id.btn_right);
		 submit.setGravity(Gravity.CENTER);
		 submit.setText("提交");
		 submit.setVisibility(View.VISIBLE);
		 submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// check toasts the first empty field and returns false, so nothing is sent until
				// every field is filled.
				if(check()){
					    submitcompany();
				}
			}
		});
		nameTv = (EditText)findViewById(R.id.name);
		 jineTv = (EditText)findViewById(R.id.jine);
		 sendyhTv = (TextView)findViewById(R.id.sendtype);
		 ((TextView) findViewById(R.id.title_tv)).setText("提交查账申请");
		 timeTv = (TextView)findViewById(R.id.sendtime);
		 findViewById(R.id.sendtimelayout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showselectime(timeTv);
			}
		});
		   findViewById(R.id.xzyh).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.i("osme","ddd");
						selectType(sendyhTv);
					}
		  });
		   hzdImageView = (ImageView)findViewById(R.id.hzd);
		 findViewById(R.id.addhzd).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showaddpic();
				
			}
		});
		
	}
	
	
	public void selectType(final TextView textView) {
		final String[] strs = new String[]{"工商银行","建设银行","中国银行","招商银行"
				,"农业银行","支付宝","现金","对公账户","pos机"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(strs, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which){
						textView.setText(strs[which]);
						// Stored as text one above the list position, e.g. tapping 支付宝 at position
						// 5 stores "6".
						yhid=""+(which+1);
						Log.i("osme","yhid:"+yhid);
						dialog.dismiss();
					}
				}).setTitle("选择银行").create().show();
	}
	
	public void showselectime(final TextView targetview){
		Calendar c = Calendar.getInstance();// 获取当前年月日
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int myear,int monthOfYear, int dayOfMonth) {
				Calendar startc = Calendar.getInstance();
				// set changes only the date, so the current hour, minute and second remain in the
				// timestamp; monthOfYear is 0-based here.
				startc.set(myear, monthOfYear ,dayOfMonth);
				// Milliseconds are divided by 1000 because the server field takes seconds.
				time = startc.getTimeInMillis()/1000;
				// One is added for display because Calendar months start at 0, so month index 0
				// shows as 1.
				String sime = (myear + "-" + (monthOfYear+1) + "-" + dayOfMonth);
				targetview.setText(sime);
			}
		}, mYear, mMonth,mDay);
	  dialog.show();
	}
	
	
   public boolean  check(){
	   // Tests run in a fixed order, so only the first missing field's message appears.
	   boolean chk = false;
	   if(TextUtils.isEmpty(sendyhTv.getText().toString().trim())){
		   new MyToast(this,"请选择汇款方式");
	   }else if(TextUtils.isEmpty(jineTv.getText().toString().trim())){
		   new MyToast(this,"请填写总金额");
	   }else if(TextUtils.isEmpty(sendyhTv.getText().toString().trim())){
		   new MyToast(this,"请输入汇款银行");
	   }else if(TextUtils.isEmpty(timeTv.getText().toString().trim())){
		   new MyToast(this,"请选择汇款时间");
	   }else if(TextUtils.isEmpty(nameTv.getText().toString().trim())){
		   new MyToast(this,"请输入用户名");
	   }else{
		   chk = true;
	   }
	   return chk;
   }
   
   public void submitcompany(){
		To8toParameters  toParameters = new To8toParameters();
		toParameters.addParam("url", "http://api.example/mobileapp/xnjz/index.php?controller=zxgj&action=moneyensure");
		toParameters.addParam("cost",jineTv.getText().toString());
		toParameters.addParam("chenghu",nameTv.getText().toString() );
		toParameters.addParam("hk_time", "" + time);
		toParameters.addParam("uid",To8toApplication.uid);
		toParameters.addParam("bank",yhid);
		Log.i("osme","yhid:"+yhid);
		Log.i("osme","time:"+time);
		if (file != null) {
			toParameters.addAttachment("filename", new FileItem(file));
		}
		toParameters.addParam("yid",project.getYid());
		// Shown before the request starts; onException dismisses it, while onComplete leaves the
		// screen.
		pdlog.show();
		String type = ("post");
		toParameters.addParam("requestype", type);
		To8toRequestInterfaceImp imp = new To8toRequestInterfaceImp();
		imp.dorequest(toParameters,new To8toResponseListener() {
					@Override
					public void onComplete(JSONObject json, String tag) {
						Log.i("osme",json.toString());
						try {
							// Status 1 means success: the caller gets result code 2 with the yid
							// so it can identify the project.
							if (json.getInt("status") == 1) {
								project.getTitle();
								Intent intent = new Intent();
								intent.putExtra("yid",project.getYid());
								setResult(2, intent);
								if(context!=null){
									String t = json.getString("content");
									// Server text in content is preferred, and the default message
									// is used when it is blank.
									if(t!=null&&t.trim().toString().length()>0){
										new MyToast(context, t+"");
									}else{
										new MyToast(context, "提交成功!");
									}
									
								}
							} else {
								if (context != null) {
									// On failure, the content text is shown when present;
									// otherwise a generic failure message appears.
									if (!json.isNull("content")) {
										new MyToast(context, json.getString("content"));
									} else {
										new MyToast(context, "提交失败！");
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after success, failure and a JSON parse error alike; only
						// onException keeps the form open for another try.
						UsercenterCheckBZJActivity.this.finish();
					}
					@Override
					public void onException(Exception e, String tag) {
						Log.i("osme",e.getMessage()+"   ---"+e);
						pdlog.dismiss();
						if (context != null) {
							new MyToast(context, "提交失败!");
						}
					}
				}, this,"");
		
	}
	
   //添加图片
   public void showaddpic(){
		new AlertDialog.Builder(this).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setItems(new String[]{"拍照","从相册选取"}, new DialogInterface.OnClickListener() {
			
	    	@Override
			public void onClick(DialogInterface dialog, int which) {
	    		// Position 0 opens the camera and any other choice opens the gallery; the picked
	    		// image comes back through onActivityResult.
	    		if(which==0){
		    		ToolUtil.paiZhao(UsercenterCheckBZJActivity.this);
	    		}else{
	    			ToolUtil.xiangce(UsercenterCheckBZJActivity.this);
	    		}
				dialog.dismiss();
			}
		}).show();
	   
   }
   

   //缩放图片至指定大小

	public Bitmap scaleCard( String imgpath) {  
		BitmapFactory.Options options =  new BitmapFactory.Options();    
		options.inJustDecodeBounds =  true;    //只解码出outWidth, outHeight并不解码出... pixels.
		// First pass fills only outWidth and outHeight, so the scale can be worked out without
		// loading pixels.
		BitmapFactory.decodeFile(imgpath, options); //根据公式计算出需要压缩的比率 
		float mw = 600; 
		float mh= 600; 
		int w = options.outWidth;    
		int h = options.outHeight;    
		float scale =  1 ; 
		// The longer side is capped at 600, e.g. 1200x800 gives scale 0.5 and a 600x400 result,
		// while 400x300 keeps scale 1; a square image takes the else branch.
		if(w>h){    
			if(w>mw){    
				scale = mw/w;    
			}       
		} else  { 
			if(h>mh){  
				scale = mh/h;    
			}  
		}    
		Matrix  matrix = new  Matrix();    
		matrix.postScale(scale, scale);    
		Bitmap bitmap = BitmapFactory.decodeFile(imgpath);    
		// The matrix is applied across the full w by h area, so the returned bitmap is the scaled
		// copy of the whole image.
		return 	Bitmap.createBitmap(bitmap, 0, 0, w,h,matrix,true);    
	}	
   
   
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   	super.onActivityResult(requestCode, resultCode, data);
   	switch (requestCode) {
   		case 3023:
   			
   				if (resultCode == RESULT_OK) {
   					// The camera photo's path is read from the static ToolUtil.file rather than
   					// from the returned intent.
   					String path_pz = ToolUtil.file.getPath();
   					Bitmap bm = scaleCard(path_pz);
   					//图片的上传
   					 file = new File(saveTompdir(bm,"ht"+System.currentTimeMillis()+".jpg"));
   					hzdImageView.setImageBitmap(bm);
   				}
   			break;
   		case 3024:
   			Uri uri2;
   			// A null intent means nothing was picked, so the previous photo is kept.
   			if (data != null) {
   				uri2 = data.getData();
   				// The content URI is resolved to a file path through the DATA column of the first
   				// result row.
   				Cursor c = getContentResolver().query(uri2, null, null, null, null);
   				c.moveToFirst();
   				// Takes the path from the data column of the first row of the query result.
   				String imgPath = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
   				c.close();
   				Bitmap bm2 = scaleCard(imgPath);
   				//图片上传
   				 file = new File(saveTompdir(bm2,"ht"+System.currentTimeMillis()+".jpg"));
   				hzdImageView.setImageBitmap(bm2);
   			}
   			break;
   	}
   }	 
   
   
   
   /**
    * Writes the bitmap as JPEG at quality 80 into the disk cache directory, named by hashing the
    * given name, and returns that path even if the write failed.
    */
   public String saveTompdir(Bitmap bitmap,String url){
		File pfle = Utils.getDiskCacheDir(this);
		File mpfle = new File(pfle,ImageCache.hashKeyForDisk(url)+".jpg");
		try {
			FileOutputStream fs = new FileOutputStream(mpfle); 
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fs);
			fs.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String path=""+mpfle.getPath();
		return path;
   }
   
   
   @Override
   public void finish() {
   	super.finish();
   	// Cleared after super.finish so that a request finishing later skips its toast.
   	context = null;
   }
   
   
   }
