package com.lorvelia.api.entity.locale;

import java.io.Serializable;

public class TDiaryDetail implements Serializable {
    private String id;
    private String content;
    private String status;
    private long tagTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTagTime() {
        return tagTime;
    }

    public void setTagTime(long tagTime) {
        this.tagTime = tagTime;
    }
}
