/*
 * Holds the IDs of the app's sixteen raw resources under type byte 0x0f, for Android calls such as
 * Resources.openRawResource that return a file's bytes as stored.
 */
package com.solreto.wastrans;

public final class R$raw {
  public static final int com_android_billingclient_heterodyne_info = 0x7f0f0000;

  public static final int com_android_billingclient_registration_info = 0x7f0f0001;

  public static final int credential_translate = 0x7f0f0002;

  public static final int credential_translate3 = 0x7f0f0003;

  public static final int em_outgoing = 0x7f0f0004;

  /**
   * end, error, start and stop take their places by plain ASCII sorting among the other names, so
   * end sits at 0x05 and start at 0x0e, and paired names have no numeric relation.
   */
  public static final int end = 0x7f0f0005;

  public static final int error = 0x7f0f0006;

  public static final int key = 0x7f0f0007;

  public static final int play_completed = 0x7f0f0008;

  public static final int ps_click_music = 0x7f0f0009;

  public static final int sk_error = 0x7f0f000a;

  public static final int sk_start = 0x7f0f000b;

  public static final int sk_stop = 0x7f0f000c;

  public static final int smssdk_pydb = 0x7f0f000d;

  public static final int start = 0x7f0f000e;

  public static final int stop = 0x7f0f000f;

  private R$raw() {}
}
