/*
 * Base screen for paging through pictures full screen in a ViewPager, with a scale transition in
 * and out, collect, share and download actions, and a more-options popup. Subclasses supply the
 * picture list, the set map, a type code, the popup, the action reporter and the click handling.
 * onCreate runs initData and then initView, and the type code from setCurrType picks the
 * behaviour: 1 and 2 treat each page as a single picture, 3 and 4 look up the picture's set by
 * cid, and codes above 4 skip the transition. Page changes update currPic and reload collection
 * state from PicCollectionManager, and the option and share callbacks act on currPic and its set.
 */
package com.lorvelia.steward.ui.pic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.polites.android.GestureImageView;
import com.lorvelia.api.entity.picture.TMultiPic;
import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.share.channel.ActivityResultChannel;
import com.lorvelia.share.channel.ShareChannel;
import com.lorvelia.share.content.ShareContent;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.adapter.GalleryPagerAdapter;
import com.lorvelia.steward.entity.TPicAnimInfo;
import com.lorvelia.steward.ui.pic.a.PicScrollListener;
import com.lorvelia.steward.ui.pic.a.PicTransitionAnimator;
import com.lorvelia.steward.ui.pic.b.PicActions;
import com.lorvelia.steward.ui.pic.event.TPicEvent;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.DisplayUtil;
import com.lorvelia.steward.util.ShareDialogUtil;
import com.lorvelia.wireless.to8to.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 图片详情基类
 */
