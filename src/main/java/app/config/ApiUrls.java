/*
 * Collects the server endpoint URLs as static strings, each built once at class initialisation by
 * joining a path onto baseHost or onto baseUrl (baseHost plus "headset/"). Static fields
 * initialise in textual order, so baseHost must stay above every field that uses it. The host
 * comes from the system property "wastrans.server", falling back to a fixed default.
 */
package app.config;

public abstract class ApiUrls {

    public static String baseHost = System.getProperty("wastrans.server", "https://service.example/");
    public static String baseUrl =baseHost+ "headset/";
    public static String registerByPhoneUrl = baseUrl + "registerByPhone/";
    public static String registerByEmailUrl = baseUrl + "registerByEmail/";
    public static String loginUrl = baseUrl + "login/";
    public static String updatePwdUrl = baseUrl + "updatepwd/";
    /**
     * Like several entries here it has no trailing '/', so any suffix appended to it joins its
     * last segment directly.
     */
    public static String editSelfInfoUrl = baseUrl + "editselfinfo";
    public static String allCountryUrl = baseUrl + "biz/region/getAllCountry/";
    public static String regionsByParentIdUrl = baseUrl + "biz/region/getRegionsByParentId/";
    public static String uploadFileUrl = baseUrl + "uploadFileServlet";
    public static String getUserUrl = baseUrl + "getUser/";

    /**
     * Built on baseHost rather than baseUrl, so its path has no "headset/" segment; the Google
     * purchase URL below does the same.
     */
    public static String resourceUserUrl = baseHost + "resource/user/";
    public static String getLanguageUrl = baseUrl + "getLanguage/";
    public static String allLanguageUrl = baseUrl + "biz/region/getAllLanguage/";

    public static String registerByWeixinUrl = baseUrl + "registerByWeixin/";

    public static String getEmailCodeUrl = baseUrl + "getEmailCode";

    public static String verifyCodeUrl = baseUrl + "verifyCode";

    public static String updateEmailPasswordUrl = baseUrl + "updateEmailPassword/";

    public static String emailVerifyOnOffUrl = baseUrl + "emailVerifyOnOff";

    public static String userAgreementUrl = baseUrl + "user_agreement/";

    public static String privacyPolicyUrl = baseUrl + "privacy_policy/";

    /**
     * Rereads the system property instead of using baseHost, so it also has no "headset/" segment
     * and ignores any later change to baseHost.
     */
    public static String ipPositionUrl = System.getProperty("wastrans.server", "https://service.example/") + "indentifyip/ipposition";

    public static String authHeadsetSerialNumUrl = baseUrl + "authHeadsetSerialNum";

    /**
     *  /headset/model/m3/userFeedback
     *  用户反馈
     */
    public static final String userFeedbackUrl = baseUrl + "model/m3/userFeedback";

    /**
     * Fields from here on are final; the earlier ones, and the knowMore and instruction URLs
     * further down, stay reassignable.
     */
    public static final String instructionsLangsUrl = baseUrl + "instructionsLangs";

    public static final String checkLastedVersionUrl = baseUrl + "checkLastedVersion";

    /**
     * The char '/' is appended as text, giving baseUrl + "getEnginer/v3".
     */
    public static final String getEnginerUrl = baseUrl + "getEnginer"+'/'+"v3";

    public static final String getOfflineFileInfoUrl = baseUrl + "getOfflineFileInfo";
    /**
     *  /model/m3/getOfflineFileInfo/v2
     */
    public static final String getOfflineFileInfoV2Url = baseUrl +"model/m3/getOfflineFileInfo/v2";

    public static final String exchangeLangUrl = baseUrl + "exchangeLang";

    public static final String tansExchangeUrl = baseUrl + "model/m3/tansExchange";

    public static final String setmealUrl = baseUrl + "setmeal";

    public static final String rechargeByAlipayUrl = baseUrl + "rechargeByAlipay";
    public static final String rechargeByAlipayM3Url = baseUrl + "model/m3/rechargeByAlipay";

    public static final String rechargeByWeChatUrl = baseUrl + "rechargeByWeChat";
    public static final String rechargeByWeChatM3Url = baseUrl + "model/m3/rechargeByWeChat";

    public static final String rechargeByBraintreeUrl = baseUrl + "rechargeByBraintree";

    public static final String braintreeTokenUrl = baseUrl + "braintreeToken";

    public static final String uploadDownloadDataUrl = baseUrl + "uploadDownloadData";

    public static final String googleInAppPurchaseUrl = baseHost + "purchasing/rechargeByGoogleInAppPurchasesWithHeadset";

    public static final String cancellationUrl = baseUrl + "cancellationOfTheUser";

    public static final String getFreeCountsUrl = baseUrl + "model/m3/getFreeCounts";

    public static final String offlineAndOnlineSetmealListUrl = baseUrl + "model/m3/offlineAndOnlineSetmealList";

    public static final String instructionOrdinaryHeadphonesUrl =baseUrl+"instructions/ordinaryHeadphones/";

    /**
     *  /model/m3/knowMore
     *  了解更多
     */
    public static String knowMoreUrl = baseUrl + "model/m3/knowMore/";

    /**
     *  /model/m3/instruction/m3
     *  指南
     */
    public static String instructionM3Url = baseUrl + "model/m3/instruction/m3/";

    /**
     *  /model/m3/instruction/m6
     *  指南
     */
    public static String instructionM6Url = baseUrl + "model/m3/instruction/m6/";

    /**
     *  /model/uploadUsageByModel
     *  上传使用情况
     */
    public static final String uploadUsageByModelUrl = baseUrl + "model/uploadUsageByModel";

}
