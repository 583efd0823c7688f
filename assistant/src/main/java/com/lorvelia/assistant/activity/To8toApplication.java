/*
 * Process-wide application object that other screens reach through getInstance() to share state.
 * That state covers screen size, chosen city, user and login data, a uid, picture paths and
 * several filter lists, some static and some per instance. At start-up onCreate records the
 * instance and loads a general JSON config and a district list, each from app storage with a
 * packaged asset as fallback. It then runs LoginManager's login setup and fills the house-type
 * filter list from a string array.
 */
package com.lorvelia.assistant.activity;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lorvelia.bean.CilentUser;
import com.lorvelia.bean.FilterCity;
import com.lorvelia.bean.Maps;
import com.lorvelia.bean.PriceKeyValue;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.bean.UserInfo;
import com.lorvelia.bean.Xiaoguotu;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.LoginManager;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class To8toApplication extends Application {


    public int bottomBarHeight;

	public int width;

	public int height;

	public ArrayList<Maps> mapsList;
	
	public String cityName = "深圳";
	/**
	 * Set in onCreate and returned by getInstance(); it is null until then, which TestActivity
	 * checks.
	 */
	private static To8toApplication maxApplication;
	public Context context;
	public List<Xiaoguotu> xiaoguotus = new ArrayList<Xiaoguotu>();
    public static CilentUser cilentuser;
    public static String wd_city="深圳";
    public static int fwyznum = 1005210;
	public List<SerchFilter> mainstyleList = new ArrayList<SerchFilter>(); // 风格
	/**
	 * zoneList, jubuList and huxing are static, so their setters replace the list for the whole
	 * process, while the other lists belong to this instance.
	 */
	public static List<SerchFilter> zoneList = new ArrayList<SerchFilter>();// 区域
	public static List<SerchFilter> jubuList=new ArrayList<SerchFilter>();// 局部
	public List<SerchFilter> styleList = new ArrayList<SerchFilter>(); // 空间
	public static List<SerchFilter> huxing =new ArrayList<SerchFilter>(); // 户型
	public List<SerchFilter> cityList = new ArrayList<SerchFilter>(); // 城市
	public List<SerchFilter> pricesList = new ArrayList<SerchFilter>(); // 价格
	public List<SerchFilter> hometypeList = new ArrayList<SerchFilter>();// 房子类型
    public List<PriceKeyValue> zxystypeList = new ArrayList<PriceKeyValue>();
	
	public List<PriceKeyValue> getZxystypeList() {
        return zxystypeList;
    }





    public void setZxystypeList(List<PriceKeyValue> zxystypeList) {
        this.zxystypeList = zxystypeList;
    }





    public List<SerchFilter> shenzhen_qy_list = new ArrayList<SerchFilter>();

	public UserInfo userInfo;
	/**
	 * Static despite the instance getter and setter, so setUid on any instance changes the value
	 * every caller sees; it is an empty string until set.
	 */
	public  static String uid="";
    public static boolean netIsok=true;
	public ArrayList<String> longpic_path = new ArrayList<String>();
	public static String headurl;
	public boolean isTo8ToLogin = false;
	public String gongdi_id = ""; // 工地id

	/**
	 * When used as a thread's uncaught-exception handler, it ends the process at once instead of
	 * letting the default crash handling run.
	 */
	public Thread.UncaughtExceptionHandler restartHandler =new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	};
		

	@Override
	public void onCreate() {

		super.onCreate();
		
		context = getApplicationContext();
		// Must be assigned before initconfigs(), since initconfig and initconfigCity go through
		// getInstance() and would otherwise get null.
		maxApplication = this;
		initconfigs();
		 new LoginManager(this).initlogin();
        String[] huxings=getResources().getStringArray(R.array.filter_huxing);
        // Each house-type string becomes a SerchFilter whose id is its array index, so an array of
        // three entries yields ids 0, 1 and 2, each with an empty third argument. huxing is static
        // and only appended to here.
        int i=0;
        for (String str : huxings) {
            SerchFilter serchfileter=new SerchFilter(i, str, "");
            huxing.add(serchfileter);
            i++;
        }
	}

    public static To8toApplication getInstance() {
        return maxApplication;
    }
    

    public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public ArrayList<Maps> getMapsList() {
        return mapsList;
    }


    public void setMapsList(ArrayList<Maps> mapsList) {
        this.mapsList = mapsList;
    }





    public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public int getBottomBarHeight() {
		return bottomBarHeight;
	}

	public void setBottomBarHeight(int bottomBarHeight) {
		this.bottomBarHeight = bottomBarHeight;
	}
	public String getGongdi_id() {
		return gongdi_id;
	}

	public void setGongdi_id(String gongdi_id) {
		this.gongdi_id = gongdi_id;
	}
	public ArrayList<String> getLongpic_path() {
		return longpic_path;
	}

	/**
	 * Appends to the same list that getLongpic_path() returns, so callers holding that list see
	 * the new path.
	 */
	public void addLongpic_path(String path) {
		this.longpic_path.add(path);
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		To8toApplication.uid = uid;
	}

	public boolean isTo8ToLogin() {
		return isTo8ToLogin;
	}

	public void setTo8ToLogin(boolean isTo8ToLogin) {
		this.isTo8ToLogin = isTo8ToLogin;
	}

	
	public List<SerchFilter> getZoneList() {
		
		return zoneList;
	}

	public void setZoneList(List<SerchFilter> zoneList) {
		To8toApplication.zoneList = zoneList;
	}

	public List<SerchFilter> getStyleList() {
		return styleList;
	}

	public void setStyleList(List<SerchFilter> styleList) {
		this.styleList = styleList;
	}

	public List<SerchFilter> getJubuList() {
		return jubuList;
	}

	public void setJubuList(List<SerchFilter> jubuList) {
		To8toApplication.jubuList = jubuList;
	}

	public List<SerchFilter> getMainstyleList() {
		return mainstyleList;
	}

	public void setMainstyleList(List<SerchFilter> mainstyleList) {
		this.mainstyleList = mainstyleList;
	}

	public List<SerchFilter> getCityList() {
		return cityList;
	}

	public void setCityList(List<SerchFilter> cityList) {
		this.cityList = cityList;
	}

	public List<SerchFilter> getPricesList() {
		return pricesList;
	}

	public void setPricesList(List<SerchFilter> pricesList) {
		this.pricesList = pricesList;
	}

	public List<SerchFilter> getHometypeList() {
		return hometypeList;
	}

	public void setHometypeList(List<SerchFilter> hometypeList) {
		this.hometypeList = hometypeList;
	}
	
	public List<SerchFilter> getShenzhen_qy_list() {
		return shenzhen_qy_list;
	}

	public void setShenzhen_qy_list(List<SerchFilter> shenzhen_qy_list) {
		this.shenzhen_qy_list = shenzhen_qy_list;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void initconfigs(){
		initconfig();
		initconfigCity();
	}
	public void  initconfig(){
		InputStream input=null;
		try {
			Log.i("osmde","dfdfdf");
			// A copy saved in the app's private files takes priority. If it is missing, the
			// exception is logged and input stays null, which triggers the packaged asset below.
			input = To8toApplication.getInstance().openFileInput("to8toconfig.txt");
		} catch (FileNotFoundException e1) {
			Log.i("osmde",e1.toString());
			e1.printStackTrace();
		}
		if (input==null) {
			try {
				Log.i("osmde","走这里了");
				input=getResources().getAssets().open("to8toconfig.txt");
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		try {
			String json=new ToolUtil().getStringByInpuStream(input);
			
			// The parsed values are consumed inside JsonParserUtils.getCongig; this method stores
			// nothing itself.
			new JsonParserUtils().getCongig(json);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}
	public void initconfigCity(){
		InputStream input=null;
		try {
			 input=openFileInput("shenzhen.txt");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		if (input==null) {
    		try {
				 input=getResources().getAssets().open("shenzhen.txt");
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
        try {
            String json=new ToolUtil().getStringByInpuStream(input);
            // An empty private copy is treated like a missing one, and the packaged asset is
            // opened and read instead.
            if ("".equals(json)) {
            json=new ToolUtil().getStringByInpuStream(getResources().getAssets().open("shenzhen.txt"));

            }
            List<SerchFilter> cityList =JsonParserUtils.getInstance().getCityList(json);
            // Prepends an entry with id "0" labelled "全部区域", so a parsed list [A, B] becomes [that
            // entry, A, B] and index 0 holds it.
            cityList.add(0, new FilterCity("全部区域", "0"));
            To8toApplication.getInstance().setShenzhen_qy_list(cityList);
        } catch (IOException e) {
            e.printStackTrace();
        }}
}
