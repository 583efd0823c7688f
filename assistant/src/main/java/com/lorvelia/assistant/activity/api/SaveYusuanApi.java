package com.lorvelia.assistant.activity.api;

import android.net.Uri;
import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.util.JsonParserUtils;

public class SaveYusuanApi extends InterfaceBase {

    public boolean isPost;
    String uid;
    String design;
    String zhuangxiu;
    String zhucai;
    String ruanzhuang;
    String jiadian;
    String other;

    public SaveYusuanApi(Handler handler, String uid, String design, String zhuangxiu, String zhucai, String ruanzhuang, String jiadian, String other) {
        notifyHandler_ = handler;
        hostUrl_ = "http://www.homedecor.example/mobileapp/zxhelper.php?action=setyushuan";
        cmdType_ = 4116;
        isPostMethod_ = true;
        this.uid = uid;
        this.design = design;
        this.zhuangxiu = zhuangxiu;
        this.zhucai = zhucai;
        this.ruanzhuang = ruanzhuang;
        this.jiadian = jiadian;
        this.other = other;
    }

    public void run() {
        Perform();
    }

    protected void BuildParams() {
        if ((uid != null) && (uid.length() > 0)) {
            postData_ = "&uid=" + uid + "&design=" + Uri.encode(design) + "&zhuangxiu=" + Uri.encode(zhuangxiu) + "&ruanzhuang=" + Uri.encode(ruanzhuang) + "&jiadian=" + Uri.encode(jiadian) + "&zhucai=" + Uri.encode(zhucai) + "&other=" + Uri.encode(other) + "&source=1";
        } else {
            postData_ = "&design=" + Uri.encode(design) + "&zhuangxiu=" + Uri.encode(zhuangxiu) + "&ruanzhuang=" + Uri.encode(ruanzhuang) + "&jiadian=" + Uri.encode(jiadian) + "&zhucai=" + Uri.encode(zhucai) + "&other=" + Uri.encode(other) + "&source=1";
        }
    }

    protected void ParseResult() {
        isPost = JsonParserUtils.getInstance().getIsPost(rawRsp_);
    }
}
