/*
 * Builds the server endpoint addresses once, when the class is initialised. DOMAIN comes from the
 * wastrans.server system property or a built-in default, BASE_URL appends "headset/", and most
 * endpoints append their own path to BASE_URL. USER_AVATAR is joined straight onto DOMAIN instead.
 * IpPosition reads the property again rather than using DOMAIN, so it only matches DOMAIN while
 * DOMAIN keeps its initial value. Each string is concatenated at initialisation, so later
 * assigning DOMAIN or BASE_URL does not change any field already built from them.
 */
package com.solreto.wastrans.constant;

public class UrlCentre {

    /**
     * The property value must end in "/", because BASE_URL and USER_AVATAR are joined onto it with
     * no separator; a value ending in "host" would give "hostheadset/".
     */
    public static String DOMAIN = System.getProperty("wastrans.server", "https://wastrans-api.example/");

    /**
     * Must stay below DOMAIN and above every field that uses it, since static fields initialise in
     * textual order.
     */
    public static String BASE_URL = DOMAIN + "headset/";

    //注册
    public static String REGISTER = BASE_URL + "registerByPhone/";

    public static String REGISTER_BY_EMAIL = BASE_URL + "registerByEmail/";

    //登录
    public static String LOGIN = BASE_URL + "login/";

    //忘记密码
    public static String FIND_PWD = BASE_URL + "updatepwd/";

    //保存用户信息
    public static String SAVE_USERINFO = BASE_URL + "editselfinfo";

    //获取全部的国家
    public static String USER_INFO_COUNTRY_LIST = BASE_URL + "biz/region/getAllCountry/";

    //获取对应国家的省份
    public static String USER_INFO_COUNTRY_LIST_CHILD = BASE_URL + "biz/region/getRegionsByParentId/";

    //上传文件
    public static String POST_FILE = BASE_URL + "uploadFileServlet";

    //获取个人信息
    public static String SINGLEGETUSERINFO = BASE_URL + "getUser/";

    //用户头像
    public static String USER_AVATAR = DOMAIN + "resource/user/";

    //获取语言
    public static String GET_LANGUAGE = BASE_URL + "getLanguage/";

    //获取语言
    public static String GET_ALL_LANG = BASE_URL + "biz/region/getAllLanguage/";

    //微信注册
    public static String REGISTER_BY_WEIXIN = BASE_URL + "registerByWeixin/";

    //获取邮箱验证码
    public static String GET_EMAIL_CODE = BASE_URL + "getEmailCode";

    //校验邮箱验证码
    public static String VERIFY_EMAIL_CODE = BASE_URL + "verifyCode";

    //忘记密码邮箱
    public static String FIND_EMAIL_PWD = BASE_URL + "updateEmailPassword/";

    //邮箱注册 是否验证
    public static String EMAIL_VERIFY_ONOFF = BASE_URL + "emailVerifyOnOff";

    //获取用户协议
    public static String GET_USER_AGREEMENT = BASE_URL + "user_agreement/";

    //获取隐私政策
    public static String GET_PRIVICY_POLICY = BASE_URL + "privacy_policy/";

    //获取IP所在位置
    public static String IpPosition = System.getProperty("wastrans.server", "https://wastrans-api.example/") + "indentifyip/ipposition";


    ///////////////耳机相关/////////////

    //耳机验证SN
    public static String authHeadsetSerialNum = BASE_URL + "authHeadsetSerialNum";

    /**
     * Fields from here down are final and cannot be reassigned, unlike the endpoint fields above.
     */
    public static final String URL_USER_FEEDBACK = BASE_URL + "userFeedback";

//支持的语言
    public static final String URL_INSTRUCTIONS_LANGS = BASE_URL + "instructionsLangs";

    //检查APK升级版本
    public static final String checkLastedVersion = BASE_URL + "checkLastedVersion";
    //获取语音引擎配置
    public static final String configEngine = BASE_URL + "getEnginer";


    ///////////////离线多方相关/////////////
    public static final String URL_OFFLINE_PURCHASE_DOWNLOAD = BASE_URL + "getOfflineFileInfo";

    public static final String URL_OFFLINE_EXCHANGE = BASE_URL + "exchangeLang";

    public static final String URL_TANSEXCHANGE = BASE_URL + "tansExchange";


    public static final String URL_SETMEAL = BASE_URL + "setmeal";
    /*---------支付相关---------*/
    //支付宝支付
    public static final String Ali_PAY = BASE_URL + "rechargeByAlipay";
    //微信支付
    public static final String WX_PAY = BASE_URL + "rechargeByWeChat";


    //Braintree支付
    public static final String rechargeByBraintree = BASE_URL + "rechargeByBraintree";
    //获取Braintree token
    public static final String getBraintreeToken = BASE_URL + "braintreeToken";


}
