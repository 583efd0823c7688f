/*
 * Keeps small pieces of app state in private SharedPreferences files. These are saved sites, held
 * as one comma-joined string of gid:status:address entries, plus a separate comma list of gids
 * used to skip duplicates. The other pieces are read message ids, the home page JSON cache and an
 * ad picture url. saveBuild writes both site stores together, while getBuilds reads only the entry
 * string, so sites should be added through saveBuild. Each method opens its file from the held
 * context on every call and writes with a synchronous commit.
 */
package com.lorvelia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.lorvelia.bean.Build;
import com.lorvelia.bean.HomeData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceShareUtile {
	
	
	
	public Context context;
	
	public PreferenceShareUtile(Context context){
		this.context=context;
	}
	
	public List<Build> getBuilds(){
		List<Build> gongdis;
		// Mode 0 is Context.MODE_PRIVATE; the file is named gongdis but the key is gondis, the
		// same pair saveBuild writes.
		SharedPreferences share=context.getSharedPreferences("gongdis", 0);
		String strs=share.getString("gondis", "");
		if(strs.equals(""))
			gongdis=new ArrayList<Build>();
		else{
			String[] gds= strs.split(",");
			Log.i("osme", gds.length+"");
			gongdis=new ArrayList<Build>();
			// Walks entries from last to first so the most recently saved site comes first: for
			// "1:a:x,2:b:y:z" the list is gid 2 (status b, address "y:z") then gid 1.
			for(int i=(gds.length -1) ;i>-1;i--){
				Build b=new Build();
				// The limit of 3 leaves any further colons inside the address; an entry with fewer
				// than two colons is skipped.
				String[] ss=gds[i].split(":", 3);
				if(ss.length<3)
					continue;
				b.setGid(ss[0]);
				b.setStatus(ss[1]);
				b.setAddress(ss[2]);
				gongdis.add(b);
			}
			
		}
		
		return gongdis;
	}
	
	
	public void saveBuild(String gid,String state,String address){
		boolean has=false;
		SharedPreferences share=context.getSharedPreferences("gongdis", 0);
		SharedPreferences gidShare=context.getSharedPreferences("gid", 0);
		
		//获取已有的gid
		String strss=gidShare.getString("gids", "");
		// A gid already in the list sets has, and then neither store changes, so saving it again
		// does not update its stored status or address.
		if(!strss.equals("")){
			//判断传进来的gid存不存在
			String[] st= strss.split(",");
			for(String s:st){
				if(s.equals(gid)){
					has=true;
					break;
				}
			}
			if(!has){
				//如果传进来的gid不存在
				Editor e=gidShare.edit();
				e.putString("gids", strss+","+gid);
				e.commit();
			}
		}else{
			//如果从来没有收藏过工地
			Editor e=gidShare.edit();
			e.putString("gids", gid);
			e.commit();
		}
		
		if(!has){
		String strs=share.getString("gondis", "");
		Editor editor=share.edit();
		StringBuffer sb=new StringBuffer();
		sb.append(""+gid+":"+state+":"+address+"");
		if(strs.equals(""))
			strs=sb.toString();
		else
			strs+=","+sb.toString();
		Log.i("osme", strs);
		editor.putString("gondis", strs);
		
		
		editor.commit();
		}
	}
	
	
	
	 /**保存已读消息表
	  * @param id*/
	  public  void addreadedmsgid(String id){
		  SharedPreferences sharedPreferences= context.getSharedPreferences("msgid", 0);
		  String ids=sharedPreferences.getString("ids", "");
		  // 按逗号分隔的完整id比较，避免子串误判
		  if(!(","+ids+",").contains(","+id+",")){
			  // For id "2" against stored "12,3", the text ",12,3," holds no ",2,", so "2" is
			  // appended.
			  if(ids.trim().length()==0){
				  ids=id;
			  }else{
				  ids +=","+id;
			  }
			  Editor editor=sharedPreferences.edit();
			  editor.putString("ids", ids);
			  editor.commit();
		  }
	  }
	  
	  /**获取所有已经读取过的消息id*/
	  public  String getmsgid(){
		  SharedPreferences sharedPreferences= context.getSharedPreferences("msgid", 0);
		  String ids=sharedPreferences.getString("ids", "");
		  return ids;
	  }

	  /**替换所有已读消息id*/
		public void replacemsgreadedids(String str) {
			SharedPreferences sharedPreferences= context.getSharedPreferences("msgid", 0);
			Editor editor=sharedPreferences.edit();
			editor.putString("ids",str);
			  editor.commit();
		}
		
		/**@return 获取首页缓存数据*/
		public HomeData getHomeDataCach(){
			HomeData data=null;
			SharedPreferences sharedPreferences= context.getSharedPreferences("homedata", 0);
			String cach=sharedPreferences.getString("data", null);
		
			// Returns null when nothing is cached or the cached text is not valid JSON; otherwise
			// JsonParserUtils rebuilds the object from what cachHomedata stored.
			if(cach!=null){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(cach);
				
				data=JsonParserUtils.getInstance().gethomedata(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			}
			return data;
		}
		/**缓存首页数据*/
		public void cachHomedata(HomeData homeData) {
			String content=homeData.getJsonString();
			SharedPreferences sharedPreferences= context.getSharedPreferences("homedata", 0);
			Editor editor=sharedPreferences.edit();
			editor.putString("data", content);
			editor.commit();
		}
		
		
		
		/**获取首页广告缓存*/
		public String getguanggaopic() {
			SharedPreferences sharedPreferences= context.getSharedPreferences("guanggao", 0);
			String url= sharedPreferences.getString("url", null);
			return url;
		}
		/**保存首页广告缓存的url*/
		public void cachguanggao(String url) {
			SharedPreferences sharedPreferences= context.getSharedPreferences("guanggao", 0);
			Editor editor=sharedPreferences.edit();
			// Concatenating with "" turns a null url into the text "null".
			editor.putString("url", ""+url);
			editor.commit();
			
		}
		public void clearguanggao() {
			SharedPreferences sharedPreferences= context.getSharedPreferences("guanggao", 0);
			Editor editor=sharedPreferences.edit();
			// Clearing stores an empty string rather than removing the key, so getguanggaopic
			// returns "" afterwards and null only before any save.
			editor.putString("url", "");
			editor.commit();
		}
}
