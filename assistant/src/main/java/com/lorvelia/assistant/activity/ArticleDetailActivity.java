/*
 * Displays article HTML passed in the intent by loading a bundled page and feeding it the content
 * through a JavaScript bridge. The bridge, registered as "article", holds the content. When page
 * script calls getarticlecontent, every "font-size" and "color" substring is stripped from the
 * content, which is then quoted and delivered by loading a javascript:show(...) URL on the UI
 * thread. Links stay inside the WebView, and back walks WebView history before closing.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.wireless.to8to.R;

import org.json.JSONObject;

public class ArticleDetailActivity extends Activity {
	WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articledetaile);
		TextView title=(TextView) this.findViewById(R.id.title_tv);
		title.setText(getIntent().getExtras().getString("title"));
		final String string=getIntent().getExtras().getString("content");
		ImageView btn_left = (ImageView) this.findViewById(R.id.btn_left);
		TextView btn_right = (TextView) this.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		 webView= (WebView) this.findViewById(R.id.contents);
		webView.getSettings().setJavaScriptEnabled(true);
		// Registered before loadUrl so the bridge exists when the page's scripts run.
		webView.addJavascriptInterface(new Articleinit(string), "article");
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArticleDetailActivity.this.finish();
				
			}
		});
		webView.loadUrl("file:///android_asset/article.html");
		webView.canGoBack();
		// Returning true after loading the URL in the same view keeps link taps inside this
		// WebView.
		webView.setWebViewClient(new WebViewClient()
        {

          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url)
          {
            view.loadUrl(url);
            return true;
          }

        });
		

	}
	
	
	public class Articleinit {
		String string;

		public Articleinit(String string) {
			this.string = string;

		}

		@JavascriptInterface
		public void getarticlecontent() {
			Log.i("osme","sssss"+ string);
			// replaceAll takes a regex, but these plain words simply match themselves, so
			// "font-size:12px" becomes ":12px".
			String newstr=string.replaceAll("font-size", "");
			newstr=newstr.replaceAll("color", "");
			
			// quote the content as a JS string literal so it cannot break out of the call
			final String show = "javascript:show("+JSONObject.quote(newstr)+")";
			// The page calls in on the bridge's thread; the WebView is driven from the UI thread.
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl(show);
				}
			});
		}

	}
	@Override
	public void onBackPressed()
	{
		if(webView.canGoBack()){
			webView.goBack();
		}else {
			finish();
		}
		super.onBackPressed();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through WebView history only while there is some; otherwise the default key
		// handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
