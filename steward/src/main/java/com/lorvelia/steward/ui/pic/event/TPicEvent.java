package com.lorvelia.steward.ui.pic.event;

import com.lorvelia.steward.ui.pic.a.PicScrollListener;

/**
 * 大图页翻到另一张（套）图时发给列表页的事件：位置、图片类型（1、2 单图，3、4 套图）和回传位置用的监听
 */
public class TPicEvent {

    private final PicScrollListener listener;
    private final int position;
    private final int type;

    public TPicEvent(PicScrollListener listener, int position, int type) {
        this.listener = listener;
        this.position = position;
        this.type = type;
    }

    public PicScrollListener getListener() {
        return listener;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
