/*
 * Holds process-wide settings; the two state strings are volatile, so writes show across threads.
 */
package app.config;

public abstract class WeChatConfig {

    public static String wechatAppId = "YOUR_WECHAT_APP_ID";

    public static volatile String stateOne = "";

    public static volatile String stateTwo = "";

    public static float loadProgress = 0;

}
