/*
 * Holds the single navigation-graph resource ID, with type byte 0x0d and index 0.
 */
package com.solreto.wastrans;

public final class R$navigation {
  public static final int nav_translate_headset = 0x7f0d0000;

  private R$navigation() {}
}
