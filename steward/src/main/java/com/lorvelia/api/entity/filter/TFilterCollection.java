package com.lorvelia.api.entity.filter;

import java.util.List;

/**
 * 图库和引导页的筛选项
 */
public class TFilterCollection {
    private List<TBaseFilter> styles;
    private List<TBaseFilter> spaces;
    private List<TBaseFilter> parts;
    private List<TColor> colors;
    private List<TBaseFilter> homeTypes;
    private List<TBaseFilter> area;
    private List<TBaseFilter> progress;
    private BuyFromType buy_from_type;

    /**
     * 记账时的购买渠道分类
     */
    public static class BuyFromType {
        private List<TItemlist> list;

        public List<TItemlist> getList() {
            return list;
        }
    }

    public List<TBaseFilter> getStyles() {
        return styles;
    }

    public List<TBaseFilter> getSpaces() {
        return spaces;
    }

    public List<TBaseFilter> getParts() {
        return parts;
    }

    public List<TColor> getColors() {
        return colors;
    }

    public List<TBaseFilter> getHomeTypes() {
        return homeTypes;
    }

    public List<TBaseFilter> getArea() {
        return area;
    }

    public List<TBaseFilter> getProgress() {
        return progress;
    }

    public BuyFromType getBuy_from_type() {
        return buy_from_type;
    }
}
