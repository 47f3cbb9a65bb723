/*
 * Holds one company certification record as plain private fields with a getter and setter for
 * each, and no logic between them. Every setter stores its argument as given and every getter
 * returns the stored value, so nothing is validated, trimmed, split or defaulted here. The class
 * implements Serializable, so an instance can be written whole into a Bundle, an Intent extra or
 * an object stream.
 */
package com.solreto.wastrans.login.user.model;

import java.io.Serializable;

/**
 *
 * 用户认证信息实体类
 */

public class CompanyInfoModel implements Serializable {

    /**
     * Like every String field here, this stays null until its setter is called, because there is
     * no constructor and no initializer.
     */
    private String id;                  //认证申请ID
    /**
     * The field name is used as it stands, and nothing in this class reads or changes its value.
     */
    private String translate2langs;
    private String orignalLanguage;
    /**
     * This is a primitive long, so an instance whose setter was never called reports 0 rather than
     * null, and a caller cannot tell an unset time from a stored zero.
     */
    private long createTime;
    /**
     * The status is a free-form String, not an enum, so the setter accepts any text, including
     * null.
     */
    private String status;


    private String userId;                //用户ID
    private String companyName;            //公司名称
    private String registerSn;             //工商注册号
    private String corpRepresentative;     //法定代表人
    private String corpType;               //企业类型
    /**
     * This is stored apart from corpType: setting one never updates the other, so the caller must
     * keep the code and its name consistent.
     */
    private String corpTypeName;           //企业类型名字
    private String foundationDate;         //成立日期
    private String operDuration;           //营业期限
    private String corpLocation;           //地址
    private String operScope;              //经营范围
    private String companyIntro;           //企业简介
    private String locRegion;              //所在地
    private String operMode;               //经营模式
    /**
     * The whole comma-separated text is kept as one String. A caller that needs single entries
     * must split it itself, and an empty string and null stay distinct.
     */
    private String companyPics;            //公司图片,逗号分割字符串
    private String productsIntro;          //主营产品及服务
    private String corpLicense;            //营业执照
    /**
     * As with companyPics, the comma-separated list is stored unsplit, so its format is up to
     * whoever fills it.
     */
    private String otherAuth;              //其他资质证书，多个以,分割
    private String website;                //企业网站
    private String alibabaSite;            //阿里巴巴网站地址
    private String globalEarthSite;        //环球资源网站地址
    private String madeinchinaSite;        //中国制造网地址
    private String companyLogo;            //公司 logo
    private String video;                  //阿里巴巴-手机版视频
    private String videoImage;             //视频图片

    /**
     * The getters hand back the field reference directly with no fallback, so each returns null
     * (or 0 for createTime) until the matching setter has been called.
     */
    public String getAlibabaSite() {
        return alibabaSite;
    }

    public String getCompanyIntro() {
        return companyIntro;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPics() {
        return companyPics;
    }

    public String getCorpLicense() {
        return corpLicense;
    }

    public String getCorpLocation() {
        return corpLocation;
    }

    public String getCorpRepresentative() {
        return corpRepresentative;
    }

    public String getCorpType() {
        return corpType;
    }

    public String getCorpTypeName() {
        return corpTypeName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFoundationDate() {
        return foundationDate;
    }

    public String getGlobalEarthSite() {
        return globalEarthSite;
    }

    public String getId() {
        return id;
    }

    public String getLocRegion() {
        return locRegion;
    }

    public String getMadeinchinaSite() {
        return madeinchinaSite;
    }

    public String getOperDuration() {
        return operDuration;
    }

    public String getOperMode() {
        return operMode;
    }

    public String getOperScope() {
        return operScope;
    }

    /**
     * The getter keeps the field's spelling, so any mapping done by property name must use
     * orignalLanguage as written.
     */
    public String getOrignalLanguage() {
        return orignalLanguage;
    }

    public String getOtherAuth() {
        return otherAuth;
    }

    public String getProductsIntro() {
        return productsIntro;
    }

    public String getRegisterSn() {
        return registerSn;
    }

    public String getStatus() {
        return status;
    }

    public String getTranslate2langs() {
        return translate2langs;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Setters overwrite unconditionally. Passing null clears a field, and calling a setter twice
     * keeps only the last value.
     */
    public void setAlibabaSite(String alibabaSite) {
        this.alibabaSite = alibabaSite;
    }

    public void setCompanyIntro(String companyIntro) {
        this.companyIntro = companyIntro;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyPics(String companyPics) {
        this.companyPics = companyPics;
    }

    public void setCorpLicense(String corpLicense) {
        this.corpLicense = corpLicense;
    }

    public void setCorpLocation(String corpLocation) {
        this.corpLocation = corpLocation;
    }

    public void setCorpRepresentative(String corpRepresentative) {
        this.corpRepresentative = corpRepresentative;
    }

    public void setCorpType(String corpType) {
        this.corpType = corpType;
    }

    public void setCorpTypeName(String corpTypeName) {
        this.corpTypeName = corpTypeName;
    }

    /**
     * This accepts any long, including negative values, because no range check is made.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFoundationDate(String foundationDate) {
        this.foundationDate = foundationDate;
    }

    public void setGlobalEarthSite(String globalEarthSite) {
        this.globalEarthSite = globalEarthSite;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocRegion(String locRegion) {
        this.locRegion = locRegion;
    }

    public void setMadeinchinaSite(String madeinchinaSite) {
        this.madeinchinaSite = madeinchinaSite;
    }

    public void setOperDuration(String operDuration) {
        this.operDuration = operDuration;
    }

    public void setOperMode(String operMode) {
        this.operMode = operMode;
    }

    public void setOperScope(String operScope) {
        this.operScope = operScope;
    }

    public void setOrignalLanguage(String orignalLanguage) {
        this.orignalLanguage = orignalLanguage;
    }

    public void setOtherAuth(String otherAuth) {
        this.otherAuth = otherAuth;
    }

    public void setProductsIntro(String productsIntro) {
        this.productsIntro = productsIntro;
    }

    public void setRegisterSn(String registerSn) {
        this.registerSn = registerSn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTranslate2langs(String translate2langs) {
        this.translate2langs = translate2langs;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
