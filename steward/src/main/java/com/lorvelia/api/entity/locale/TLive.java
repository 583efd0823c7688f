package com.lorvelia.api.entity.locale;

import com.lorvelia.api.entity.filter.TBaseFilter;

/**
 * 保存家装参数时提交的内容
 */
public class TLive {
    public String userId;
    public String liveId;
    public String progressId;
    public TBaseFilter homeType;
    public TBaseFilter style1;
    public TBaseFilter style2;
}
