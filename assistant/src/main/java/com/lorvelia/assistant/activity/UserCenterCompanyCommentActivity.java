/*
 * Lets the user rate and comment on a project's design, its construction quality or another
 * progress stage, optionally with one photo, and posts the result to the server. Two rating bars
 * store whole-star values in ratingstars and commentstarts, and the text box holds the comment.
 * The camera image view opens a picker once a rating and some text exist. onActivityResult scales
 * the chosen image with scaleCard, saves it with saveTompdir and keeps it in file, which comment()
 * attaches to the upload. On success the matching project in the cached user info is flagged as
 * commented, result code 2 is set and the screen closes; finish() clears context so late callbacks
 * skip UI work.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.Utils;
import com.lorvelia.assistant.activity.api.FileItem;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.MProject;
import com.lorvelia.bean.ProjectProgress;
import com.lorvelia.bean.UserInfo;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterCompanyCommentActivity extends FragmentActivity {

	private ListView listview;
	
	private List<MProject> projectList;
	private EditText content;
	private ImageView hzdImageView;
	/**
	 * Whole-star value from the first rating bar, whose label goes to servicemsg; 0 until the user
	 * rates, and sent as fwtd.
	 */
	private int ratingstars;
	/**
	 * Whole-star value from the second rating bar, sent as sjsp; nothing checks it before upload,
	 * so it can go out as 0.
	 */
	private int commentstarts;
	/**
	 * Scaled copy of the chosen photo in the disk cache; while it is null, no attachment is added
	 * to the upload.
	 */
	private File file;
	private TextView servicemsg,commentmsg;
	private String yid;
	// 115 = design rating, 114 = construction quality rating
	private TextView commentitle;
	/**
	 * Read from the "commentype" extra and left at 0 when the extra is absent, which keeps the
	 * default heading and makes comment() use the progress id of the "prj" project.
	 */
	private int commentype;
	private ProjectProgress project;
	/**
	 * Progress dialog shown for the whole upload and dismissed in both request callbacks.
	 */
	private Dialog pdlog;
	/**
	 * Set to this here and cleared in finish(); the request callbacks test it so they skip dialog
	 * and toast work once the screen has closed.
	 */
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercentercompanycomment);
		yid = getIntent().getStringExtra("yid");
		context=this;
		pdlog=new ToolUtil().createDialog(this,null);
		if (getIntent().hasExtra("commentype"))
			commentype = getIntent().getIntExtra("commentype", -1);
		
		
		TextView title=(TextView)findViewById(R.id.title_tv);
		
		servicemsg=(TextView)findViewById(R.id.servicmsg);
		commentmsg=(TextView)findViewById(R.id.commentmsg);
		
		commentitle=(TextView)findViewById(R.id.commentitle);
		// Default heading, replaced below for types 115 and 114.
		commentitle.setText("施工评价");
		if(commentype==115)
		{
			commentitle.setText("设计评分");
			title.setText("设计方案");
		}
		else if(commentype==114)
		{
			commentitle.setText("施工质量评分");
			title.setText("施工质量");
		}
		content=(EditText)findViewById(R.id.content);
		hzdImageView=(ImageView)findViewById(R.id.camere);
		
		// The project is read only when commentype is neither 115 nor 114, because only then does
		// comment() use its progress id.
		if (getIntent().hasExtra("prj"))
			project = (ProjectProgress) getIntent().getSerializableExtra("prj");
		
		
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			     finish();
			}
		  });
		
		TextView button=(TextView)findViewById(R.id.btn_right);
		button.setText("提交");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				comment(yid);
			}
		});
		
		hzdImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The photo picker opens only after the first bar has a rating and the text box is
				// not empty; otherwise a toast asks for the missing part.
				if(ratingstars==0)
				{
					  new MyToast(UserCenterCompanyCommentActivity.this, "请选择评分");
				}
				else
				{
					if(TextUtils.isEmpty(content.getText().toString()))
					{
						 new MyToast(UserCenterCompanyCommentActivity.this, "请填写评论内容");
					}
					else
					{
						showaddpic();
					}
				}
			}
		});
		final RatingBar mratingBar=(RatingBar)findViewById(R.id.pinglun);
		mratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				Log.i("osme", ratingBar.getNumStars()+"  "+rating+"  "+fromUser);
				
				// BigDecimal with HALF_UP at scale 0 rounds to whole stars, e.g. 3.5 becomes 4 and
				// 2.4 becomes 2; the bar is then set to that value so it shows exactly what will
				// be sent.
				ratingstars=new BigDecimal(rating).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				mratingBar.setRating(ratingstars);
				setCommentlevemsg(servicemsg,ratingstars);
			}
		});
		
		final RatingBar commentbar=(RatingBar)findViewById(R.id.comment);
		commentbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float r,
					boolean fromUser) {
				// Same rounding as the first bar, stored in commentstarts with its label shown in
				// commentmsg.
				commentstarts=new BigDecimal(r).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				commentbar.setRating(commentstarts);
				setCommentlevemsg(commentmsg, commentstarts);
				Log.i("osme", ratingBar.getNumStars()+"  "+r+"  "+fromUser);
			}
		});
		
		
		// Replaces the heading chosen above with the caller's "title" extra.
		TextView textView=(TextView)findViewById(R.id.title_tv);
		textView.setText(getIntent().getStringExtra("title"));
	}
	
	/**
	 * Index 0 calls ToolUtil.paiZhao and index 1 calls ToolUtil.xiangce; their results come back
	 * through onActivityResult.
	 */
	public void showaddpic() {

		new AlertDialog.Builder(UserCenterCompanyCommentActivity.this).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setItems(new String[] {"拍照","从相册选取"}, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				 if(which==0)
				 {
					 ToolUtil.paiZhao(UserCenterCompanyCommentActivity.this);
				 }
				 else
				 {
					 ToolUtil.xiangce(UserCenterCompanyCommentActivity.this);
				 }
			 
				 dialog.dismiss();
			}
		}).show();
	}
	
	/**
	 * Sends the comment text, both star values, the user id and an optional photo, then reports
	 * the outcome by toast. yid identifies the project both in the request and in the cached
	 * project list.
	 */
	public void comment(String yid)
	{
		pdlog.show();
		To8toParameters parameters=new To8toParameters();
		parameters.addParam("requestype", "post");
		parameters.addParam("url", "http://www.example/mobileapp/xnjz/index.php?controller=zxgj&action=addcomment");
		parameters.addParam("yid",yid);
		
		// Types 115 and 114 send the fixed progress values 10 and 5; any other type sends the
		// progress id of the project passed in "prj".
		if(commentype ==115)
		parameters.addParam("progress", "10");
		else if(commentype ==114)
		parameters.addParam("progress", "5");
		else
		parameters.addParam("progress", project.getProgressid()+"");
	      
		parameters.addParam("comment", content.getText().toString());	
		parameters.addParam("sjsp", String.valueOf(commentstarts));	
		parameters.addParam("fwtd", String.valueOf(ratingstars));	
		
		if (file != null) {
			parameters.addAttachment("comment_img1", new FileItem(file));
		}
			parameters.addParam("uid", To8toApplication.uid);
		
		
		To8toRequestInterfaceImp iInterfaceImp = new To8toRequestInterfaceImp();
		iInterfaceImp.dorequest(parameters,new To8toResponseListener() {

			@Override
			public void onException(Exception e,String tag) {
				// On failure only the dialog is dismissed, with no message, so the user can tap
				// submit again.
				if(context!=null)
				pdlog.dismiss();
			}

			@Override
			public void onComplete(JSONObject json,String tag) {
				if(context!=null)
				    pdlog.dismiss();
				Log.i("osme", json.toString());
				
				try {
					int status=json.getInt("status");
					// A status of 1 means the server accepted the comment. Any other status shows
					// the server's content string if present, or else a generic failure toast.
					if(status==1)
					{
						
				 UserInfo userInfo=To8toApplication.getInstance().userInfo;
				 if(userInfo!=null)
				{
				 List<MProject> projects=userInfo.getProjects();
				 for(MProject project:projects)
				{
					Log.i("osme", "设置"+project.getYid()+"---"+yid);
				 // Marks the cached project with the same yid as commented, with sjcomment for
				 // type 115 and sgcomment for type 114, so the flag holds without reloading user
				 // info; other types change nothing. The loop variable hides the project field.
				 if(project.getYid().equals(yid))
				{
					if(commentype==115)
					{
					project.setSjcomment(1);
					Log.i("osme", "设置");
					}
					if(commentype==114){
					project.setSgcomment(1);
					Log.i("osme", "设置");
					}
				}
			  }
			
				 }
			
				 
				 if(context!=null)
				{
					 new MyToast(UserCenterCompanyCommentActivity.this.context, "评价成功！");
					 // Result code 2 tells the calling screen that the comment was saved.
					 setResult(2,new Intent());
					 UserCenterCompanyCommentActivity.this.finish();
				}
					
					}
					else
					{
						
						if(context!=null)
						{
						if(!json.isNull("content"))
						{
						  new MyToast(UserCenterCompanyCommentActivity.this.context, json.getString("content"));
						}
						else
						{
							 new MyToast(UserCenterCompanyCommentActivity.this.context, "评价失败！");
						}
						}
					}
				} catch (JSONException e) {
					
					// A missing or non-integer status lands here and is reported as a failure.
					if(context!=null)
				    new MyToast(UserCenterCompanyCommentActivity.this.context, "评价失败！");
					e.printStackTrace();
				}
				
			}
		},UserCenterCompanyCommentActivity.this,yid);
	}
