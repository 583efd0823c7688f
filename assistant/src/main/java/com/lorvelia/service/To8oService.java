/*
 * Creates the picture and cache directories when missing, then loads the config and the Shenzhen
 * area list synchronously, taking the saved file when present and the bundled asset otherwise.
 * Next it starts two worker threads, ConfigApi and CityApi, which post their results to the
 * handler. Each non-empty reply is written back through ToolUtil, and once both have been stored
 * the service stops itself. onStart loads the user's info when a uid is set. LoadApi wraps
 * To8ToAndroidClient requests with a small retry budget.
 */
package com.lorvelia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lorvelia.assistant.activity.To8toApplication;
import com.lorvelia.assistant.activity.api.ApiError;
import com.lorvelia.assistant.activity.api.CityApi;
import com.lorvelia.assistant.activity.api.ConfigApi;
import com.lorvelia.assistant.activity.api.To8ToAndroidClient;
import com.lorvelia.assistant.activity.api.To8toApiListener;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.assistant.activity.interfaces.RequestInterface;
import com.lorvelia.bean.FilterCity;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.util.Confing;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.ToolUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public class To8oService extends Service {
	/**
	 * Counts downloads that were non-empty and saved. When it reaches 2 the service stops; an
	 * empty reply is never counted, so the service then stays running.
	 */
	private int count=0;
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can be started but not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		File savepic=new File(Confing.savepic);
		if (!savepic.exists()) {
			savepic.mkdir();
		}
		File file=new File(Confing.to8to_cach);
		if(!file.exists()){
			file.mkdir();
		}
		// The local copies are parsed before the worker threads start, so the app holds usable
		// data before any network reply arrives.
		initconfig();
		initconfigCity();
		//获取网络版的配置文件
		Thread cionfig=new Thread(new ConfigApi(handler));
		cionfig.start();
		Thread shenzhencity=new Thread(new CityApi(handler, "深圳市"));
		shenzhencity.start();
		createDic();
		
	}
	/**
	 * 读取配置文件
	 */
	public void initconfig()
	{
		// The saved copy is preferred. When it is missing, openFileInput throws, inputs stays
		// null, and the asset is opened instead.
		InputStream inputs=null;
		try {
			Log.i("osmde", "dfdfdf");
			inputs=To8toApplication.getInstance().openFileInput("to8toconfig.txt");
		} catch (FileNotFoundException e1) {
			Log.i("osmde",e1.toString());
			e1.printStackTrace();
		}
		if (inputs==null) {
			try {
				Log.i("osmde", "走这里了");
				inputs=getResources().getAssets().open("to8toconfig.txt");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//解析配置文件
		final ToolUtil toolUtil=new ToolUtil();
		try {
			String jsondata = toolUtil.getStringByInpuStream(inputs);
			new JsonParserUtils().getCongig(jsondata);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	/**
	 * 读取深圳的版块地域文件
	 */
	public void initconfigCity()
	{
		InputStream inputs=null;
		try {
			inputs=openFileInput("shenzhen.txt");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		if (inputs==null) {
			try {
				inputs=getResources().getAssets().open("shenzhen.txt");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//解析配置文件
		final ToolUtil toolUtil=new ToolUtil();
		try {  
			//本地读取
			String jsondata = toolUtil.getStringByInpuStream(inputs);
			// An empty saved file is treated like a missing one, and the data is reread from the
			// asset.
			if ("".equals(jsondata)) {
				jsondata=toolUtil.getStringByInpuStream(getResources().getAssets().open("shenzhen.txt"));
			}
			List<SerchFilter> city=JsonParserUtils.getInstance().getCityList(jsondata);
			// A "全部区域" entry with code "0" is inserted at index 0, so the list always starts with
			// the all-areas choice.
			city.add(0, new FilterCity("全部区域","0"));
			To8toApplication.getInstance().setShenzhen_qy_list(city);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * The Handler is built while the service is being constructed on the main thread, so both
	 * workers' results are handled there and count is only changed on that thread.
	 */
	Handler handler=new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case 4102:
			{
				final CityApi citymanager=(CityApi) msg.obj;
				String confingdata=citymanager.data;
				if(confingdata!=null&&!"".equals(confingdata))
				{
					new ToolUtil().updateConfigfileShenzhen(confingdata);
					count++;
					// Example: the ConfigApi reply is saved and count becomes 1; the CityApi reply
					// is saved, count becomes 2, and stopSelf is called. The order of the two
					// replies does not matter.
					if (count==2) {
						stopSelf();
					}
					
				}
				break;
			}
			case 4097:
			{
				final ConfigApi confingapi=(ConfigApi) msg.obj;
				String confingdata=confingapi.data;
				if(confingdata!=null&&!"".equals(confingdata))
				{
					new ToolUtil().updateConfigfile(confingdata);
					count++;
					if (count==2) {
						stopSelf();
					}
					
				}
				break;
			}
			
	
			default:
				break ;
			}
			
		}
		
	};
	/**
	 * 创建缓存文件夹
	 */
	public void createDic()
	{
		File file=new File(Confing.to8to_cach);
		if(!file.exists())
		file.mkdir();
	}
	@Override
	public void onStart(Intent intent, int startId) {
		getSharedPreferences("to8to_login", MODE_PRIVATE);
		// An empty uid means no user is logged in, and user info is then not requested.
		if(!To8toApplication.getInstance().getUid().equals(""))
		{
			loaduserinfo();
		}
		super.onStart(intent, startId);
	}
	public void loaduserinfo()
	{
		To8toParameters params=new To8toParameters();
		params.addParam("requestype","get");
		params.addParam("url","http://www.homeservice.example/mobileapp/zxhelper.php?action=getuserinfo");
		params.addParam("uid",To8toApplication.getInstance().getUid());
		To8toRequestInterfaceImp requestInterfaceImp=new To8toRequestInterfaceImp();
		requestInterfaceImp.dorequest(params, new To8toResponseListener() {

			@Override
			public void onException(Exception excr, String type) {
				
			}

			@Override
			public void onComplete(JSONObject jsonobject, String type) {
				// Replaces the application's cilentuser with the parsed reply. The empty
				// onException leaves the previous value in place.
				To8toApplication.getInstance().cilentuser=JsonParserUtils.getInstance().getCilentUserinfo(jsonobject.toString());

			}
		}, this, "");
		
	}
	public class LoadApi implements RequestInterface
	{int rerequest_count=0;

		@Override
		public void dorequest(final To8toParameters params, final To8toApiListener requestlistener,Context context) {
			final String url=params.getParam("url");
			Handler handler=new Handler()
			{

				@Override
				public void handleMessage(Message msg) {
					// 0: 出错，1: 完成，2: 异常；出错或异常时最多重试两次
					if (msg.what==0) {
						// Errors (0) and exceptions (2) share the counter. Example: a failure at
						// count 0 retries and sets it to 1, a second failure retries and sets it
						// to 2, and a third failure goes to the listener. That allows three
						// attempts in all.
						if(rerequest_count<2)
						{
							// Passing this handler sends the retried request's result back here,
							// so the same retry rules apply to it.
							To8ToAndroidClient.getTo8ToAndroidClient(context).api(params, url, this, false);
							rerequest_count++;
						}
						else{
							requestlistener.onError((ApiError) msg.obj);
						}
					}
					if(msg.what==1)
					{
						requestlistener.onComplete((JSONObject) msg.obj);
					}
					if(msg.what==2)
					{
						if(rerequest_count<2)
						{
							To8ToAndroidClient.getTo8ToAndroidClient(context).api(params, url, this, false);
							rerequest_count++;
						}
						else{
							requestlistener.onException((Exception) msg.obj);
						}
					}
					super.handleMessage(msg);
				}
				
			};
			To8ToAndroidClient.getTo8ToAndroidClient(context).api(params, url, handler, false);
		}
		
	}

}
