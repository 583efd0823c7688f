package com.lorvelia.api.entity.locale;

import java.util.List;

public class TLocalePic {
    private String name;
    private List<TPic> picList;

    public String getName() {
        return name;
    }

    public List<TPic> getPicList() {
        return picList;
    }
}
