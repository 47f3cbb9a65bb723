/*
 * Byte-array form of the PsmEarCommand codes, so 0A-prefixed commands can be used as raw bytes
 * without parsing text. Each array holds the same bytes as the matching PsmEarCommand string, and
 * LEFT and RIGHT differ only in the last element, 0x01 versus 0x02.
 */
package com.solreto.wastrans.constant;

public class PsmEarCommandArray {
    //0A是手机端给耳机设备定义的.前两个字节是命令标志位，所以占用一个字节。
    //耳机端是0B开头的命令.
    //0A51
    public static final byte[] KEY_MAC = {0x0A, 0x51};
    //0AA1
    public static final byte[] KEY_TRANSLATION_SESSION = {0x0A, (byte) 0xA1};
    //0AAD
    public static final byte[] KEY_APP_START_TRANSLATION_LEFT = {0x0A, (byte) 0xAD, 0x01};
    /**
     * The (byte) cast is needed for literals above 0x7F: 0xAD is the int 173, outside byte's range
     * of -128 to 127, and the cast stores it as -83.
     */
    public static final byte[] KEY_APP_START_TRANSLATION_RIGHT = {0x0A, (byte) 0xAD, 0x02};
    //0AA4
    public static final byte[] KEY_START_TRANSLATION_FEED_LEFT = {0x0A, (byte) 0xA4, 0x01};
    public static final byte[] KEY_START_TRANSLATION_FEED_RIGHT = {0x0A, (byte) 0xA4, 0x02};
    //0AA5
    public static final byte[] KEY_STOP_TRANSLATION_FEED_LEFT = {0x0A, (byte) 0xA5, 0x01};
    public static final byte[] KEY_STOP_TRANSLATION_FEED_RIGHT = {0x0A, (byte) 0xA5, 0x02};
    //0BA4
    public static final String KEY_START_TRANSLATION_LEFT = "0B A4 01";
    /**
     * Unlike the 0A entries, the 0B entries stay as String text identical to PsmEarCommand, so
     * code handling them works with strings, not bytes.
     */
    public static final String KEY_START_TRANSLATION_RIGHT = "0B A4 02";
    //0BA5
    public static final String KEY_STOP_TRANSLATION_LEFT = "0B A5 01";
    public static final String KEY_STOP_TRANSLATION_RIGHT = "0B A5 02";
    //0AAC
    public static final byte[] KEY_ABORT_TRANSLATION = {0x0A, (byte) 0xAC};
    //0AA2
    public static final byte[] KEY_STOP_TRANSLATION_SESSION = {0x0A, (byte) 0xA2};
}
