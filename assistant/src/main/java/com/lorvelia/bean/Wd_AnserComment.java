/*
 * Gson-mapped holder for one comment on an answer, filled from the JSON keys content, puttime, uid
 * and answer_username and read or replaced through plain getters and setters. Every field carries
 * @Expose, so all four are still read and written when Gson is built to skip fields without that
 * annotation.
 */
package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wd_AnserComment {
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * Kept as the raw JSON string; nothing here parses it as a time.
     */
    @SerializedName("puttime")
    @Expose
    private String puttime;
    @SerializedName("uid")
    @Expose
    private String uid;//用户的id
    @SerializedName("answer_username")
    @Expose
    private String answer_username;//用户的名称

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPuttime() {
        return puttime;
    }

    public void setPuttime(String puttime) {
        this.puttime = puttime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    public String getAnswer_username() {
        return answer_username;
    }

    public void setAnswer_username(String answer_username) {
        this.answer_username = answer_username;
    }
}
