package com.lorvelia.api.entity.filter;

import java.util.List;

public class TItemlist {
    private String id;
    private String name;
    private boolean select;
    private List<TsubList> sublist;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<TsubList> getSublist() {
        return sublist;
    }
}
