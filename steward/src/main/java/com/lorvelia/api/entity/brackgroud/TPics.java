package com.lorvelia.api.entity.brackgroud;

import java.util.List;

public class TPics {
    private long time;
    private List<String> pics;
    private List<TGridePic> gridePics;

    public long getTime() {
        return time;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setGridePics(List<TGridePic> gridePics) {
        this.gridePics = gridePics;
    }

    public List<TGridePic> getGridePics() {
        return gridePics;
    }
}
