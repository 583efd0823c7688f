/*
 * Posts a gid and password and treats the attempt as successful when getgongdi finds an address in
 * the response. isPost and address are set together in ParseResult, so after a parse isPost is
 * true exactly when getAddress returns non-null.
 */
package com.lorvelia.assistant.activity.api;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.util.JsonParserUtils;

public class LongLoginApi extends InterfaceBase {

    public LongLoginApi(Handler handler, String name, String password) {
        this.notifyHandler_ = handler;
        hostUrl_ = DefineApi.TYPE_LONGLOGIN_URL;
        cmdType_ = 4104;
        isPostMethod_=true;
        this.name = name;
        this.password = password;
    }

    @Override
    public void run() {
        this.Perform();
    }

    @Override
    protected void BuildParams() {
        // The constructor's name is sent as gid and password as gpwd, both encoded.
        postData_ = "&gid="+Uri.encode(name)+"&gpwd="+Uri.encode(password);
    }

    public boolean isPost;
    @Override
    protected void ParseResult() {
    	Log.i("osme", rawRsp_);
    	address = JsonParserUtils.getInstance().getgongdi(rawRsp_);
    	// Success depends only on whether getgongdi returned an address, not on any other part of
    	// the response.
    	if(address==null){
    		isPost = false;
    	}else{
    		isPost=true;
    	}
        
    }
    
    public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}

	private String name;
    private String password;
    private String address;
}
