package com.lorvelia.api.entity.knowledge;

import java.io.Serializable;

public class TSubject implements Serializable {
    private String article_id;
    private String title;
    private String content;
    private String filename;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFilename() {
        return filename;
    }
}
