/*
 * Builds the form fields for each request of the offline purchase flow and posts them with
 * postSimple, passing a Gson type so the reply is parsed into BaseModel of the matching bean.
 * params() gives the fields shared by every request, and orderParams adds amount, package id and
 * unit for the three top-up orders. Braintree payments put nonce and device data on top of those.
 * Each method only starts its request and returns at once.
 */
package app.common.core.mvp.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.PayInfoMode;
import com.solreto.wastrans.bean.PurchaseDownloadMode;
import com.solreto.wastrans.bean.PurchaseResultMode;
import com.solreto.wastrans.bean.RechargePackageMode;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.service.pay.wxpay.WxPayInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.common.DeviceInfoUtils;
import app.common.PreferenceUtils;
import app.config.ApiUrls;
import app.request.ApiCallback;
import app.request.ApiClient;

/**
 * The older offline purchase flow: coin packages, Alipay / WeChat / Braintree top-ups and offline
 * languages bought with coins. Results reach the callback under the given request code.
 */
public class OfflinePresenter extends ApiClient {

    public OfflinePresenter(ApiCallback callback) {
        super(callback);
    }

    public LoginModel getUserInfo() {
        return getLoginModel();
    }

    /** uid, token, lang, deviceSerial and appType, which every request here carries. */
    private Map<String, String> params() {
        // A new map on every call, so a method can add its own keys without them leaking into
        // later requests.
        Map<String, String> params = new HashMap<>();
        // With no login, uid and token are left out and the request carries only the language,
        // device and app type fields.
        if (getLoginModel() != null) {
            params.put("uid", getLoginModel().getUid() + "");
            params.put("token", getLoginModel().getToken());
        }
        params.put("lang", PreferenceUtils.getString("askSpName", "defaultLanguage"));
        params.put("deviceSerial", DeviceInfoUtils.getAndroidId());
        params.put("appType", "1");
        return params;
    }

    public void getRechargePackages(int code) {
        // The anonymous TypeToken subclass keeps the generic argument at run time, so the reply is
        // parsed as BaseModel<RechargePackageMode> and not as a raw BaseModel.
        Type type = new TypeToken<BaseModel<RechargePackageMode>>() {}.getType();
        postSimple(type, ApiUrls.setmealUrl, params(), callback, code);
    }

    public void refreshBalance(int code) {
        Type type = new TypeToken<BaseModel<PurchaseDownloadMode>>() {}.getType();
        postSimple(type, ApiUrls.getOfflineFileInfoUrl, params(), callback, code);
    }

    /** langIds: language ids separated by commas; price: the coins they cost. */
    public void buyOfflineLanguages(int code, String langIds, String price) {
        Type type = new TypeToken<BaseModel<PurchaseResultMode>>() {}.getType();
        // The shared fields come first; langIds and price are added to that fresh map.
        Map<String, String> params = params();
        params.put("langIds", langIds);
        params.put("price", price);
        postSimple(type, ApiUrls.exchangeLangUrl, params, callback, code);
    }

    public void createAliPayOrder(int code, String amount, String setmealId, String unit) {
        Type type = new TypeToken<BaseModel<PayInfoMode>>() {}.getType();
        postSimple(type, ApiUrls.rechargeByAlipayUrl, orderParams(amount, setmealId, unit), callback, code);
    }

    public void createWechatOrder(int code, String amount, String setmealId, String unit) {
        Type type = new TypeToken<BaseModel<WxPayInfo>>() {}.getType();
        postSimple(type, ApiUrls.rechargeByWeChatUrl, orderParams(amount, setmealId, unit), callback, code);
    }

    /**
     * Used by the Alipay, WeChat and Braintree orders, so all three send the same amount,
     * setmealId and unit keys.
     */
    private Map<String, String> orderParams(String amount, String setmealId, String unit) {
        Map<String, String> params = params();
        params.put("amount", amount);
        params.put("setmealId", setmealId);
        params.put("unit", unit);
        return params;
    }

    public void getBraintreeToken(int code) {
        Type type = new TypeToken<BaseModel<String>>() {}.getType();
        postSimple(type, ApiUrls.braintreeTokenUrl, params(), callback, code);
    }

    public void braintreePay(int code, String nonce, String amount, String deviceData, String setmealId, String unit) {
        // The type has no data argument, so only the reply's envelope is given a type.
        Type type = new TypeToken<BaseModel>() {}.getType();
        // Starts from the same order fields as the other top-ups, and adds the Braintree nonce and
        // device data to them.
        Map<String, String> params = orderParams(amount, setmealId, unit);
        params.put("nonce", nonce);
        params.put("deviceData", deviceData);
        postSimple(type, ApiUrls.rechargeByBraintreeUrl, params, callback, code);
    }
}
