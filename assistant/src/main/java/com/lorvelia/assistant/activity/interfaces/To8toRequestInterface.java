/*
 * Request contract with an extra type string; REQUESTBYPOST and REQUESTBYGET hold "post" and
 * "get", and REQUESTYPE holds a key name, all implicitly public static final.
 */
package com.lorvelia.assistant.activity.interfaces;

import android.content.Context;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toResponseListener;

public interface To8toRequestInterface {

	final  static  String REQUESTYPE="requestype";
	final   static String  REQUESTBYPOST="post";
	final  static String REQUESTBYGET="get";
	public  void dorequest(To8toParameters pare,To8toResponseListener lis,Context context,String type);
}
