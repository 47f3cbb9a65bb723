/*
 * Builds the payment, package and purchase requests for the app: each method fills a string map
 * with login credentials, the saved UI language, the phone's Android ID and its own fields, then
 * posts it through ApiClient. A TypeToken tells the parser which BaseModel payload type to expect
 * for each endpoint. Every reply reaches the single callback stored at construction, so callers
 * tell calls apart by requestCode. Store purchases are verified through postPurchase, which also
 * receives the Purchase object.
 */
package api;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.bean.CardExchangeMode;
import com.solreto.wastrans.bean.PayInfoMode;
import com.solreto.wastrans.bean.PurchaseDownloadMode;
import com.solreto.wastrans.bean.PurchaseResultMode;
import com.solreto.wastrans.bean.RechargePackageV2Mode;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.service.pay.google.GooglePayResult;
import com.solreto.wastrans.service.pay.wxpay.WxPayInfo;

import app.common.DeviceInfoUtils;
import app.common.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.config.ApiUrls;

import app.request.ApiCallback;
import app.request.ApiClient;

public class PaymentApi extends ApiClient {

    /**
     * Same callback as the one given to super, kept so every post can pass it along with its
     * requestCode.
     */
    public final ApiCallback callback3;

    public PaymentApi(ApiCallback callback) {
        super(callback);
        this.callback3 = callback;
    }

    /**
     * 获取充值套餐
     */
    public void getRechargePackages(int requestCode, String serialNum, String customer_tag) {
        String lang = PreferenceUtils.getString("askSpName","defaultLanguage");
        Type dataType = new TypeToken<BaseModel<RechargePackageV2Mode>>(){}.getType();
        Map<String, String> params = new HashMap<>();
        // Needs a logged-in user: getLoginModel() is dereferenced here with no null check.
        params.put("token",getLoginModel().getToken());
        params.put("uid",getLoginModel().getUid() + "");
        params.put("lang",lang);
        params.put("serialNum",serialNum);
        // deviceSerial always carries the phone's Android ID and is sent alongside the separate
        // serialNum given by the caller.
        params.put("deviceSerial", DeviceInfoUtils.getAndroidId());
        params.put("customer_tag",customer_tag);
        postSimple(dataType, ApiUrls.offlineAndOnlineSetmealListUrl,params,callback3,requestCode);
    }

    /**
     * 创建支付宝支付订单
     */
    public void createPayOrder(int requestCode, String amount, String setmealId, String unit, String serialNum, String customer_tag) {
        Type dataType = new TypeToken<BaseModel<PayInfoMode>>(){}.getType();
        Map<String, String> params = new HashMap<>();
        // Without a login model the method returns without posting anything, so callback3 gets no
        // reply for this requestCode.
        if(getLoginModel() != null){
            params.put("uid",getLoginModel().getUid() + "");
            params.put("token",getLoginModel().getToken() + "");
            // Appending "" turns a null amount into the text "null" instead of leaving the key
            // out.
            params.put("amount",amount + "");
            params.put("appType","1");
            params.put("setmealId",setmealId);
            params.put("unit",unit);
            params.put("lang",PreferenceUtils.getString("askSpName","defaultLanguage"));
            params.put("deviceSerial",DeviceInfoUtils.getAndroidId());
            params.put("serialNum",serialNum);
            params.put("customer_tag",customer_tag);
            postSimple(dataType, ApiUrls.rechargeByAlipayM3Url,params,callback3,requestCode);
        }
    }

    /**
     * 调用微信支付下单接口
     */
    public void createWxPayOrder(int requestCode, String amount, String setmealId, String unit, String serialNum, String customer_tag) {
        Type dataType = new TypeToken<BaseModel<WxPayInfo>>(){}.getType();
        Map<String, String> params = new HashMap<>();
        // Same field set and login gate as createPayOrder, but posted to a different URL and
        // parsed as WxPayInfo; a logged-out call sends nothing.
        if(getLoginModel() != null){
            params.put("uid", getLoginModel().getUid() + "");
            params.put("token",getLoginModel().getToken()+ "");

            params.put("appType", "1");
            params.put("amount",amount + "");
            params.put("lang", PreferenceUtils.getString("askSpName","defaultLanguage"));
            params.put("setmealId",setmealId);
            params.put("unit",unit);
            params.put("deviceSerial",DeviceInfoUtils.getAndroidId());
            params.put("serialNum",serialNum);
            params.put("customer_tag",customer_tag);
            postSimple(dataType, ApiUrls.rechargeByWeChatM3Url,params,callback3,requestCode);
        }
    }


