/*
 * Lets the user pick decoration styles, up to two per the tips, from a looping centred pager,
 * starting from the styles already stored on the user. initData marks matching items and picks the
 * first page, and initView wires the pager to GuideLoopAdapter. The adapter reports selection
 * changes back through the SelectionListener callbacks, which update the tip texts and the next
 * button. The next button turns the adapter's selection into TBaseFilter items. In select mode it
 * returns them as the result; otherwise it stores them on the user and moves on to TRoomActivity.
 */
package com.lorvelia.steward.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.lorvelia.api.entity.filter.TBaseFilter;
import com.lorvelia.loopviewpager.LoopCentViewPager;
import com.lorvelia.steward.adapter.GuideLoopAdapter;
import com.lorvelia.steward.ui.guide.GuidePage;
import com.lorvelia.wireless.to8to.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TStyleActivity extends BaseSplashActivity implements View.OnClickListener ,GuideLoopAdapter.SelectionListener{

    /**
     * Bundle key under which the chosen list is returned in select mode.
     */
    public static final String RESULT_DATA = "styleList";
    private LoopCentViewPager mLoopViewPager;
    private GuideLoopAdapter mLoopViewPagerAdapter;
    private List<GuidePage> list;
    private List<TBaseFilter> tStyleList;
    private List<GuidePage> selectedList;
    private TextView sTxt,bTxt,selectBtn;//下方风格提示
    /**
     * Display text of the chosen style keys, each followed by a space.
     */
    private String style="";
    /**
     * Index of the page to open on: the last stored style that matched.
     */
    private int location;

    private String progressId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        iEvent.onEvent("1_20250_2_10006");
    }

    @Override
    public void initData() {
        // Set when launched through startStyleForResultActivity, so results go back to the caller
        // instead of continuing the flow.
        if(getIntent().getBooleanExtra("select",false)){
            isLive=true;
        }
        progressId = getIntent().getStringExtra("progressId");
        if(tUser!=null)
            tStyleList = tUser.getStyles();
        list = tSplashHelper.getStyleItems();
        //根据用户已选的风格标记选中项
        if(tStyleList!=null&&tStyleList.size()>0){
            for(int i = 0;i<tStyleList.size();i++){
                // A stored typeId is compared with each item's title. For example, if stored
                // styles match items 1 and 4, both are marked, location ends at 4, isEnable is
                // true and style holds both keys with trailing spaces.
                String tid = tStyleList.get(i).getTypeId();
                for(int j = 0;j<list.size();j++){
                    if(tid.equals(list.get(j).title)){
                        list.get(j).selected = true;
                        location = j;
                        isEnable = true;
                        style+=list.get(j).styleKey+" ";
                    }
                }
            }
        }
    }


    @Override
    public void onBackPressed() {

        // The result must be set before super finishes the activity; callers see code 2000 with an
        // empty intent after a back exit.
        setResult(2000,new Intent());
        super.onBackPressed();
    }

    @Override
    public void initView() {

        findView(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mLoopViewPager = (LoopCentViewPager) findView(R.id.loopViewPager);
        selectBtn = (TextView) findView(R.id.nextBtn);
        selectBtn.setOnClickListener(this);
        // Enabled at start only if initData found a stored style.
        selectBtn.setEnabled(isEnable);
        mLoopViewPagerAdapter = new GuideLoopAdapter(list, mLoopViewPager);
        mLoopViewPagerAdapter.setSelectionListener(this);
        mLoopViewPager.setAdapter(mLoopViewPagerAdapter);
        mLoopViewPager.setPageMargin((int)context.getResources().getDimension(R.dimen.select_item_img_margin));
        mLoopViewPager.setOffscreenPageLimit(3);
        // Pager and adapter get the same location, so the adapter's current position matches the
        // page opened on.
        mLoopViewPager.setCurrentItem(location);
        selectBtn.setText(isLive ? "完成":"下一步");
        mLoopViewPagerAdapter.setCurrentPosition(location);

        mLoopViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tells the adapter which page is centred, then shrinks both neighbours to 70%
                // around their centres. The null checks cover neighbours the pager does not
                // return.
                mLoopViewPagerAdapter.setCurrentPosition(position);
                //缩小当前页左右两侧的页面
                View left = mLoopViewPager.getPageView(position-1);
                View right = mLoopViewPager.getPageView(position+1);
                if(left != null){
                    ViewHelper.setPivotX(left,left.getMeasuredWidth()*0.5f);
                    ViewHelper.setPivotY(left,left.getMeasuredHeight()* 0.5f);
                    ViewHelper.setScaleX(left,0.7f);
                    ViewHelper.setScaleY(left,0.7f);

                    Log.v("dbg","============setCurrentItem==============="+left);

                }
                if(right != null){
                    ViewHelper.setPivotX(right,right.getMeasuredWidth()*0.5f);
                    ViewHelper.setPivotY(right,right.getMeasuredHeight()* 0.5f);
                    ViewHelper.setScaleX(right,0.7f);
                    ViewHelper.setScaleY(right,0.7f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        sTxt = (TextView) findView(R.id.stage_tips);
        bTxt = (TextView) findView(R.id.stage_name);
        // Without a stored selection the layout's default tip texts stay.
        if(isEnable){
            sTxt.setText("已选择装修风格：");
            bTxt.setText(style);
        }
    }

    public static void startStyleActivity(Activity activity,String id){
        Intent intent = new Intent(activity,TStyleActivity.class);
        intent.putExtra("progressId",id);
        // Opens in flow mode with request code 1000. progressId is passed on to TRoomActivity when
        // next is pressed.
        activity.startActivityForResult(intent,1000);
    }

    public static void startStyleForResultActivity(Activity activity,int requestCode){
        Intent intent = new Intent(activity,TStyleActivity.class);
        intent.putExtra("select",true);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void selectFull() {
        // Adapter callback for a full selection; it only shows the limit toast.
        toast("最多只能选择2种风格哦");
    }

    @Override
    public void selectEmpty() {
        // Called when nothing is selected: it restores the prompt texts and disables next.
        sTxt.setText("请选择1～2个您喜欢的风格");
        bTxt.setText("装修风格");
        selectBtn.setEnabled(false);
    }

    @Override
    public void selectOne() {
        selectBtn.setEnabled(true);

    }

    @Override
    public void setCurrentItem(int position) {
        // Jumps without animation, unlike the initial setCurrentItem.
        mLoopViewPager.setCurrentItem(position, false);

    }

    @Override
    public void selectOnclick() {
        // Rebuilds the style text from scratch on every selection change, so removed styles
        // disappear from it.
        sTxt.setText("已选择装修风格：");
        style  = "";
        selectedList = mLoopViewPagerAdapter.getSelected();
        for(GuidePage page:selectedList){
            style+=page.styleKey+" ";
        }

        bTxt.setText(style);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

            case R.id.nextBtn:
                onStatisticserEventValue("style_next");
                // Each selected page becomes a TBaseFilter with title as type id and styleKey as
                // value, the same pairing initData reads back.
                selectedList = mLoopViewPagerAdapter.getSelected();
                if(tStyleList==null)
                    tStyleList = new ArrayList<>();
                // Cleared first so only the current selection is kept.
                tStyleList.clear();
                for(GuidePage page:selectedList){
                    TBaseFilter base =  new TBaseFilter();
                    base.setTypeId(page.title);
                    base.setValue(page.styleKey);
                    tStyleList.add(base);
                }
                if(isLive){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Cast to Serializable for the bundle; the caller reads it back under
                    // RESULT_DATA.
                    bundle.putSerializable(RESULT_DATA, (Serializable) tStyleList);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else{
                    if (tUser != null)
                        tUser.setStyles(tStyleList);
                    // Not finished here, so it stays in the stack beneath TRoomActivity.
                    TRoomActivity.startStyleActivity(context,progressId);
                }
                break;
            default:
                break;
        }
    }
}
