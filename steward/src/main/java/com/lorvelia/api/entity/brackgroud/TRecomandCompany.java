package com.lorvelia.api.entity.brackgroud;

public class TRecomandCompany {
    private String comName;
    private boolean select;

    public String getComName() {
        return comName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
