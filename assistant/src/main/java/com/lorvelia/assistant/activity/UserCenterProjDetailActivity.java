/*
 * Fetches one project's details for the "yid" extra and builds the screen once the response
 * arrives. onCreate sets the layout and title, then LoadProjectDeta sends a GET with the app's uid
 * and the yid. onComplete parses the JSON into a ProjectDetail and hands it to initview, which
 * adds one row per company and ten label and value rows, then makes the scroll view visible.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Company;
import com.lorvelia.bean.ProjectDetail;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import org.json.JSONObject;

public class UserCenterProjDetailActivity extends FragmentActivity {

	private String yid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LoadProjectDeta reads this field, so it must be set before that call below.
		yid = getIntent().getStringExtra("yid");

		setContentView(R.layout.usercenterprojectdetail);
		((TextView) findViewById(R.id.title_tv)).setText("项目详情");
		LoadProjectDeta();
		// Lets the back button work while loading; initview later sets an equal listener again.
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initview(final ProjectDetail project) {
		// With a null detail nothing is added and the scroll view's visibility is left as the
		// layout sets it.
		if (project != null) {
			LinearLayout companylayout = (LinearLayout) findViewById(R.id.companycontainer);
			LayoutInflater inflater = LayoutInflater.from(this);
			for (Company company : project.getCompanys()) { //装修公司
				Log.i("appdebug", "company");
				View view = inflater.inflate(R.layout.textlayout, null);
				TextView textView = (TextView) view
						.findViewById(R.id.textview);
				textView.setText(company.getCname());
				// Each company row is 40dp converted to pixels for this screen, with a one-pixel
				// bottom margin between rows.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						ToolUtil.dip2px(this, 40));
				layoutParams.bottomMargin=1;
				companylayout.addView(view, layoutParams);
			}
			findViewById(R.id.aboutzxb).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ScreenSwitch.switchActivity(UserCenterProjDetailActivity.this, ZXBActivity.class, null);
				}
			});

			LinearLayout infocontainer = (LinearLayout) findViewById(R.id.infocontainer);
			// Rows appear in call order; only the "装修要求" row gets the alternate layout in
			// inflatview.
			inflatview("联系人", project.getChenghu(), inflater, infocontainer);
			inflatview("联系电话", project.getPhone(), inflater, infocontainer);
			inflatview("房屋地址", project.getAddress(), inflater, infocontainer);
			inflatview("房屋面积", project.getOarea(), inflater, infocontainer);
			inflatview("房屋类型", project.getHometype(), inflater, infocontainer);
			inflatview("装修方式", project.getZxtype(), inflater, infocontainer);
			inflatview("装修预算", project.getZxys(), inflater, infocontainer);
			inflatview("交房时间", project.getJf_time(), inflater, infocontainer);
			inflatview("装修时间", project.getZxtime(), inflater, infocontainer);
			inflatview("装修要求", project.getDemo(), inflater, infocontainer);

			
			findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
			
			findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
		}
	}

	public void inflatview(String key, String value, LayoutInflater inflater,
			LinearLayout infocontainer) {
		View view = inflater.inflate(R.layout.textlayouttwo, null);
		// For that key the first inflated view is discarded. Both layouts must contain textkey and
		// textvalue views, and the alternate one still gets the fixed 40dp height below.
		if (key.equals("装修要求")) {
			view = inflater.inflate(R.layout.prjdetitemtwo, null);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ToolUtil.dip2px(this, 40));
		TextView textkey = (TextView) view.findViewById(R.id.textkey);
		TextView textvlaue = (TextView) view.findViewById(R.id.textvalue);

		textkey.setText(key);
		textvlaue.setText(value);
		infocontainer.addView(view, layoutParams);
	}

	/**
	 * This is a GET to the projectdetail action with uid and yid. After a failure onException shows
	 * a short message and the screen keeps its initial content.
	 */
	public void LoadProjectDeta() {
		To8toParameters parameters = new To8toParameters();
		parameters
				.addParam("url",
						"http://app.example/mobileapp/xnjz/index.php?controller=zxgj&action=projectdetail");
		parameters.addParam("uid", To8toApplication.uid);
		parameters.addParam("yid", yid);
		parameters.addParam("requestype", "get");
		To8toRequestInterfaceImp interfaceImp = new To8toRequestInterfaceImp();
		// The listener methods touch views and show a Toast, so dorequest must deliver them on the
		// main thread.
		interfaceImp.dorequest(parameters, new To8toResponseListener() {

			@Override
			public void onException(Exception e, String tag) {
				Toast.makeText(UserCenterProjDetailActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				ProjectDetail projectDetail = JsonParserUtils
						.getprojectdetail(json);
				// initview checks for null, so a response that parses to nothing leaves the screen
				// as it is.
				initview(projectDetail);
			}
		}, this, "");
	}

}
