/*
 * Central holder of app-wide constants: action identifiers (ACTION_*), storage key names (mostly
 * SP_*), speak and display mode numbers, handler message codes, currency symbols and a few
 * defaults. It also holds some mutable static fields that are shared at runtime: APPID,
 * ASR_CONTENT, ASR_CONTENT_TRANSLATE and ASR_VOICE_VALUE. Nothing here runs logic. Code elsewhere
 * reads these values, so changing a string changes every place that matches on it.
 */
package com.solreto.wastrans.constant;

/**配置文件
 */
public class Constant {

    //使用时可能需要修改的配置-------------------------------------------------------------------
    /**
     * 固定的ID，注意修改
     */
    public static String APPID = "YOUR_WECHAT_APP_ID";


    /**
     * 共用的蓝牙参数---------------------------------------------------------------------
     */
    public static  final String ACTION_BLUETOOTH_CONNECTING_AGAIN="action_bluetooth_connecting_again";
    // 蓝牙连接成功的标识
    public static final String ACTION_BLUETOOTH_CONNECTED = "action_bluetooth_connected";
    // 蓝牙断开的标识
    public static final String ACTION_BLUETOOTH_DISCONNECTED = "action_bluetooth_disconnected";
    // 蓝牙正在连接的标识
    public static final String ACTION_BLUETOOTH_CONNECTING = "action_bluetooth_connecting";
    /**
     * Action values mix lower-case and upper-case text, and string matching is case-sensitive, so
     * refer to the constant rather than retyping its text.
     */
    public static final String ACTION_BLUETOOTH_ON_OPEN = "action_bluetooth_on_open";
    public static final String ACTION_ABORT_HANDSET = "ACTION_ABORT_HANDSET";//终止翻译
    public static final String ACTION_BLUETOOTH_ON_CONNECT = "action_bluetooth_on_connect";//蓝牙走了onConnect方法
    public static final String ACTION_BLUETOOTH_CONNECT_SUCCESS = "ACTION_BLUETOOTH_CONNECT_SUCCESS";//连接成功
    public static final String ACTION_BLUETOOTH_CONNECT_FAIL = "ACTION_BLUETOOTH_CONNECT_FAIL";//连接失败
    //编辑翻译记录的事件标识
    public static final String ACTION_TRANS_ADD = "ACTION_TRANS_ADD";
    public static final String ACTION_TRANS_CODE_MODIFY = "ACTION_TRANS_CODE_MODIFY";

    public static final String ACTION_WEIXIN_PAY_RESULT="action_weixin_pay_result";
    //语音识别内容
    public static volatile String ASR_CONTENT = "";
    /**
     * Being volatile, a write on one thread is seen by later reads on others, but a
     * read-then-append on it is not atomic.
     */
    public static volatile String ASR_CONTENT_TRANSLATE = "";


    public static final String DEFAULT_COUNTRY_ID = "42";



    /**
     *APP控制耳机
     * */
    public static  final String ACTION_APP_SWITCH_FRONT="action_app_switch_front";//APP切换前台
    public static  final String ACTION_APP_SWITCH_BACKGROUND="ACTION_APP_SWITCH_BACKGROUND";//APP切换后台
    public static  final String ACTION_LEFT_LANG_MODEL="action_left_lang_model";//模式切换 清除左耳语音状态
    public static  final String ACTION_RIGHT_LANG_MODEL="action_right_lang_model";//模式切换 清除右耳语音状态
    public static  final String ACTION_RE_AUTHENTICATION="action_re_authentication";
    /**
     * Plain mutable static that starts at 0 until something writes a level into it.
     */
    public static float ASR_VOICE_VALUE = 0;//返回的语音分贝值


    /**
     * 模式切换
     */
    public static final String ACTION_STOP_PLAY_MODE_RECORD="action_stop_play_mode_record";
    /**
     * UI交互
     */
    public static final String ACTION_FIRST_EDIT_COMPLETE="action_first_edit_complete";


    /**
     * A float value rather than a key, unlike the SP_ strings around it.
     */
    final public static float SP_VOLUME_SIZE_DEFAULT=0.9f;
    /**---------———---共用的网络请求参数-----------------------------------------------------------------------*/
    public static final String SP_APP_TYPE = "1";
    /**
     * HeadsetSpeak and PhoneSpeak (1 and 2) share their numbers with NormalMode and
     * HearTranslateMode below, so an int alone does not show which pair it came from.
     */
    public static final int HeadsetSpeak=1;//左右耳独立说话 单讲双听
    public static final int PhoneSpeak=2;//手机说话
    /**
     * These two reuse 1 and 2, so keep any switch on them separate from the speak-mode pair.
     */
    public static final int NormalMode=1;//平常模式
    public static final int HearTranslateMode=2;//显示耳机转译语音




    public static final String ACTION_SWITCH_LANG_MODEL="action_switch_lang_model";
    public static final String ACTION_NET_CONNECT_CHANGE = "ACTION_NET_CONNECT_CHANGE";
    public static final String ACTION_CLEAR_TRANSLATE="action_clear_translate";//清除翻译内容
    /*
     * 登录账号
     * */
    public static final String LOGIN_PHONE_NUM = "loginPhoneNum";
    /*---------headset----------*/
    public static final String SP_USE_OFFLINE_ENGINE = "sp_use_offline_engine";
    /**
     * Left and right translate models are stored under separate keys, one per ear.
     */
    public static final String SP_TRANSLATE_MODEL_LEFT = "sp_translate_model_left";
    public static final String SP_TRANSLATE_MODEL_RIGHT = "sp_translate_model_right";

