/*
 * The fields have no setters and no constructor sets them, so they stay null unless something
 * fills them by reflection; each getter just returns its field.
 */
package com.solreto.wastrans.service.pay.wxpay;

/** A WeChat order from the server: the fields a PayReq needs. */
public class WxPayInfo {
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timeStamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
