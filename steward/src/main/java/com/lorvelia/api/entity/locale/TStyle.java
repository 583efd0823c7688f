package com.lorvelia.api.entity.locale;

import java.io.Serializable;

public class TStyle implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
