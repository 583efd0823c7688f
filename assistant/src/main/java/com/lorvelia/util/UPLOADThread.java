/*
 * Uploads a site's day pictures on a background thread, one POST per picture in list order, each
 * carrying the site id, the picture file and its note. A failed request only shows a toast and
 * does not stop the remaining uploads, and nothing reports overall success back to the caller.
 */
package com.lorvelia.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorvelia.assistant.activity.api.DefineApi;
import com.lorvelia.assistant.activity.api.FileItem;
import com.lorvelia.assistant.activity.api.To8ToAndroidClient;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.WebUtils;
import com.lorvelia.bean.GongdiDayPic;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UPLOADThread extends Thread  {

    public List<GongdiDayPic> pics;
    public Context context;
	public String gongdiid;
	
	public UPLOADThread(List<GongdiDayPic> pics,Context context,String gongdiid){
		this.pics=pics;
		this.context=context;
		this.gongdiid=gongdiid;
	}
	
	@Override
	public void run() {
		// One parameter object is made before the loop, and each picture's file and note are added
		// to it, so every request is built from that same object.
		To8toParameters pa=new To8toParameters();
		pa.addParam("gid", gongdiid);
		for(GongdiDayPic bean:pics){
			pa.addAttachment("filename", new FileItem(new File(bean.getFilename())));
			pa.addParam("demo", bean.getDemo());


			   try {
				 WebUtils.doPost(context, DefineApi.YUANCHENG_GONGDI_UPLOADIMGS_URL, To8ToAndroidClient.generateApiParams(pa), pa.getAttachments(), 1500, 3000);
				
				} catch (IOException e) {
					// A failed upload is told on the main thread, and the loop moves on to the next picture.
					e.printStackTrace();
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							new MyToast(context.getApplicationContext(), "图片上传失败");
						}
					});
				}
		}
		super.run();
	}
}
