package com.lorvelia.api.entity.brackgroud;

import java.util.List;

public class TPics {
    private List<TGridePic> gridePics;

    public List<TGridePic> getGridePics() {
        return gridePics;
    }
}
