/*
 * Describes one company's detail as parsed from JSON by Gson. It holds a base record, an
 * introduction text, a registration block, a case block, a list of certificate strings and a
 * collection count kept as text. Only plain getters and setters sit on it, and toString prints
 * every field.
 */
package com.lorvelia.api.entity.company;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TCompanyDetail {
    private TCompanyDetailBase company;
    private String introduce;

    @Expose
    @SerializedName("companyLogin")
    private TCompanyDetailRegistration companyRegister;
    private List<String> certificate;
    /**
     * case is a Java keyword, so its JSON key has to land on a field with another name.
     */
    @Expose
    @SerializedName("case")
    private TCompanyDetailCase companyDetailCase;
    /**
     * The count arrives as a string and is kept unparsed.
     */
    @Expose
    @SerializedName("collection_num")
    private String collectionNum;

    @Override
    public String toString() {
        return "TCompanyDetail{" +
                "company=" + company +
                ", introduce='" + introduce + '\'' +
                ", companyRegister=" + companyRegister +
                ", certificate=" + certificate +
                ", companyDetailCase=" + companyDetailCase +
                ", collectionNum='" + collectionNum + '\'' +
                '}';
    }

    public TCompanyDetailBase getCompany() {
        return company;
    }

    public void setCompany(TCompanyDetailBase company) {
        this.company = company;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public TCompanyDetailRegistration getCompanyRegister() {
        return companyRegister;
    }

    public void setCompanyRegister(TCompanyDetailRegistration companyRegister) {
        this.companyRegister = companyRegister;
    }

    public List<String> getCertificate() {
        return certificate;
    }

    public void setCertificate(List<String> certificate) {
        this.certificate = certificate;
    }

    public TCompanyDetailCase getCompanyDetailCase() {
        return companyDetailCase;
    }

    public void setCompanyDetailCase(TCompanyDetailCase companyDetailCase) {
        this.companyDetailCase = companyDetailCase;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }


}
