package com.lorvelia.api.entity.company;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "company")
public class TCompany {
    @DatabaseField
    private String id;
    @DatabaseField
    private String cname;
    @DatabaseField
    private String koubei;
    @DatabaseField
    private String caseNum;
    @DatabaseField
    private String headPhoto;
    @DatabaseField
    private String viewnums;
    @DatabaseField
    private int isCollection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getKoubei() {
        return koubei;
    }

    public void setKoubei(String koubei) {
        this.koubei = koubei;
    }

    public String getCaseNum() {
        return caseNum;
    }

    public void setCaseNum(String caseNum) {
        this.caseNum = caseNum;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getViewnums() {
        return viewnums;
    }

    public void setViewnums(String viewnums) {
        this.viewnums = viewnums;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }
}
