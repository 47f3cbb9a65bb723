/*
 * Maps integer resource names to fixed int IDs in the same packed layout as the other resource
 * tables, with type byte 0x09 and entry indices rising by one from 0x00 to 0x1E. Each field is
 * only an ID: the integer itself, such as an animation duration, is read at runtime through the
 * platform resources using that ID.
 */
package com.solreto.wastrans;

public final class R$integer {
  public static final int abc_config_activityDefaultDur = 0x7F090000;

  public static final int abc_config_activityShortDur = 0x7F090001;

  public static final int app_bar_elevation_anim_duration = 0x7F090002;

  public static final int bottom_sheet_slide_duration = 0x7F090003;

  public static final int cancel_button_image_alpha = 0x7F090004;

  /**
   * Holds 0x7F090005, meaning entry 5. This is the ID of a duration, not the duration itself, so
   * using it directly as milliseconds would give a huge wrong number.
   */
  public static final int config_navAnimTime = 0x7F090005;

  public static final int config_tooltipAnimTime = 0x7F090006;

  public static final int design_snackbar_text_max_lines = 0x7F090007;

  public static final int design_tab_indicator_anim_duration_ms = 0x7F090008;

  public static final int google_play_services_version = 0x7F090009;

  public static final int hide_password_duration = 0x7F09000A;

  public static final int material_motion_duration_long_1 = 0x7F09000B;

  public static final int material_motion_duration_long_2 = 0x7F09000C;

  public static final int material_motion_duration_medium_1 = 0x7F09000D;

  public static final int material_motion_duration_medium_2 = 0x7F09000E;

  public static final int material_motion_duration_short_1 = 0x7F09000F;

  public static final int material_motion_duration_short_2 = 0x7F090010;

  public static final int material_motion_path = 0x7F090011;

  public static final int mtrl_badge_max_character_count = 0x7F090012;

  public static final int mtrl_btn_anim_delay_ms = 0x7F090013;

  public static final int mtrl_btn_anim_duration_ms = 0x7F090014;

  public static final int mtrl_calendar_header_orientation = 0x7F090015;

  public static final int mtrl_calendar_selection_text_lines = 0x7F090016;

  public static final int mtrl_calendar_year_selector_span = 0x7F090017;

  public static final int mtrl_card_anim_delay_ms = 0x7F090018;

  public static final int mtrl_card_anim_duration_ms = 0x7F090019;

  public static final int mtrl_chip_anim_duration = 0x7F09001A;

  public static final int mtrl_tab_indicator_anim_duration_ms = 0x7F09001B;

  public static final int show_password_duration = 0x7F09001C;

  public static final int slide = 0x7F09001D;

  public static final int status_bar_notification_info_maxnum = 0x7F09001E;

  /**
   * Private so the constant holder is never instantiated.
   */
  private R$integer() {
  }
}
