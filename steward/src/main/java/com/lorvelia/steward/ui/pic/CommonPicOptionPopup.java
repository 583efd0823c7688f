/*
 * Shows a small popup with a single download option for the picture viewer and passes a tap on it
 * to a listener set by the caller. The constructor inflates the content and then sizes the window
 * to half the screen width and a wrapped height. Each tap closes the popup before the listener is
 * called.
 */
package com.lorvelia.steward.ui.pic;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

/**
 * 大图浏览界面的更多选项PopWindow
 */

public class CommonPicOptionPopup extends PopupWindow implements View.OnClickListener {
    private View popView;
    private TextView downloadText;
    private CommonPicOptionListener listener;

    /**
     * 构造方法
     */
    public CommonPicOptionPopup(Context context) {
        super(context);
        initView(context);

        // Half the screen width by a one-bit right shift, e.g. a 1080 px wide screen gives 540 px.
        this.setWidth(context.getResources().getDisplayMetrics().widthPixels >> 1);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A transparent background drawable; together with the outside-touchable flag, a touch
        // outside the window closes the popup.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void initView(Context context) {
        popView = View.inflate(context, R.layout.common_pic_option_popview, null);
        downloadText = (TextView) popView.findViewById(R.id.option_download);
        downloadText.setOnClickListener(this);
        setContentView(popView);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch ( v.getId() ) {
            case R.id.option_download:  //下载
                // Without a listener, a tap only closes the popup.
                if ( listener != null ) {
                    listener.onDownload();
                }
                break;
        }
    }

    public void setListener(CommonPicOptionListener listener) {
        this.listener = listener;
    }

    public interface CommonPicOptionListener {
        void onDownload();
    }
}