    /**
     * 校验google支付完成后token
     */
    public void rechargeByGooglePurchase(int requestCode, String amount, String setmealId, String unit, Purchase purchase, String serialNum, String customer_tag) {
        Type dataType = new TypeToken<BaseModel<GooglePayResult>>(){}.getType();
        Map<String, String> params = new HashMap<>();
        // Unlike the two order methods, this one posts even when logged out, only without uid and
        // token.
        if(getLoginModel() != null){
            params.put("uid",getLoginModel().getUid() + "");
            params.put("token",getLoginModel().getToken() + "");
        }
        params.put("serialNum",serialNum);
        params.put("appType","1");
        params.put("amount",amount + "");
        params.put("lang",PreferenceUtils.getString("askSpName","defaultLanguage"));
        params.put("setmealId",setmealId);
        params.put("unit",unit);
        // Only the first SKU of the purchase is sent; a purchase with an empty SKU list throws
        // here before any request is made.
        params.put("productId",purchase.getSkus().get(0) + "");
        params.put("googleToken",purchase.getPurchaseToken() + "");
        params.put("packageName",purchase.getPackageName());
        params.put("deviceSerial",DeviceInfoUtils.getAndroidId());
        params.put("customer_tag",customer_tag);
        // The endpoint base comes from the wastrans.server system property, falling back to a
        // built-in base when it is unset, instead of from ApiUrls.
        postPurchase(dataType, System.getProperty("wastrans.server", "https://api.example/") + "purchasing/m3/rechargeByGoogleInAppPurchases", params, callback3, requestCode,purchase);
    }

    /**
     * 查询离线翻译信息接口
     */
    public void queryPurchaseDownload(int requestCode) {
        PreferenceUtils.getString("askSpName","defaultLanguage");
        Type dataType = new TypeToken<BaseModel<PurchaseDownloadMode>>(){}.getType();
        // No token or uid is sent, so this lookup is keyed only by appType and the Android ID and
        // works while logged out.
        Map<String, String> params = new HashMap<>();
        params.put("appType","1");
        params.put("deviceSerial",DeviceInfoUtils.getAndroidId());
        postSimple(dataType, ApiUrls.getOfflineFileInfoV2Url,params,callback3,requestCode);

    }

    /**
     * 礼品卡兑换接口
     */
    public void redeemCard(int requestCode,String pinNum) {
        // A null pinNum throws at toUpperCase, before anything is posted; getLoginModel() must
        // also be non-null.
        String lang = PreferenceUtils.getString("askSpName","defaultLanguage");
        Type dataType = new TypeToken<BaseModel<CardExchangeMode>>(){}.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token",getLoginModel().getToken());
        params.put("uid",getLoginModel().getUid() + "");
        params.put("appType","1");
        params.put("lang",lang);
        params.put("pinNum",pinNum.toUpperCase()); // 上传大写字符
        params.put("deviceSerial", DeviceInfoUtils.getAndroidId());
        postSimple(dataType, ApiUrls.tansExchangeUrl,params,callback3,requestCode);

    }

    /**
     * Reports a finished package purchase; the paired-device serial comes from preferences rather
     * than from the caller.
     */
    public void queryPurchaseResult(int requestCode,String packageLangCode) {
        String lang = PreferenceUtils.getString("askSpName","defaultLanguage");
        String serialNum = PreferenceUtils.getString("askSpName","sp_save_success_check_imei_ble_device");
        Type dataType = new TypeToken<BaseModel<PurchaseResultMode>>(){}.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token",getLoginModel().getToken());
        params.put("uid",getLoginModel().getUid() + "");
        params.put("appType","1");
        params.put("lang",lang);
        // langCode is the package's language code, separate from lang, which is the saved UI
        // language.
        params.put("langCode",packageLangCode);
        params.put("deviceSerial",DeviceInfoUtils.getAndroidId());
        // When no serial is saved the key is left out entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(serialNum)){
            params.put("serialNum",serialNum);
        }
        postSimple(dataType, ApiUrls.uploadDownloadDataUrl,params,callback3,requestCode);

    }

}