public abstract class PicDetailActivity extends BaseActivity implements
        View.OnClickListener {
	protected PicCollectionManager tPicHelper;
	protected GalleryPagerAdapter<TSinglePic> basePageAdapter;
	private GalleryPagerAdapter.OnPicClickListener onImgClickListener;
	protected ViewPager picViewPager;
	private MorePicOptionPopup optionPopupWindow;
	/**
	 * Picture on the selected page. It is null when the adapter has nothing at that index, so
	 * actions check it first.
	 */
	protected TSinglePic currPic;
	/**
	 * Set index last announced through an event; it starts at -1 so the first set-type page
	 * selection always posts one.
	 */
	private int multiPosition = -1;
	protected int currState;
	protected int currIndex;
	private List<TMultiPic> datas;
	protected RelativeLayout imgMore;
	private RelativeLayout imgBack;
	protected RelativeLayout actionBarTop;
	protected LinearLayout designLayout;
	private int currPosition;
	private ImageView imgAnim;
	private RelativeLayout picContentView;
	/**
	 * Transition data read from the "anim" extra and replaced through onPicScrollListener; exit
	 * passes it to the scale-out.
	 */
	private TPicAnimInfo animInfo;
	private int type; // 图片类型
	private int picPosition = 0;
	private int picSetPosition = 0;
	private ShareDialogUtil shareDialogUtil;
	private PicActions onPicActivityClickListener;
	private PicTransitionAnimator picAnimationHelper;


	/**
	 * Drives view visibility around the transition. The pager and content appear only after
	 * scale-in ends, the pager hides as scale-out starts, and the activity finishes only when
	 * scale-out ends, so an animated exit closes the screen here.
	 */
	private PicTransitionAnimator.TransitionCallback onPicAnimationListener = new PicTransitionAnimator.TransitionCallback() {
		@Override
		public void onShowStart() {

		}

		@Override
		public void onShowEnd() {
			picViewPager.setVisibility(View.VISIBLE);
			picContentView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideStart() {
			picViewPager.setVisibility(View.GONE);
		}

		@Override
		public void onHideEnd() {
			picContentView.setVisibility(View.GONE);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		actionBar.hide();
		initData();
		initView();
		// type is set by initData just above, so it is valid here. Codes up to 4 get the scale-in,
		// and larger codes show the content at once with no animator created.
		if (type <= 4) {
			initAnimation();
		} else {
			picViewPager.setVisibility(View.VISIBLE);
			picContentView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Runs after initView because it needs currPic. Without a current picture the animator is
	 * still made but no scale-in runs.
	 */
	private void initAnimation() {
		picAnimationHelper = new PicTransitionAnimator(PicDetailActivity.this, imgAnim);
		picAnimationHelper.setFadeView(picContentView);
		picAnimationHelper.setListener(onPicAnimationListener);
		if (currPic != null) {
			animInfo = (TPicAnimInfo) getIntent().getSerializableExtra("anim");
			picAnimationHelper.animateScaleIn(animInfo, currPic.getFilename());
		}
	}

	protected abstract void setContentView();

	protected abstract MorePicOptionPopup initOptionPopupWindow();

	/**
	 * Handed out with every TPicEvent; whoever holds it can replace animInfo, so the scale-out on
	 * exit matches the picture now shown.
	 */
	protected PicScrollListener onPicScrollListener = new PicScrollListener() {
		@Override
		public void onAnimInfoChanged(TPicAnimInfo data) {
			animInfo = data;
		}
	};

	@Override
	public void initData() {
		Intent intent = getIntent();
		currIndex = intent.getIntExtra("index", 0);
		picPosition = intent.getIntExtra("picPosition", 0);
		// currIndex and picSetPosition both come from the same "index" extra.
		picSetPosition = intent.getIntExtra("index", 0);
		// getExtras() is read without a null check, so the launching intent must carry extras.
		datas = (List<TMultiPic>) intent.getExtras().getSerializable("data");
		// The adapter is built first because the click listener is attached to it near the end of
		// this method.
		basePageAdapter = createPagerAdapter();
		optionPopupWindow = initOptionPopupWindow();
		if (optionPopupWindow!=null) {
			optionPopupWindow.setListener(onOptionClickListenr);
		}
		
		shareDialogUtil = new ShareDialogUtil();
		onPicActivityClickListener = createOnPicActivityClickListener();
		tPicHelper = new PicCollectionManager(context);
		onImgClickListener = createOnImgClickListener();
		basePageAdapter.setOnPicClickListener(onImgClickListener);
		type = setCurrType();
	}

	protected GalleryPagerAdapter<TSinglePic> createPagerAdapter() {

		return new GalleryPagerAdapter<TSinglePic>(context, getSinglePics());
	}

	@Override
	public void initView() {
		actionBarTop = (RelativeLayout) findView(R.id.action_bar_top);
		imgBack = (RelativeLayout) findView(R.id.img_back);
		imgMore = (RelativeLayout) findView(R.id.img_more);
		imgAnim = (ImageView) findView(R.id.img_anim);
		picContentView = (RelativeLayout) findView(R.id.pic_content_view);
		imgMore.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		designLayout = (LinearLayout) findView(R.id.btn_design_layout);
		TextView textView = (TextView) findView(R.id.btn_design_layout)
                .findViewById(R.id.txt_baojia_title);
		textView.setText(getString(R.string.service_baojia));
		designLayout.setOnClickListener(this);
		picViewPager = (ViewPager) findView(R.id.pic_viewpager);
		// Puts a 30 dp gap between pages, converted to pixels for the current screen.
		int margin = DisplayUtil.dpToPx(30, getResources());
		picViewPager.setPageMargin(margin);
		picViewPager.setAdapter(basePageAdapter);
		picViewPager.setCurrentItem(currIndex);
		Log.d("LPC","currIndex.. " + currIndex);
		// currPosition tracks the page whose view is reset when another page is selected.
		currPosition = currIndex;
		currPic = basePageAdapter.getItemAt(currIndex);
		picViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
				doPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				currPic = basePageAdapter.getItemAt(position);
				// Runs before currPosition is updated, so it acts on the page being left, not on
				// the new one.
				resetImageView();
				currPosition = position;
				if (currPic != null) {
					doPageSelected(position);
					// For set types, an event is posted only when the set changes, and the set's
					// collection state is reloaded. Single types post an event with the page
					// position on every page change.
					if (type  ==4 || type ==3) {
						if (getCurrMultiPic()!=null) {
							if (multiPosition != getCurrMultiPic().
									getCurrMultiIndex()) {
								EventBus.getDefault().post(new TPicEvent(onPicScrollListener,
										getCurrMultiPic().getCurrMultiIndex(),type));
							}
							multiPosition = getCurrMultiPic().getCurrMultiIndex();
							tPicHelper.loadMultiState(
									getCurrMultiPic().getOldcid());
						}
						
					} else if (type ==2 || type ==1){
						EventBus.getDefault().post(new TPicEvent(onPicScrollListener, position,type));
					}
					// Per-picture collection state is reloaded for every selected page, whatever
					// the type.
					tPicHelper.loadSingleState(currPic.getPid());
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				currState = state;
			}
		});
		// The page listener is attached after setCurrentItem, so the starting page's collection
		// state is loaded here by hand.
		if (currPic != null) {
			 if (type==4 || type ==3) {
				if (getCurrMultiPic()!=null) {
					tPicHelper.loadMultiState(getCurrMultiPic().
							getOldcid());
				}
			}
			tPicHelper.loadSingleState(currPic.getPid());
		}
	}

	/**
	 * Finds the page view by the tag "GestureImageView" plus its position; if no view carries that
	 * tag, nothing is done.
	 */
	private void resetImageView() {
		GestureImageView view = (GestureImageView) picViewPager
				.findViewWithTag("GestureImageView" + currPosition);
		if (view != null) {
			view.f();
		}
	}

	public abstract GalleryPagerAdapter.OnPicClickListener createOnImgClickListener();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				exit();
				break;
			case R.id.img_more:
				showMoreOption();
				break;
			case R.id.btn_design_layout:
				onPicActivityClickListener.onFreeDesign();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	/**
	 * Set types scale out to the first picture of the current set, and single types to the current
	 * picture. With no picture to aim at, or with any other type, the screen just finishes.
	 * picAnimationHelper exists only for types up to 4, and both animated branches fall within
	 * that range.
	 */
	public void exit() {
		if (type  ==4 || type ==3) {
			if (currPic != null && getCurrMultiPic()!=null && getCurrMultiPic().
					getInfo()!=null && getCurrMultiPic()
							.getInfo().get(0)!=null) {
				picAnimationHelper.animateScaleOut(animInfo, ((TSinglePic) getCurrMultiPic()
						.getInfo().get(0)).getFilename());
			}else{
				finish();
			}
		} else if (type ==2 || type ==1){
			if (currPic!=null) {
				picAnimationHelper.animateScaleOut(animInfo, currPic.getFilename());
			}else{
				finish();
			}
		} else{
			finish();
		}
	}

	/**
	 * Collection flags are pushed into the popup before it shows. The set flag changes only when
	 * the current picture belongs to a set; otherwise it keeps its last value. The popup sits 10
	 * dp from the right edge and the button's height plus 20 px from the top.
	 */
	protected void showMoreOption() {
		if (currPic != null) {
			if (tPicHelper.isSingleCollected(currPic)) {
				optionPopupWindow.setPicCollected(true);
			} else {
				optionPopupWindow.setPicCollected(false);
			}
			if (getCurrMultiPic()!=null) {
				if (tPicHelper.isMultiCollected(getCurrMultiPic())) {
					optionPopupWindow.setSetCollected(true);
				} else {
					optionPopupWindow.setSetCollected(false);
				}
			}
			optionPopupWindow.showAtLocation(imgMore,
					Gravity.RIGHT | Gravity.TOP, DisplayUtil.dpToPx(10, getResources()),
					imgMore.getMeasuredHeight()+20);
		}
	}

	/**
	 * Each option reports the action to onPicActivityClickListener first, even when there is no
	 * current picture. It then acts only if the picture exists, and for set actions only if its
	 * set exists too.
	 */
	private MorePicOptionPopup.MorePicOptionListener onOptionClickListenr = new MorePicOptionPopup.MorePicOptionListener() {
		@Override
		public void onCollect() {
			onPicActivityClickListener.onCollectCurrent();
			if (currPic != null) {
				tPicHelper.toggleSingleCollection(currPic);
			}
		}

		@Override
		public void onCollectSet() {
			onPicActivityClickListener.onCollectAll();
			if (currPic != null && getCurrMultiPic() != null) {
				tPicHelper.toggleMultiCollection(getCurrMultiPic());
			}

		}

		@Override
		public void onShare() {
			onPicActivityClickListener.onShareSingle();
			if (currPic != null) {
				// The single-picture callback is set right before the dialog shows, because one
				// ShareDialogUtil serves both single and set sharing.
				shareDialogUtil.setShareCallBack(setSingleCallBack);
				shareDialogUtil.show(context);
			}
		}

		@Override
		public void onShareFriends() {
			onPicActivityClickListener.onShareMulti();
			if (currPic != null && getCurrMultiPic() != null) {
				shareDialogUtil.setShareCallBack(setMultiCallBack);
				shareDialogUtil.show(context);
			}
		}

		@Override
		public void onDownload() {
			onPicActivityClickListener.onDownloadCurrent();
			if (currPic != null) {
				AppUtils.savePicture(context, currPic.getFilename());
			}
		}
	};
	/**
	 * Builds share content from currPic, and each getter reports onShareSingle again as it builds.
	 * Moments reuses the WeChat text.
	 */
	private ShareDialogUtil.ShareCallBack setSingleCallBack = new ShareDialogUtil.ShareCallBack() {

		@Override
		public ShareContent getQqShareContent() {
			final ShareContent shareContent = new ShareContent();
			shareContent.setTitle(getString(R.string.share_single_pic_title));
			shareContent.setText(getString(R.string.share_single_pic_qq));
			shareContent.setImageUrl(currPic.getFilename());
			shareContent.setTargetUrl(currPic.getWebUrl());
			onPicActivityClickListener.onShareSingle();
			return shareContent;
		}

		@Override
		public ShareContent getSinaShareContent() {
			final ShareContent shareContent = new ShareContent();
			shareContent.setTitle(getString(R.string.share_single_pic_title));
			shareContent.setText(getString(R.string.share_single_pic_sina));
			shareContent.setImageUrl(currPic.getFilename());
			shareContent.setTargetUrl(currPic.getWebUrl());
			onPicActivityClickListener.onShareSingle();
			return shareContent;
		}

		@Override
		public ShareContent getWechatShareContent() {
			final ShareContent shareContent = new ShareContent();
			shareContent.setTitle(getString(R.string.share_single_pic_title));
			shareContent.setText(getString(R.string.share_single_pic_wx));
			shareContent.setImageUrl(currPic.getFilename());
			shareContent.setTargetUrl(currPic.getWebUrl());
			onPicActivityClickListener.onShareSingle();
			return shareContent;
		}

		@Override
		public ShareContent getMomentsShareContent() {
			final ShareContent shareContent = new ShareContent();
			shareContent.setTitle(getString(R.string.share_single_pic_title));
			shareContent.setText(getString(R.string.share_single_pic_wx));
			shareContent.setImageUrl(currPic.getFilename());
			shareContent.setTargetUrl(currPic.getWebUrl());
			onPicActivityClickListener.onShareSingle();
			return shareContent;
		}
	};
	/**
	 * Set share content uses the title prefix plus the set's title, the set's web page, and the
	 * set's first picture as image. If no set is found when a getter runs, only the text is
	 * filled.
	 */
	private ShareDialogUtil.ShareCallBack setMultiCallBack = new ShareDialogUtil.ShareCallBack() {
		@Override
		public ShareContent getQqShareContent() {
			final ShareContent shareContent = new ShareContent();
			if ( getCurrMultiPic()!= null) {
				TMultiPic pic = getCurrMultiPic();
				shareContent.setTitle(getString(R.string.share_multi_pic_title)+ pic.getTitle());
				shareContent.setTargetUrl(pic.getWebUrl());
				shareContent.setImageUrl(((TSinglePic) pic.getInfo().get(0)).getFilename());
			}
			shareContent.setText(getString(R.string.share_multi_pic_qq));
			onPicActivityClickListener.onShareMulti();
			return shareContent;
		}

		@Override
		public ShareContent getSinaShareContent() {
			final ShareContent shareContent = new ShareContent();
			if ( getCurrMultiPic()!= null) {
				TMultiPic pic = getCurrMultiPic();
				shareContent.setTitle(getString(R.string.share_multi_pic_title)+ pic.getTitle());
				shareContent.setTargetUrl(pic.getWebUrl());
				shareContent.setImageUrl(((TSinglePic) pic.getInfo().get(0)).getFilename());
			}
			shareContent.setText(getString(R.string.share_multi_pic_sina));
			onPicActivityClickListener.onShareMulti();
			return shareContent;
		}

		@Override
		public ShareContent getWechatShareContent() {
			final ShareContent shareContent = new ShareContent();
			if ( getCurrMultiPic()!= null) {
				TMultiPic pic = getCurrMultiPic();
				shareContent.setTitle(getString(R.string.share_multi_pic_title)+ pic.getTitle());
				shareContent.setTargetUrl(pic.getWebUrl());
				shareContent.setImageUrl(((TSinglePic) pic.getInfo().get(0)).getFilename());
			}
			shareContent.setText(getString(R.string.share_multi_pic_wx));
			onPicActivityClickListener.onShareMulti();
			return shareContent;
		}

		@Override
		public ShareContent getMomentsShareContent() {
			final ShareContent shareContent = new ShareContent();
			if ( getCurrMultiPic()!= null) {
				TMultiPic pic = getCurrMultiPic();
				shareContent.setTitle(getString(R.string.share_multi_pic_title) +pic.getTitle());
				shareContent.setTargetUrl(pic.getWebUrl());
				shareContent.setImageUrl(((TSinglePic) pic.getInfo().get(0)).getFilename());
			}
			shareContent.setText(getString(R.string.share_multi_pic_wx));
			onPicActivityClickListener.onShareMulti();
			return shareContent;
		}
	};

	protected abstract PicActions createOnPicActivityClickListener();

	/**
	 * Returns the type code that selects single (1, 2) or set (3, 4) handling and decides whether
	 * the transition runs (4 or below).
	 */
	protected abstract int setCurrType();

	/**
	 * Pictures shown in the pager, one per page; called while the adapter is built in initData.
	 */
	protected abstract List<TSinglePic> getSinglePics();


	/**
	 * Sets keyed by cid. It may return null, which makes every set lookup return null.
	 */
	protected  abstract HashMap<String, TMultiPic> getMultiPics() ;

	protected abstract void doPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels);

	protected abstract void doPageSelected(int position);
	/**
	 * Looks up the set by currPic's cid in the map from getMultiPics; currPic must be non-null
	 * when this runs.
	 */
	private TMultiPic getCurrMultiPic() {
		return  getMultiPics() != null ? getMultiPics()
				.get(currPic.getCid()) : null;
	}
	/**
	 * Results from share channels that finish through another activity are forwarded here, only
	 * when the active channel is an ActivityResultChannel with a handler and the result carries
	 * data. The superclass still receives every result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (shareDialogUtil != null && shareDialogUtil.getCurrentShare() != null) {
			ShareChannel shareChannel = shareDialogUtil.getCurrentShare().channel;
			if (shareChannel != null && shareChannel instanceof ActivityResultChannel) {
				ActivityResultChannel resultChannel = (ActivityResultChannel) shareChannel;
				if (resultChannel != null && resultChannel.resultHandler != null && data != null) {
					resultChannel.resultHandler.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