    /******************/
    public static final String SELECTED_LANG = "selectedLang";
    public static final String SELECTED_LANG_OTHER = "selectedLangOther";
    public static final String SP_NAME = "askSpName";
    public static final String SP_WHIR_UP = "sp_whir_up";
    //语音引擎
    public static final String SP_SAVE_CONFIG_ENGINE = "sp_save_config_engine";
    //设置的默认原文语言
    public static final String SP_DEFAULT_LANGUAGE = "defaultLanguage";
    //用户信息
    public static final String SP_USER_KEY = "askUserModel";
    //用户密码
    public static final String SP_LOGIN_PSD_KEY = "askLoginModelPsd";
    //用户登录账号
    public static final String SP_LOGIN_KEY = "askLoginModel";
    public static final String SP_NOT_PLAY = "SP_not_play";
    //支持的离线语言
    public static final String SP_SAVE_OFFLINE_LANG_ID = "sp_save_offline_lang_id";
    public static final String SP_DIALOG_GUIDE_OPEN = "sp_dialog_guide_open";


    public static final String SP_VAD_OPEN="sp_vad_open";
    public static final String SP_FONT_SIZE = "sp_font_size";
    public static final String SP_VOLUME_SIZE = "sp_volume_size";

    /**
     * Besides this general flag, each language pack below has its own key, so supporting another
     * pack means adding another key.
     */
    public static final String SP_OFFLINE_UNZIP_SUCCESS = "sp_offline_unzip_success";
    //中文离线包
    public static final String SP_OFFLINE_ZH_UNZIP_SUCCESS = "sp_offline_zh_unzip_success";
    //英语离线包
    public static final String SP_OFFLINE_EN_UNZIP_SUCCESS = "sp_offline_en_unzip_success";
    //日语离线包
    public static final String SP_OFFLINE_JP_UNZIP_SUCCESS = "sp_offline_jp_unzip_success";
    //法语离线包
    public static final String SP_OFFLINE_FR_UNZIP_SUCCESS = "sp_offline_fr_unzip_success";
    //德语离线包
    public static final String SP_OFFLINE_DE_UNZIP_SUCCESS = "sp_offline_de_unzip_success";
    //西班牙语离线包
    public static final String SP_OFFLINE_ES_UNZIP_SUCCESS = "sp_offline_es_unzip_success";
    //韩语离线包
    public static final String SP_OFFLINE_KO_UNZIP_SUCCESS = "sp_offline_ko_unzip_success";
    //俄语离线包
    public static final String SP_OFFLINE_RU_UNZIP_SUCCESS = "sp_offline_ru_unzip_success";
    //阿拉伯语离线包
    public static final String SP_OFFLINE_AR_UNZIP_SUCCESS = "sp_offline_ar_unzip_success";
    //离线多方配置文件夹以及语音包
    public static final String SP_OFFLINE_CONFIG_UNZIP_SUCCESS = "sp_offline_config_unzip_success";

    public static final String SP_SAVE_SUCCESS_CHECK_IMEI_BLE_DEVICE = "sp_save_success_check_imei_ble_device";

    /**
     * The symbols overlap: "HK$" contains "$", so a contains("$") check matches both the dollar
     * and the Hong Kong unit.
     */
    public static final String MONETARY_UNIT_DOLLAR = "$";
    public static final String MONETARY_UNIT_RMB = "¥";
    public static final String MONETARY_UNIT_HongKong = "HK$";
    /**
     * 保存本地需要编辑的信息
     */
    public static final String SAVE_LOCAL_EDIT_INFO = "saveLocalEditInfo";

    /**
     * 记录选择的语言
     * */
    public static final String SP_HISTORY_CHOOSES_LANGUAGE = "sp_history_chooses_language";
    /**
     * 保存注册的内容
     */
    public static final String SAVE_LOCAL_REGISTER = "saveLocalRegister";

    /**
     * 保存注册时用户的账号，供修改密码用
     * */
    public static final String SP_REGISTER_SAVE_PHONE = "SP_REGISTER_SAVE_PHONE";
    public static final String SP_REGISTER_SAVE_EMAIL = "SP_REGISTER_SAVE_EMAIL";
    public static final String SP_SAVE_IP_LOCATION = "sp_save_ip_location";//IP所在区域

    /**
     * The three handler codes (0, 123, 31) are distinct, so one handler can switch on them; keep
     * any new code distinct as well.
     */
    public static final String SP_MCU_MAC_ADDRESS = "SP_MCU_MAC_ADDRESS";
    public static final int MESSAGE_HANDLER_STATE = 0;
    public static final int MESSAGE_HANDLER_CHECK = 123;
    public static final int MESSAGE_PSM_COMMAND = 31;

    public static final String SP_CONSENT_TO_PRIVACY_AGREEMENT="sp_consent_to_privacy_agreement";//本地存着用户同意协议
    public static final String ACTION_IMEI_CHECK_FAIL_NETWORK = "ACTION_IMEI_CHECK_FAIL_NETWORK";//IMEI验证失败_network
    public static final String ACTION_IMEI_CHECK_SUCCSESS = "ACTION_IMEI_CHECK_SUCCSESS";//IMEI验证成功
    /**
     * FAIL is a prefix of FAIL_NETWORK, so match these actions with equals, not startsWith.
     */
    public static final String ACTION_IMEI_CHECK_FAIL = "ACTION_IMEI_CHECK_FAIL";//IMEI验证失败


}
