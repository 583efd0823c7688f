package com.lorvelia.share.channel;

import android.app.Activity;
import android.content.Intent;

import com.lorvelia.share.content.ShareContent;

/**
 * 需要界面返回结果的渠道（QQ、微博）：以 startActivityForResult 打开，结果经 resultHandler 处理，
 * 所在界面须在 onActivityResult 中转交。
 */
public class ActivityResultChannel extends ShareChannel {
    public static final int REQUEST_CODE = 0x5a1e;

    public interface ResultHandler {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public ResultHandler resultHandler;

    public ActivityResultChannel(int platform) {
        super(platform);
    }

    @Override
    public void share(Activity activity, ShareContent content) {
        content.channel = this;
        activity.startActivityForResult(Intent.createChooser(buildIntent(content), content.getTitle()), REQUEST_CODE);
    }
}
