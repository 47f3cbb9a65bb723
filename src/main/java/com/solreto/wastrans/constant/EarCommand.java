/*
 * Holds one headset command as a space-separated hex byte string.
 */
package com.solreto.wastrans.constant;

public class EarCommand {
    public static final String KEY_MAC = "50 41 08 00 06 FF AA 00 04 51 55";
}
