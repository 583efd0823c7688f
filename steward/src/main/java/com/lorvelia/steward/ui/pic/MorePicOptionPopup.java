/*
 * Builds the picture browser's "more" menu with download, collect-picture, collect-set and two
 * share options, and turns each tap into a call on a listener. A single-picture mode hides the
 * multi-picture option block and shortens the labels. The same flag later picks the collect label
 * text. Callers set the listener and call setPicCollected and setSetCollected after construction,
 * so the labels match the current collection state. Every tap closes the popup before the listener
 * is called.
 */
package com.lorvelia.steward.ui.pic;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

/**
 * 多图浏览页更多按钮详情PopWindow
 */
public class MorePicOptionPopup extends PopupWindow implements View.OnClickListener {
    private View popView;
    private LinearLayout optionLayout;
    private TextView shareText;
    private TextView shareFriendsText;
    private TextView downloadText;
    private TextView collectText;
    /**
     * The constructor sets this after initView runs, so initView uses its own parameter instead.
     * setPicCollected reads this field.
     */
    private  boolean  isSingle;
    private TextView collectSetText ;
    private MorePicOptionListener listener;
    private Context context;

    private boolean picCollected = false;
    private boolean setCollected = false;

    /**
     * 构造方法
     * @param context 上下文
     * @param isSingle true时隐藏多图选项 false时显示全部
     */
    public MorePicOptionPopup( Context context, boolean isSingle ) {
        super(context);
        // This runs before the fields below are assigned, so the view is built from the isSingle
        // argument.
        initView(context,isSingle);
        this.context = context;
        this.isSingle = isSingle;

        this.setWidth(context.getResources().getDisplayMetrics().widthPixels >> 1);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setListener ( MorePicOptionListener listener ) {
        this.listener = listener;
    }

    /**
     * Stores the picture's collection state and picks one of four labels. Single mode shows a
     * plain collect or uncollect label; otherwise the label names this picture. For example,
     * isSingle false and isCollected true gives the uncollect-this-picture text.
     */
    public void setPicCollected ( boolean isCollected ) {
        this.picCollected = isCollected;

        if(isCollected)
        {
            if(isSingle)
                collectText.setText("取消收藏");
            else
                collectText.setText("取消收藏本图");
        }
        else
        {
            if(isSingle)
                collectText.setText("收藏");
            else
                collectText.setText("收藏本图");
        }
    }



    /**
     * Stores the set's collection state and shows the collect-set or uncollect-set label. Unlike
     * setPicCollected, this does not depend on isSingle.
     */
    public void setSetCollected ( boolean isCollected ) {
        this.setCollected = isCollected;

        if(isCollected)
        {
            collectSetText.setText("取消收藏本套");
        }
        else
        {
            collectSetText.setText("收藏本套");
        }
    }

    private void initView (Context context,boolean isSingle) {
        popView = View.inflate(context, R.layout.pic_more_option_popview, null);
        optionLayout = (LinearLayout) popView.findViewById(R.id.multi_pic_option);
        shareText = (TextView) popView.findViewById(R.id.option_share);
        shareFriendsText = (TextView) popView.findViewById(R.id.option_shares);
        downloadText = (TextView) popView.findViewById(R.id.option_download);
        collectText = (TextView) popView.findViewById(R.id.option_collect);
        collectSetText = (TextView) popView.findViewById(R.id.option_collects);
        // Single mode hides the multi-picture option block and replaces the collect, download and
        // share labels with shorter texts. Otherwise the block is shown and the layout's own texts
        // stay.
        if(isSingle)
        {
            optionLayout.setVisibility(View.GONE);
            collectText.setText("收藏");
            downloadText.setText("下载");
            shareText.setText("分享");
        }
        else
        {
            optionLayout.setVisibility(View.VISIBLE);
        }
        // All five options share this popup as click handler, so onClick tells them apart by view
        // id.
        collectText.setOnClickListener(this);
        collectSetText.setOnClickListener(this);
        downloadText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        shareFriendsText.setOnClickListener(this);
        setContentView(popView);
    }

    public interface MorePicOptionListener {
        void onDownload ();

        void onCollect ();

        void onCollectSet ();

        void onShare ();

        void onShareFriends ();
    }


    @Override
    public void onClick ( View v ) {
        // Closes the popup first, so the window goes away even when no listener is set or the id
        // matches no case.
        dismiss();
        switch ( v.getId() ) {
            case R.id.option_download:  //下载
                if ( listener != null ) {
                    listener.onDownload();
                }
                break;

            case R.id.option_collect:  //收藏本图
                if ( listener != null ) {
                    listener.onCollect();
                }
                break;

            case R.id.option_share:  //分享给好友
                if ( listener != null ) {
                    listener.onShare();
                }
                break;

            case R.id.option_collects:  //收藏本套图
                if ( listener != null ) {
                    listener.onCollectSet();
                }
                break;

            case R.id.option_shares:  //分享到朋友圈
                if ( listener != null ) {
                    listener.onShareFriends();
                }
                break;
        }

    }
}
