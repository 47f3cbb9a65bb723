/*
 * Holds the single plurals resource ID, with type byte 0x0e and index 0.
 */
package com.solreto.wastrans;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0e0000;

  private R$plurals() {}
}
