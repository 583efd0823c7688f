/*
 * Stores comma-joined filter values per type key in the private "fileter" preferences file and
 * splits them back into an array.
 */
package com.lorvelia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SerchFileterUtile {
	public static String ZX_STYLE="zxstyle";
	public static String filename="fileter";
	public  String[] getvalues(Context context,String type){
	    SharedPreferences share=context.getSharedPreferences(filename, 0);	
	    String str=share.getString(type, "");
	    // A never-set type yields {""}, because splitting an empty string gives one empty element;
	    // only a string of commas such as "," gives length 0.
	    String[] stss=str.split(",");
	    if(stss.length==0)
	    	stss=new String[]{};
	    return stss;
	}
	
	
	public  void updateorAdd(Context context,String type,String values) throws Exception{
		// Null or single-character values are refused with a plain Exception before anything is
		// written.
		if(values==null||values.length()<2){
			throw new Exception();
		}
		SharedPreferences share=context.getSharedPreferences(filename, 0);
		Editor edt=share.edit();
		edt.putString(type, values);
		edt.commit();
	}
}
