package com.lorvelia.api.entity.locale;

import java.io.Serializable;
import java.util.List;

public class TLocalePic implements Serializable {
    private String name;
    private List<TPic> picList;

    public String getName() {
        return name;
    }

    public List<TPic> getPicList() {
        return picList;
    }
}
