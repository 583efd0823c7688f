package com.lorvelia.api.entity.user;

public class TCredit {
    private String ruleName;
    private String score;
    private String dateLine;

    public String getRuleName() {
        return ruleName;
    }

    public String getScore() {
        return score;
    }

    public String getDateLine() {
        return dateLine;
    }
}