/**
 * Decodes only the bounds first, to pick a scale that brings the longer side to at most 600px,
 * then decodes the full image and scales it with a Matrix. E.g. 1200x800 gives scale 0.5 and a
 * 600x400 result, while 500x300 keeps scale 1. A square image goes through the height branch.
 */
public Bitmap scaleCard(String imgpath) 
	{
		float scale=1;
		// scale the image so its longer side is at most 600px
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; 
		BitmapFactory.decodeFile(imgpath,options);
		int with=options.outWidth;
		int height=options.outHeight;
		
		if(with>height)
		{
			if(with>600)
				scale=(float)600/(float)with;
		}
		else
		{
			if(height>600)
			scale=(float)600/(float)height;
		}
	
		Matrix matrix=new Matrix();
		matrix.postScale(scale,scale);
		Bitmap resizeBmp=Bitmap.createBitmap(BitmapFactory.decodeFile(imgpath), 0, 0,with,height, matrix,true);
	
	
		return resizeBmp;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3023:
			if (resultCode == RESULT_OK) {
				// The image path is read from the static ToolUtil.file rather than from data.
				String path_pz=ToolUtil.file.getPath();
				 Bitmap bitmap = scaleCard(path_pz);
	             // The scaled bitmap is saved under a timestamped name, so each pick gets its own
	             // cache file, and that file replaces any earlier one as the attachment.
	             file =new File(saveTompdir(bitmap,"ht"+System.currentTimeMillis()+".jpg"));
			     hzdImageView.setImageBitmap(bitmap);
				}
			break;
		case 3024:
			if (data != null) {
				// The returned Uri is resolved to a file path through the MediaStore DATA column,
				// so scaleCard can decode the image from disk.
				Uri uri = data.getData();
				Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				cursor.moveToFirst(); // 必须调用此句翻动游标指向数据库第一条数据！
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				cursor.close();
				Bitmap sbitmap = scaleCard(path);
				 file =new File(saveTompdir(sbitmap,"ht"+System.currentTimeMillis()+".jpg"));
				hzdImageView.setImageBitmap(sbitmap);
			}
			break;
		}
	}
