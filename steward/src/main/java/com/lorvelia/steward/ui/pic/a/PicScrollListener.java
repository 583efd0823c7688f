package com.lorvelia.steward.ui.pic.a;

import com.lorvelia.steward.entity.TPicAnimInfo;

/**
 * 大图翻页后，列表页告知当前图在列表中的位置，供退出动画缩回到该处
 */
public interface PicScrollListener {

    void onAnimInfoChanged(TPicAnimInfo data);
}
