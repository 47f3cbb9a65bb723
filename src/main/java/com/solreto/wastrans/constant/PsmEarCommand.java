/*
 * Headset command codes written as space-separated hex byte text. Per the comments, 0A-prefixed
 * codes go from phone to headset and 0B-prefixed codes come from the headset. Each LEFT and RIGHT
 * pair differs only in its final byte, 01 versus 02. PsmEarCommandArray holds the same values,
 * with the 0A ones as byte arrays.
 */
package com.solreto.wastrans.constant;

public class PsmEarCommand {
    //0A是手机端给耳机设备定义的.前两个字节是命令标志位，所以占用一个字节。
    //耳机端是0B开头的命令.
    //0A51
    public static final String KEY_MAC = "0A 51";
    //0AA1
    public static final String KEY_TRANSLATION_SESSION = "0A A1";
    //0AAD
    public static final String KEY_APP_START_TRANSLATION_LEFT = "0A AD 01";
    public static final String KEY_APP_START_TRANSLATION_RIGHT = "0A AD 02";
    //0AA4
    public static final String KEY_START_TRANSLATION_FEED_LEFT = "0A A4 01";
    public static final String KEY_START_TRANSLATION_FEED_RIGHT = "0A A4 02";
    //0AA5
    public static final String KEY_STOP_TRANSLATION_FEED_LEFT = "0A A5 01";
    public static final String KEY_STOP_TRANSLATION_FEED_RIGHT = "0A A5 02";
    //0BA4
    public static final String KEY_START_TRANSLATION_LEFT = "0B A4 01";
    public static final String KEY_START_TRANSLATION_RIGHT = "0B A4 02";
    //0BA5
    public static final String KEY_STOP_TRANSLATION_LEFT = "0B A5 01";
    public static final String KEY_STOP_TRANSLATION_RIGHT = "0B A5 02";
    //0AAC
    public static final String KEY_ABORT_TRANSLATION = "0A AC";
    //0AA2
    public static final String KEY_STOP_TRANSLATION_SESSION = "0A A2";
}
