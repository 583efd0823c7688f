/*
 * Shows one question with its answers, its accepted answer, its supplement state and a list of
 * related questions. The title and asker line come from intent extras. loadetaile then fetches the
 * detail and, on success or failure, chains into loadOtherAsk, which fetches the related
 * questions. The progress dialog shown by loadetaile is dismissed only at the end of that chain.
 * The fields ansers and accessAnser are shared by the request callbacks, submitAccessAnser and the
 * view builders. When type is 1, the screen offers accepting an answer and supplementing the
 * question, and hides the bottom-center answer button.
 */
package com.lorvelia.assistant.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Question;
import com.lorvelia.bean.QuestionDetaile;
import com.lorvelia.bean.QuestionNewState;
import com.lorvelia.bean.Wd_Anser;
import com.lorvelia.bean.Wd_User;
import com.lorvelia.database.ZhuagnxiuWendaDB;
import com.lorvelia.util.Confing;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Wd_QuestionDetaileActivity extends FragmentActivity implements
		OnClickListener {
	private LinearLayout otheranserlayout;
	private LinearLayout otherasklayout;
	private List<Wd_Anser> ansers;
	private Wd_Anser accessAnser;
	private Wd_User wdUser;
	private QuestionNewState mQuestionNewState;
	private LinearLayout sharelayout;
	private LinearLayout collectlayout;
	private TextView bottomcenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wd_questiondetaile);
		initvies();
		loadetaile();
	}
	
	/**
	 * Read from the "type" extra, defaulting to 0. A value of 1 enables the accept button on
	 * answer rows and the supplement link, and hides the bottom-center layout.
	 */
	int type;
	private void initvies() {
		Intent intent=getIntent();
		TextView view=(TextView)findViewById(R.id.wd_qsttype);
	
		
		final TextView wtitle=(TextView)findViewById(R.id.wd_title);
		wtitle.setText(intent.getStringExtra("title"));
		type=getIntent().getIntExtra("type", 0);

		TextView user_time=(TextView)findViewById(R.id.wd_username_time);
		user_time.setText(intent.getStringExtra("user_time"));
	
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		findViewById(R.id.btn_left).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Wd_QuestionDetaileActivity.this.finish();
			}
		});
		otheranserlayout=(LinearLayout)findViewById(R.id.wd_otheranser);
		otherasklayout=(LinearLayout)findViewById(R.id.wd_otherask);
		ansers=new  ArrayList<Wd_Anser>();
		// Key for all three requests, sent as "ask_id" or "askid" depending on the endpoint.
		ask_id=getIntent().getStringExtra("ask_id");
		pdlog=new ToolUtil().createDialog(this, null);
		sharelayout=(LinearLayout) findViewById(R.id.wd_sharelayout);
		collectlayout=(LinearLayout) findViewById(R.id.wd_collectlayout);
		sharelayout.setOnClickListener(this);
		collectlayout.setOnClickListener(this);
		
		// The collect, share and answer buttons rely on this serialized question.
		mQuestion=(Question) getIntent().getExtras().getSerializable("question");
		bottomcenter=(TextView)findViewById(R.id.wd_detaile_bottomcenter);
		bottomcenter.setOnClickListener(this);
		// INVISIBLE rather than GONE keeps the layout's space in the bottom bar.
		if(type==1)
			findViewById(R.id.wd_detaile_bottomcenter_layout).setVisibility(View.INVISIBLE);
		
		// The fetcher's work is paused and resumed in onPause and onResume.
		mImageFetcher=ToolUtil.getImageFetcher(this);
		((TextView) findViewById(R.id.title_tv)).setText("问题页");
	}
	ImageFetcher mImageFetcher;

	private Question mQuestion;
	/**
	 * Requires accessAnser to be non-null. The comment listener reads the field at click time, so
	 * it always opens the current accepted answer.
	 */
	public void setAccessAnser(){
		findViewById(R.id.wd_bestresult).setVisibility(View.VISIBLE);
		
		TextView usertime=(TextView)findViewById(R.id.wd_user_time);
		TextView content=(TextView)findViewById(R.id.content);
		TextView pingjia=(TextView)findViewById(R.id.wd_pingjia);
		pingjia.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("anid", accessAnser.getAnid());
			ScreenSwitch.switchActivity(Wd_QuestionDetaileActivity.this,Wd_AnserCommentActivity.class,bundle);
			
			}
		});
		
		content.setText(accessAnser.getContent());
		usertime.setText(accessAnser.getName()+" | "+accessAnser.getAnswerdate());
	}
	/**
	 * Clears the container first, so rebuilding after an answer is accepted does not duplicate
	 * rows. The accept button appears only while type is 1 and accessAnser is null, so a rebuild
	 * after acceptance drops it from every row.
	 */
	public void addAnserItemView(){
		otheranserlayout.removeAllViews();
		LayoutInflater mLayoutInflater=LayoutInflater.from(this);
		int i=0;
		for(final Wd_Anser anser:ansers){
			View view=mLayoutInflater.inflate(R.layout.wd_anserlistitem, null);
			TextView textview=(TextView)view.findViewById(R.id.content);
			TextView user_time=(TextView)view.findViewById(R.id.wd_user_time);
			textview.setText(anser.getContent());
			user_time.setText(anser.getName()+" | "+anser.getAnswerdate());
			if(anser.getFilename().contains("http://")){
				Log.i("osme", anser.getFilename());
				ImageView imgview=(ImageView)view.findViewById(R.id.img);
				mImageFetcher.loadImage(anser.getFilename(), imgview);
			}
			final TextView pingjia=(TextView)view.findViewById(R.id.wd_pingjia);
			// The tag carries this answer's anid to the comment screen when the row is clicked.
			pingjia.setTag(anser.getAnid());
			if(type==1&&accessAnser==null){
				view.findViewById(R.id.good).setVisibility(View.VISIBLE);
				view.findViewById(R.id.good).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						submitAccessAnser(anser);
					}
				});
			}
			
			pingjia.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle=new Bundle();
					bundle.putString("anid", pingjia.getTag().toString());
					ScreenSwitch.switchActivity(Wd_QuestionDetaileActivity.this,Wd_AnserCommentActivity.class,bundle);
				}
			});
			LinearLayout.LayoutParams paramters = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ToolUtil.dip2px(this, 1);
			int margint_left_right=(int)ToolUtil.dip2px(this, 0);
			// Left and right margins are dip2px of 0, so only a 1-pixel top gap separates the
			// rows.
			paramters.setMargins(margint_left_right, 1, margint_left_right, 0);
			otheranserlayout.addView(view,paramters);
			i++;
		}
		show();
	}
	/**
	 * Unlike addAnserItemView, this appends rows without clearing the container first.
	 */
	public void addAskItemView(List<Question> qstions){
		
		LayoutInflater mLayoutInflater=LayoutInflater.from(this);
		int i=0;
		for(Question anser:qstions){
			Log.i("osme", "别人也在问"+anser.getSubject());
			final View view=mLayoutInflater.inflate(R.layout.wd_otheraskitem, null);
			TextView textview=(TextView)view.findViewById(R.id.wd_otheraskitem_title);
			TextView user_time=(TextView)view.findViewById(R.id.wd_otheraskitem_user_time);
			textview.setText(anser.getSubject());
			user_time.setText(anser.getAsk_username()+" | "+anser.getPutdate());
			view.setClickable(true);
			// The tag holds the question so the click can rebuild the launch extras from it.
			view.setTag(anser);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Question qst=(Question)view.getTag();
					// Opens this same screen with the extras initvies reads. No "type" extra is
					// passed, so type defaults to 0 and the owner actions stay hidden.
					Intent intent=new Intent(Wd_QuestionDetaileActivity.this,Wd_QuestionDetaileActivity.class);
					intent.putExtra("ask_id", qst.getAsk_id());
					intent.putExtra("user_time", qst.getAsk_username()+" | "+qst.getPutdate());
					intent.putExtra("title", qst.getSubject());
					intent.putExtra("question", qst);
					startActivity(intent);
				}
			});
			LinearLayout.LayoutParams paramters = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ToolUtil.dip2px(this, 1);
			int margint_left_right=(int)ToolUtil.dip2px(this, 0);
			paramters.setMargins(margint_left_right, 1, margint_left_right, 0);
			otherasklayout.addView(view,paramters);
			i++;
		}
	
	
	}
	String ask_id;
	/**
	 * Shows the dialog, then requests the detail. On an exception it still moves on to the related
	 * questions.
	 */
	public void loadetaile(){
		pdlog.show();
		To8toParameters parameters=new To8toParameters();
		parameters.addParam("url", Confing.getquestionanserlist);
		parameters.addParam("ask_id", ask_id);
		parameters.addParam("requestype", "get");
      	new To8toRequestInterfaceImp().dorequest(parameters, new To8toResponseListener() {
			
			@Override
			public void onException(Exception e, String tag) {
				Log.i("osme", e.getMessage()+"");
				loadOtherAsk();
				
			}
			
			@Override
			public void onComplete(JSONObject json, String tag) {
				Log.i("osme", json.toString()+"");
				QuestionDetaile qdt= JsonParserUtils.getQuestionDetaile(json);
				// May be null, which later selects the no-answer branch.
				ansers=qdt.getMansers();
				accessAnser=qdt.getAccessAnser();
				wdUser=qdt.getmWd_User();
				mQuestionNewState=qdt.getmQuestionNewState();
				// accessAnser is assigned first because setnewstate reads it to decide whether to
				// offer supplementing.
				if(mQuestionNewState!=null)
					setnewstate();
				
				if(accessAnser!=null){
					Log.i("osme", accessAnser.getContent()+accessAnser.getAdd_content());
					setAccessAnser();
				}
				// An empty list builds no rows and leaves the answer section hidden.
				if(ansers!=null&&ansers.size()>0){
					addAnserItemView();
					Log.i("osme", "答案："+ansers.size());
				}
				// With neither answers nor an accepted answer, the no-answer note shows and the
				// chain stops here, so the dialog is dismissed now. An empty non-null list with no
				// accepted answer instead continues to the related questions without the note.
				if(ansers==null&&accessAnser==null){
					findViewById(R.id.noanserinfo).setVisibility(View.VISIBLE);
					pdlog.dismiss();;
					}
				else
				loadOtherAsk();
			}
		}, this, "");
	}
	/**
	 * Both callbacks dismiss the dialog left open by loadetaile or submitAccessAnser's chain. The
	 * network toast appears only when checkNetwork returns 0.
	 */
	public void loadOtherAsk(){
		
		To8toParameters parameters=new To8toParameters();
		parameters.addParam("url", Confing.getOtherAsklist);
		parameters.addParam("askid", ask_id);
		parameters.addParam("requestype", "get");
      	new To8toRequestInterfaceImp().dorequest(parameters, new To8toResponseListener() {
			
			@Override
			public void onException(Exception e, String tag) {
				pdlog.dismiss();;
				if(ToolUtil.checkNetwork(Wd_QuestionDetaileActivity.this)==0)
					Toast.makeText(Wd_QuestionDetaileActivity.this, "网络不佳", Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onComplete(JSONObject json, String tag) {
				List<Question> qdt=JsonParserUtils.getquestions(json);
				// A null parse result adds no rows, but show() still reveals the related-question
				// section.
				if(qdt!=null)
				addAskItemView(qdt);
				pdlog.dismiss();
			  show();
			}
		}, this, "");
	}
	/**
	 * The related-question section is always revealed. The answer section is revealed only when at
	 * least one answer exists.
	 */
	public void show(){
		if(ansers!=null&&ansers.size()>0)
		findViewById(R.id.otheranserlayout).setVisibility(View.VISIBLE);
		findViewById(R.id.otherasklayout).setVisibility(View.VISIBLE);
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This view is registered only by setnewstate, when supplementing is offered.
		case R.id.wd_tobuchong: {
			Bundle mbundle = new Bundle();
			mbundle.putString("askid", ask_id);
			// The request code lets onActivityResult recognise the supplement screen's reply.
			ScreenSwitch.switchActivity(this,
					Wd_ToBuchongActivity.class, mbundle, BUCHONG_REQUESTCODE);
		}
			break;
		case R.id.wd_collectlayout:
			// Adds the question to the local database and shows the toast without checking the
			// outcome.
			ZhuagnxiuWendaDB dbzhuagnxiuWendaDB = new ZhuagnxiuWendaDB(this);
			dbzhuagnxiuWendaDB.add(mQuestion);
			Toast.makeText(this, "已收藏", Toast.LENGTH_LONG).show();

			break;
		case R.id.wd_detaile_bottomcenter:
			Bundle bundle=new Bundle();
			bundle.putString("askid",mQuestion.getAsk_id());
			ScreenSwitch.switchActivity(this,
					Wd_ToAnserActivity.class,bundle);
			break;
		case R.id.wd_sharelayout:

			// Any existing "dialog" fragment is removed in the same transaction, so at most one
			// share dialog is attached. The back stack entry lets Back undo the transaction.
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			Fragment prev = getSupportFragmentManager().findFragmentByTag(
					"dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);
			String text="我在@示例装修家居分享了【"+mQuestion.getSubject()+"】。很实用的装修知识，推荐下载 >>http://www.app.example/mobileapp/zxgjdownload.php";
	
			SNSSelectFragMentDialog newFragment = new SNSSelectFragMentDialog(
					text, mQuestion.getSubject(), null, null,
					"http://www.app.example/mobileapp/zxgjdownload.php");
			newFragment.setFromtukupic(false);
			newFragment.show(ft, "dialog");
			break;
		default:
			break;
		}
	}
	/**
	 * getReward is only logged, as received. Supplement
	 * text is shown only when longer than two characters after trimming. When both directions
	 * qualify, the second replaces the first in the same view.
	 */
	public void setnewstate(){
		ImageView imgview=(ImageView) findViewById(R.id.wd_img);
		if(mQuestionNewState.getFilename().contains("http://"))
	     mImageFetcher.loadImage(mQuestionNewState.getFilename(), imgview);
		Log.i("osme", "补充次数"+mQuestionNewState.getReward());
		// A direction that trims to length 0, for example "  ", counts as empty, so supplementing
		// is still offered.
		if(type==1&&accessAnser==null&&mQuestionNewState.getAdd_direction2().trim().length()<1){
			TextView tobuchong=(TextView)findViewById(R.id.wd_tobuchong);
			tobuchong.setVisibility(View.VISIBLE);
			tobuchong.setOnClickListener(this);
		}
		TextView buchong=(TextView)findViewById(R.id.wd_buchong);
		Log.i("osme", "__"+mQuestionNewState.getAdd_direction1());
		if(mQuestionNewState.getAdd_direction1().trim().length()>2){
			buchong.setText(mQuestionNewState.getAdd_direction1());
			buchong.setVisibility(View.VISIBLE);
			findViewById(R.id.xuxian).setVisibility(View.VISIBLE);
		
		}
		// This line only changes the text. The view's visibility is set solely by the block above.
		if(mQuestionNewState.getAdd_direction2().trim().length()>2)
			buchong.setText(mQuestionNewState.getAdd_direction2());
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		mImageFetcher.setPauseWork(false);
		mImageFetcher.setExitTasksEarly(false);
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Shared progress dialog, shown by loadetaile and submitAccessAnser and dismissed by whichever
	 * callback ends each chain.
	 */
	Dialog pdlog;

	/**
	 * Once the server answers "ok", the chosen answer moves from the list to the accepted slot and
	 * both views are rebuilt.
	 */
	public void submitAccessAnser(final Wd_Anser anser) {
		To8toParameters parameters = new To8toParameters();
		parameters.addParam("url", Confing.accessanser);
		parameters.addParam("ask_id", ask_id);
		// The accepting user's id comes from the application's static uid.
		parameters.addParam("uid", To8toApplication.uid);
		parameters.addParam("anid", anser.getAnid());
		parameters.addParam("auid", anser.getUid());
		Log.i("osme", "uid:"+To8toApplication.uid+" anid:"+anser.getAnid()+" auid:"
				+anser.getUid()+" askid:"+ask_id);
		parameters.addParam("requestype", "post");
		pdlog.show();
		new To8toRequestInterfaceImp().dorequest(parameters,
				new To8toResponseListener() {

					@Override
					public void onException(Exception e, String tag) {
						pdlog.dismiss();;
						Log.i("osme", e.getMessage());
						if(ToolUtil.checkNetwork(Wd_QuestionDetaileActivity.this)==0)
							Toast.makeText(Wd_QuestionDetaileActivity.this, "网络不佳", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onComplete(JSONObject json, String tag) {
						Log.i("osme", json.toString());
						// A missing status gives "" from optString, so it also takes the failure
						// path and leaves the lists unchanged.
						if (!"ok".equals(json.optString("status"))) {
							pdlog.dismiss();
							Toast.makeText(Wd_QuestionDetaileActivity.this, "提交失败,请重试", Toast.LENGTH_LONG).show();
							return;
						}
						accessAnser=anser;
						// anser is the object the row was built from, taken from this list.
						ansers.remove(anser);
						setAccessAnser();
						// With accessAnser now set, the rebuilt rows no longer show accept
						// buttons.
						addAnserItemView();
						pdlog.dismiss();
						show();
					}
				}, this, "");
	}
	private static final int BUCHONG_REQUESTCODE = 101;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a reply with result code 2 and data updates the supplement text. Other replies are
		// passed on unchanged.
		if(data!=null&&requestCode==BUCHONG_REQUESTCODE&&resultCode==2){
			TextView txtview=(TextView)findViewById(R.id.wd_buchong);
			txtview.setText(data.getStringExtra("buchong"));
		}
	
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first so initvies reads the new extras rather than the old ones.
		setIntent(intent);
		initvies();
		loadetaile();
	}
	
	
}
