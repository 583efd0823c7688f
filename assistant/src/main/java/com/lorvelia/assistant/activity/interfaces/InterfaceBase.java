/*
 * Base for background HTTP requests that report back through a Handler. Perform drives one
 * request: BuildParams lets a subclass fill hostUrl_, rawReq_, postData_ and isPostMethod_,
 * ExecuteTask sends it with retries, ParseResult runs only on status 200, and UpNotify then posts
 * a Message carrying cmdType_, the status code and this object. All request state lives in these
 * protected fields, shared between the subclass hooks and the request code, so one instance serves
 * one request at a time.
 */
package com.lorvelia.assistant.activity.interfaces;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public abstract class InterfaceBase implements Runnable {
	
	/**
	 * Copied into Message.what by UpNotify so the receiving Handler can tell which request
	 * finished.
	 */
	protected int cmdType_;

	/**
	 * Last HTTP status; it keeps its previous value, 0 for a new object, when a request throws
	 * before a response arrives.
	 */
	protected int httpResultCode_;

	protected String hostUrl_;

	/**
	 * Appended to hostUrl_ when not null, e.g. host "base/api" and rawReq_ "?a=1" give
	 * "base/api?a=1".
	 */
	protected String rawReq_;

	protected String rawRsp_;

	protected boolean isPostMethod_ = false;

	protected Handler notifyHandler_;

	protected String postData_;

	/**
	 * Counts extra attempts after the first, so the default of 5 allows up to six requests in all.
	 */
	protected int retryTimes_ = 5;

	/**
	 * Limit for establishing the connection; HTTP_SO_TIME_OUT limits waiting for data once
	 * connected.
	 */
	protected static final int HTTP_TIME_OUT = 15 * 1000; // 15sec

	protected static final int HTTP_SO_TIME_OUT = 30 * 1000; // 30sec

	private static final String USER_AGENT = "To8to_Android_guanjia_v1.3";

	protected boolean ExecuteTask()
	{
		// Declared outside the try so the finally block can shut down its connection manager on
		// every path.
		HttpClient httpclient = null;
		try
		{

			HttpParams httppParams = new BasicHttpParams();
			
			// 设置http version
			HttpProtocolParams.setVersion(httppParams, HttpVersion.HTTP_1_1);

			// 设置http encoding
			HttpProtocolParams.setContentCharset(httppParams, HTTP.UTF_8);

			HttpConnectionParams.setConnectionTimeout(httppParams,HTTP_TIME_OUT);
			HttpConnectionParams.setSoTimeout(httppParams, HTTP_SO_TIME_OUT);

			HttpProtocolParams.setUserAgent(httppParams, USER_AGENT);
			
			httpclient = new DefaultHttpClient(httppParams);
			HttpResponse res = null;

			if (isPostMethod_)
			{
				HttpPost post = null;
				if (null == rawReq_){
					post = new HttpPost(hostUrl_);
				}else{
					post = new HttpPost(hostUrl_ + rawReq_);
				}
				// postData_ becomes the UTF-8, form-encoded request body.
				StringEntity se = new StringEntity(postData_, HTTP.UTF_8);
				se.setContentType("application/x-www-form-urlencoded");
				post.setEntity(se);
				
				res = httpclient.execute(post);
			} else
			{
				HttpGet get = null;
				if (null == rawReq_){
					get = new HttpGet(hostUrl_);
				}else{
					get = new HttpGet(hostUrl_ + rawReq_);				
				}
				res = httpclient.execute(get);
			}

			// The body is read before the status is stored, so a non-200 response still leaves its
			// body in rawRsp_.
			rawRsp_ = EntityUtils.toString(res.getEntity(), HTTP.UTF_8);
			httpResultCode_ = res.getStatusLine().getStatusCode();
			
			// Only status 200 counts as success; any other code, e.g. 500, returns false and makes
			// Perform try again.
			return isHttpSuccess();
		} catch (ClientProtocolException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (httpclient != null)
			{
				httpclient.getConnectionManager().shutdown();
			}
		}
		// Reached only after a ClientProtocolException or IOException; other exceptions propagate
		// to the caller.
		return false;
	}

	public boolean isHttpSuccess()
	{
		// Reads the last stored code, so after Perform it reflects the final attempt.
		return HttpStatus.SC_OK == this.httpResultCode_;
	}

	protected void UpNotify()
	{
		// notifyHandler_ must be set before Perform runs, since it is dereferenced here without a
		// check.
		Message m = this.notifyHandler_.obtainMessage();
		m.what = this.cmdType_;
		m.arg1 = this.httpResultCode_;
		// Sends the request object itself so the handler can read rawRsp_ and whatever ParseResult
		// filled in.
		m.obj = this;
		this.notifyHandler_.sendMessage(m);
	}

	protected void Perform()
	{
		this.BuildParams();

		int retrytime = 0;
		// ExecuteTask runs before the count check, so with retryTimes_ 5 the request is sent up to
		// six times, with a two-second pause after every failed attempt but the last.
		while (!this.ExecuteTask() && retrytime < this.retryTimes_)
		{
			retrytime++;
			
			try {
				// The pause comes before the 404 check, so a 404 still costs one two-second wait
				// before Perform gives up.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			//返回404就不要再重试了
			if(this.httpResultCode_ == 404)
				break;
		}

		if (this.isHttpSuccess())
		{
			this.ParseResult();
		}
		this.UpNotify();
	}

	/**
	 * Called once at the start of Perform to set the URL, request suffix, method flag and body.
	 */
	protected abstract void BuildParams();

	/**
	 * Runs only when the final attempt returned 200 and before the handler is notified, so rawRsp_
	 * holds that response's body.
	 */
	protected abstract void ParseResult();
}
