/*
 * Carries the values kept for one language choice: display strings, a numeric id with parentId and
 * childId links, one code field per provider and task, and boolean capability flags. Nearly every
 * member is a plain getter or setter with no checks, so values are only as valid as whatever fills
 * them. Three fields are transient, so Java serialization leaves them out and they come back as
 * null or false after a round trip.
 */
package com.solreto.wastrans.bean;

import java.io.Serializable;

public class TranslateLanModel implements Serializable {

    private String name;

    private String region;

    /**
     * id, parentId and childId are int, so an unset link reads as 0; nothing here checks that a
     * parentId or childId matches another entry's id.
     */
    private int id;

    private int parentId;

    /**
     * The code fields for each provider are independent of one another; a provider whose code is
     * never set leaves its field null.
     */
    private String googleAsrCode;

    private String googleMtCode;

    private String googleTtsCode;

    private String microsoftAsrCode;

    private String microsoftMandatoryAsrCode;

    private String microsoftMtCode;

    /**
     * baiduAsrCode is an int while its sibling codes are String, so an unset value reads as 0, not
     * null; kedaOffAsrCode below behaves the same way.
     */
    private int baiduAsrCode;

    private String baiduMtCode;

    private String kedaAsrCode;

    private String kedaOffMtCode;

    private String flagCode;

    private int childId;

    /**
     * Java serialization skips this transient field, so a deserialized copy has it null and the
     * resource record must be attached again through setResourceInfoBean.
     */
    private transient PurchaseDownloadMode.ResourceInfoBean resourceInfoBean;

    private String showName;

    private String showInputTextHint;

    private int kedaOffAsrCode;

    /**
     * Separate male and female voice strings per provider; each may be null regardless of whether
     * the matching code field is set.
     */
    private String googleTtsMan;

    private String googleTtsFemale;

    private String microsoftTtsMan;

    private String microsoftTtsFemale;

    /**
     * The field is named isCommon, but its accessors are isCommon() and setCommon(), so bean-style
     * introspection sees a property called common.
     */
    private boolean isCommon;

    private boolean mandatorySupportAuto;

    private boolean supportMsAutoLang;

    private boolean supportOffline;


    /**
     * Like resourceInfoBean, isSelected and offlineCanUse are transient, so they reset to false
     * after Java deserialization.
     */
    private transient boolean isSelected;

    private transient boolean offlineCanUse;

    public int getBaiduAsrCode() {
        return baiduAsrCode;
    }

    public String getBaiduMtCode() {
        return baiduMtCode;
    }

    public int getChildId() {
        return childId;
    }

    public String getFlagCode() {
        return flagCode;
    }

    public String getGoogleAsrCode() {
        return googleAsrCode;
    }

    public String getGoogleMtCode() {
        return googleMtCode;
    }

    public String getGoogleTtsCode() {
        return googleTtsCode;
    }

    public String getGoogleTtsFemale() {
        return googleTtsFemale;
    }

    public String getGoogleTtsMan() {
        return googleTtsMan;
    }

    public int getId() {
        return id;
    }

    public String getKedaAsrCode() {
        return kedaAsrCode;
    }

    public int getKedaOffAsrCode() {
        return kedaOffAsrCode;
    }

    public String getKedaOffMtCode() {
        return kedaOffMtCode;
    }

    public String getMicrosoftAsrCode() {
        return microsoftAsrCode;
    }

    public String getMicrosoftMandatoryAsrCode() {
        return microsoftMandatoryAsrCode;
    }

    public String getMicrosoftMtCode() {
        return microsoftMtCode;
    }

    public String getMicrosoftTtsFemale() {
        return microsoftTtsFemale;
    }

    public String getMicrosoftTtsMan() {
        return microsoftTtsMan;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public String getRegion() {
        return region;
    }

    public PurchaseDownloadMode.ResourceInfoBean getResourceInfoBean() {
        return resourceInfoBean;
    }

    public String getShowInputTextHint() {
        return showInputTextHint;
    }

    public String getShowName() {
        return showName;
    }

    public boolean isCommon() {
        return isCommon;
    }

    public boolean isMandatorySupportAuto() {
        return mandatorySupportAuto;
    }

    public boolean isOfflineCanUse() {
        return offlineCanUse;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSupportMsAutoLang() {
        return supportMsAutoLang;
    }

    public boolean isSupportOffline() {
        return supportOffline;
    }

    public void setBaiduAsrCode(int baiduAsrCode) {
        this.baiduAsrCode = baiduAsrCode;
    }

    public void setBaiduMtCode(String baiduMtCode) {
        this.baiduMtCode = baiduMtCode;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    /**
     * Assigns without this. because the parameter is named common and does not shadow the field
     * isCommon.
     */
    public void setCommon(boolean common) {
        isCommon = common;
    }

    public void setFlagCode(String flagCode) {
        this.flagCode = flagCode;
    }

    public void setGoogleAsrCode(String googleAsrCode) {
        this.googleAsrCode = googleAsrCode;
    }

    public void setGoogleMtCode(String googleMtCode) {
        this.googleMtCode = googleMtCode;
    }

    public void setGoogleTtsCode(String googleTtsCode) {
        this.googleTtsCode = googleTtsCode;
    }

    public void setGoogleTtsFemale(String googleTtsFemale) {
        this.googleTtsFemale = googleTtsFemale;
    }

    public void setGoogleTtsMan(String googleTtsMan) {
        this.googleTtsMan = googleTtsMan;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKedaAsrCode(String kedaAsrCode) {
        this.kedaAsrCode = kedaAsrCode;
    }

    public void setKedaOffAsrCode(int kedaOffAsrCode) {
        this.kedaOffAsrCode = kedaOffAsrCode;
    }

    public void setKedaOffMtCode(String kedaOffMtCode) {
        this.kedaOffMtCode = kedaOffMtCode;
    }

    public void setMandatorySupportAuto(boolean mandatorySupportAuto) {
        this.mandatorySupportAuto = mandatorySupportAuto;
    }

    public void setMicrosoftAsrCode(String microsoftAsrCode) {
        this.microsoftAsrCode = microsoftAsrCode;
    }

    public void setMicrosoftMandatoryAsrCode(String microsoftMandatoryAsrCode) {
        this.microsoftMandatoryAsrCode = microsoftMandatoryAsrCode;
    }

    public void setMicrosoftMtCode(String microsoftMtCode) {
        this.microsoftMtCode = microsoftMtCode;
    }

    public void setMicrosoftTtsFemale(String microsoftTtsFemale) {
        this.microsoftTtsFemale = microsoftTtsFemale;
    }

    public void setMicrosoftTtsMan(String microsoftTtsMan) {
        this.microsoftTtsMan = microsoftTtsMan;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineCanUse(boolean offlineCanUse) {
        this.offlineCanUse = offlineCanUse;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Stores the reference given, including null; since the field is transient it is not written
     * out with the rest of the object.
     */
    public void setResourceInfoBean(PurchaseDownloadMode.ResourceInfoBean resourceInfoBean) {
        this.resourceInfoBean = resourceInfoBean;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowInputTextHint(String showInputTextHint) {
        this.showInputTextHint = showInputTextHint;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSupportMsAutoLang(boolean supportMsAutoLang) {
        this.supportMsAutoLang = supportMsAutoLang;
    }

    public void setSupportOffline(boolean supportOffline) {
        this.supportOffline = supportOffline;
    }
}
