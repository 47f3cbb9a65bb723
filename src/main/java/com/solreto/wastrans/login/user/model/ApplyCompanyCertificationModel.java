package com.solreto.wastrans.login.user.model;

/**
 * 申请公司认证，对应实体类
 */
public class ApplyCompanyCertificationModel {

    public String companyName;            //公司名称
    public String registerSn;             //工商注册号
    public String corpRepresentative;     //法定代表人
    public String corpType;               //企业类型
    public String foundationDate;         //成立日期
    public String operDuration;           //营业期限
    public String corpLocation;           //地址
    public String operScope;              //经营范围
    public String companyIntro;           //企业简介
    public String locRegion;              //所在地
    public String operMode;               //经营模式
    public String companyPics;            //公司图片,逗号分割字符串
    public String productsIntro;          //主营产品及服务
    public String corpLicense;            //营业执照
    public String otherAuth;              //其他资质证书，多个以,分割
    public String website;                //企业网站
    public String alibabaSite;            //阿里巴巴网站地址
    public String globalEarthSite;        //环球资源网站地址
    public String madeinchinaSite;        //中国制造网地址
    public String companyLogo;            //公司 logo
    public String video;                  //阿里巴巴-手机版视频（仅用于认证）
    public String videoImage;             //视频图片（仅用于认证）
}