/**
 * Writes the bitmap as JPEG at quality 80 into the app's disk cache directory, under a hashed form
 * of url plus .jpg, and returns that file's path.
 */
public String saveTompdir(Bitmap bitmap,String url){
		
		 File  file = Utils.getDiskCacheDir(this);
		 File mpfle=new File(file,ImageCache.hashKeyForDisk(url)+".jpg");
	    		 
			FileOutputStream fw=null;
			try {
				fw=new FileOutputStream(mpfle);
				 bitmap.compress(Bitmap.CompressFormat.JPEG,80,fw);
				 fw.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			 
		return ""+mpfle.getPath();
	}

/**
 * Sets the label for levels 1 to 5; any other level, 0 included, leaves the text unchanged.
 */
public void setCommentlevemsg(TextView tv ,int level){
	
	if(level==1)
	tv.setText("较差");//" 较差 ，差  ， 一般  ，满意  ，非常满意 "  
	if(level==2)
	tv.setText("差");
	if(level==3)
	tv.setText("一般");
	if(level==4)
	tv.setText("满意");
	if(level==5)
	tv.setText("非常满意");
	}
/**
 * Clearing context after super.finish() lets in-flight request callbacks see that the screen is
 * gone, so they skip dialogs, toasts and a second finish.
 */
@Override
public void finish() {
	super.finish();
	context=null;
}
	
}
