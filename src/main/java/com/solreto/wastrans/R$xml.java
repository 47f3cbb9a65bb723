/*
 * Holds the IDs of eight XML resources under type byte 0x13, with indexes 0x00 to 0x07 in ASCII
 * order of name.
 */
package com.solreto.wastrans;

public final class R$xml {
  public static final int com_android_billingclient_phenotype = 0x7f130000;

  public static final int provider_paths = 0x7f130001;

  public static final int ps_file_paths = 0x7f130002;

  /**
   * standalone_badge comes before its _gravity and _offset variants because a name that is a
   * prefix sorts first.
   */
  public static final int standalone_badge = 0x7f130003;

  public static final int standalone_badge_gravity_bottom_end = 0x7f130004;

  public static final int standalone_badge_gravity_bottom_start = 0x7f130005;

  public static final int standalone_badge_gravity_top_start = 0x7f130006;

  public static final int standalone_badge_offset = 0x7f130007;

  private R$xml() {}
}
