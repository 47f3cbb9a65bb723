/*
 * Maps drawable resource names to fixed int IDs, so Java code can refer to a drawable by a
 * compile-checked constant instead of a string lookup. The class holds only public static final
 * int constants and a private constructor, so it has no shared state and no call order to respect.
 * Every value here starts with 0x7F07, following the packed Android resource ID layout: a package
 * byte, a type byte, then a 16-bit entry index. The entry index rises by exactly one from each
 * field to the next, so no two names share an ID.
 */
package com.solreto.wastrans;

/**
 * Declared final with only constant fields, so nothing can extend it or add behaviour, and callers
 * reach every member statically as R$drawable.name. Because each initializer is a compile-time
 * constant, Java copies the number into every class that reads it. If an ID here changes, code
 * compiled against the old value keeps the stale number until that code is compiled again.
 */
public final class R$drawable {
  /**
   * Worked decode of the first value, 0x7F070006: package byte 0x7F, type byte 0x07, entry index
   * 0x0006, which is 6. Each later field adds one to that index.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7F070006;

  public static final int abc_action_bar_item_background_material = 0x7F070007;

  public static final int abc_btn_borderless_material = 0x7F070008;

  public static final int abc_btn_check_material = 0x7F070009;

  /**
   * The animated variant is a separate resource name, so it gets its own entry, 0x0A, one above
   * the static one at 0x09. Code has to choose the right constant; the two IDs are never
   * interchangeable.
   */
  public static final int abc_btn_check_material_anim = 0x7F07000A;

  /**
   * Names that differ only by a numeric suffix, here 000 and 015, are still distinct resources
   * with adjacent IDs, 0x0B and 0x0C. They are not steps of one value.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7F07000B;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7F07000C;

  public static final int abc_btn_colored_material = 0x7F07000D;

  public static final int abc_btn_default_mtrl_shape = 0x7F07000E;

  public static final int abc_btn_radio_material = 0x7F07000F;

  public static final int abc_btn_radio_material_anim = 0x7F070010;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F070012;

  /**
   * Entry index 0x13 is 19, and the next field holds 0x14, or 20, in the same type byte.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F070014;

  public static final int abc_cab_background_internal_bg = 0x7F070015;

  public static final int abc_cab_background_top_material = 0x7F070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7F070017;

  public static final int abc_control_background_material = 0x7F070018;

  public static final int abc_dialog_material_background = 0x7F070019;

  public static final int abc_edit_text_material = 0x7F07001A;

  public static final int abc_ic_ab_back_material = 0x7F07001B;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F07001C;

  public static final int abc_ic_clear_material = 0x7F07001D;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F07001E;

  public static final int abc_ic_go_search_api_material = 0x7F07001F;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F070020;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F070021;

  public static final int abc_ic_menu_overflow_material = 0x7F070022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F070023;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F070024;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7F070025;

  public static final int abc_ic_search_api_material = 0x7F070026;

  public static final int abc_ic_voice_search_api_material = 0x7F070027;

  public static final int abc_item_background_holo_dark = 0x7F070028;

  public static final int abc_item_background_holo_light = 0x7F070029;

  public static final int abc_list_divider_material = 0x7F07002A;

  public static final int abc_list_divider_mtrl_alpha = 0x7F07002B;

  public static final int abc_list_focused_holo = 0x7F07002C;

  public static final int abc_list_longpressed_holo = 0x7F07002D;

  public static final int abc_list_pressed_holo_dark = 0x7F07002E;

  public static final int abc_list_pressed_holo_light = 0x7F07002F;

  /**
   * Worked number: 0x7F070030 leaves entry index 0x30, which is 48. The dark and light variants
   * sit at 48 and 49, because each suffix makes a separate resource name.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7F070030;

  public static final int abc_list_selector_background_transition_holo_light = 0x7F070031;

  public static final int abc_list_selector_disabled_holo_dark = 0x7F070032;

  public static final int abc_list_selector_disabled_holo_light = 0x7F070033;

  public static final int abc_list_selector_holo_dark = 0x7F070034;

  public static final int abc_list_selector_holo_light = 0x7F070035;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F070036;

  public static final int abc_popup_background_mtrl_mult = 0x7F070037;

  public static final int abc_ratingbar_indicator_material = 0x7F070038;

  public static final int abc_ratingbar_material = 0x7F070039;

  public static final int abc_ratingbar_small_material = 0x7F07003A;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F07003B;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F07003C;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F07003D;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7F07003E;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7F07003F;

  public static final int abc_seekbar_thumb_material = 0x7F070040;

  public static final int abc_seekbar_tick_mark_material = 0x7F070041;

  public static final int abc_seekbar_track_material = 0x7F070042;

  public static final int abc_spinner_mtrl_am_alpha = 0x7F070043;

  public static final int abc_spinner_textfield_background_material = 0x7F070044;

  public static final int abc_star_black_48dp = 0x7F070045;

  public static final int abc_star_half_black_48dp = 0x7F070046;

  public static final int abc_switch_thumb_material = 0x7F070047;

  public static final int abc_switch_track_mtrl_alpha = 0x7F070048;

  public static final int abc_tab_indicator_material = 0x7F070049;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7F07004A;

  public static final int abc_text_cursor_material = 0x7F07004B;

  public static final int abc_text_select_handle_left_mtrl = 0x7F07004C;

  public static final int abc_text_select_handle_middle_mtrl = 0x7F07004D;

  public static final int abc_text_select_handle_right_mtrl = 0x7F07004E;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7F07004F;

  public static final int abc_textfield_default_mtrl_alpha = 0x7F070050;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F070051;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7F070052;

  public static final int abc_textfield_search_material = 0x7F070053;

  /**
   * Entry 0x54, which is 84. The value stays in the same 0x7F07 range, like every other drawable
   * in this table.
   */
  public static final int abc_vector_test = 0x7F070054;

  /**
   * An ID is set by the entry's position in the sequence, not by anything in its name. Adding or
   * removing a drawable before this point would shift every later index by one. Stored IDs, such
   * as ones saved to disk, can therefore point at a different drawable after a rebuild.
   */
  public static final int avd_hide_password = 0x7F070055;

  public static final int avd_show_password = 0x7F070056;

  public static final int blue_shape = 0x7F070057;

  public static final int brvah_sample_footer_loading = 0x7F070058;

  public static final int brvah_sample_footer_loading_progress = 0x7F070059;

  public static final int bt_white_selector = 0x7F07005A;

  public static final int btn_bg_toast = 0x7F07005B;

  public static final int btn_checkbox_checked_mtrl = 0x7F07005C;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F07005D;

  public static final int btn_checkbox_unchecked_mtrl = 0x7F07005E;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F07005F;

  public static final int btn_radio_off_mtrl = 0x7F070060;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7F070061;

  public static final int btn_radio_on_mtrl = 0x7F070062;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7F070063;

  public static final int bubble_border_shape = 0x7F070064;

  public static final int chat_from_bg_nomal = 0x7F070065;

  public static final int chat_from_bg_nomal_new = 0x7F070066;

  public static final int chat_to_bg_nomal = 0x7F070067;

  public static final int chat_to_bg_nomal_new = 0x7F070068;

  public static final int common_full_open_on_phone = 0x7F070069;

  /**
   * The dark, light, focused, normal and disabled forms each have their own name and therefore
   * their own ID, 0x6A through 0x7B. Android picks among configuration-qualified files only within
   * a single ID, so choosing between these variants is left to the calling code.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7F07006A;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7F07006B;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7F07006C;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7F07006D;

  public static final int common_google_signin_btn_icon_disabled = 0x7F07006E;

  public static final int common_google_signin_btn_icon_light = 0x7F07006F;

  public static final int common_google_signin_btn_icon_light_focused = 0x7F070070;

  public static final int common_google_signin_btn_icon_light_normal = 0x7F070071;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7F070072;

  public static final int common_google_signin_btn_text_dark = 0x7F070073;

  public static final int common_google_signin_btn_text_dark_focused = 0x7F070074;

  public static final int common_google_signin_btn_text_dark_normal = 0x7F070075;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7F070076;

  public static final int common_google_signin_btn_text_disabled = 0x7F070077;

  public static final int common_google_signin_btn_text_light = 0x7F070078;

  public static final int common_google_signin_btn_text_light_focused = 0x7F070079;

  public static final int common_google_signin_btn_text_light_normal = 0x7F07007A;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7F07007B;

  public static final int design_fab_background = 0x7F07007C;

  public static final int design_ic_visibility = 0x7F07007D;

  public static final int design_ic_visibility_off = 0x7F07007E;

  public static final int design_password_eye = 0x7F07007F;

  public static final int design_snackbar_background = 0x7F070080;

  public static final int ease_default_image = 0x7F070081;

  public static final int ease_mm_listitem_pressed = 0x7F070082;

  /**
   * Normal, pressed and selector shapes are three separate IDs, 0x83, 0x84 and 0x85. Passing the
   * selector ID gives state-dependent drawing; the other two fix one look.
   */
  public static final int em_btn_trans_normal_shape = 0x7F070083;

  public static final int em_btn_trans_pressed_shape = 0x7F070084;

  public static final int em_btn_trans_selector = 0x7F070085;

  public static final int em_button_normal_shape = 0x7F070086;

  public static final int em_chat_error_item_bg = 0x7F070087;

  public static final int em_login_error_icon = 0x7F070088;

  public static final int em_logo_uidemo = 0x7F070089;

  /**
   * The hex-like text is part of the resource name and is used as it stands. Its entry index is
   * 0x8A, which is 138.
   */
  public static final int et_c9c9c9_border_shape = 0x7F07008A;

  public static final int gif_recording = 0x7F07008B;

  public static final int googleg_disabled_color_18 = 0x7F07008C;

  public static final int googleg_standard_color_18 = 0x7F07008D;

  public static final int ic_add_pic = 0x7F07008E;

  public static final int ic_album_selector = 0x7F07008F;

  public static final int ic_bluebooth_connection = 0x7F070090;

  public static final int ic_bluetooth_connect_help = 0x7F070091;

  /**
   * The _en suffix is part of the name, so this is a separate resource at 0x92, not a locale
   * alternative of the entry at 0x91. A locale alternative would share that entry's ID.
   */
  public static final int ic_bluetooth_connect_help_en = 0x7F070092;

  public static final int ic_clock_black_24dp = 0x7F070093;

  public static final int ic_close_click = 0x7F070094;

  public static final int ic_close_normal = 0x7F070095;

  public static final int ic_close_selector = 0x7F070096;

  public static final int ic_del_blue = 0x7F070097;

  public static final int ic_earth_guide = 0x7F070098;

  public static final int ic_keyboard_black_24dp = 0x7F070099;

  /**
   * Entry 0x9A, which is 154. References to this name resolve through this constant like any other
   * drawable.
   */
  public static final int ic_launcher_background = 0x7F07009A;

  public static final int ic_light = 0x7F07009B;

  public static final int ic_more_blue = 0x7F07009C;

  public static final int ic_mtrl_checked_circle = 0x7F07009D;

  public static final int ic_mtrl_chip_checked_black = 0x7F07009E;

  public static final int ic_mtrl_chip_checked_circle = 0x7F07009F;

  public static final int ic_mtrl_chip_close_circle = 0x7F0700A0;

  public static final int ic_normal_guide = 0x7F0700A1;

  public static final int ic_normal_record_left = 0x7F0700A2;

  public static final int ic_normal_record_right = 0x7F0700A3;

  public static final int ic_offlight = 0x7F0700A4;

  public static final int ic_offline_top_close_offline = 0x7F0700A5;

  public static final int ic_offline_top_open_offline = 0x7F0700A6;

  public static final int ic_offline_version_guide = 0x7F0700A7;

  public static final int ic_ok_click = 0x7F0700A8;

  public static final int ic_ok_normal = 0x7F0700A9;

  public static final int ic_ok_selector = 0x7F0700AA;

  public static final int ic_photo_trans_result_selector = 0x7F0700AB;

  public static final int ic_play_guide = 0x7F0700AC;

  public static final int ic_splash = 0x7F0700AD;

  public static final int ic_tcl_album_blue = 0x7F0700AE;

  public static final int ic_tcl_album_yellow = 0x7F0700AF;

  public static final int ic_tcl_back_black = 0x7F0700B0;

  public static final int ic_tcl_result_blue = 0x7F0700B1;

  public static final int ic_tcl_result_yellow = 0x7F0700B2;

  public static final int ic_welcome = 0x7F0700B3;

  public static final int ic_welcome_white = 0x7F0700B4;

  /**
   * Decode of 0x7F0700B5: type byte 0x07, entry index 0xB5, which is 181. The trailing 1 is part
   * of the resource name.
   */
  public static final int icon_radio_checked1 = 0x7F0700B5;

  public static final int icon_radio_normal1 = 0x7F0700B6;

  public static final int layer_list_splash = 0x7F0700B7;

  public static final int material_cursor_drawable = 0x7F0700B8;

  public static final int material_ic_calendar_black_24dp = 0x7F0700B9;

  public static final int material_ic_clear_black_24dp = 0x7F0700BA;

  public static final int material_ic_edit_black_24dp = 0x7F0700BB;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7F0700BC;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7F0700BD;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7F0700BE;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7F0700BF;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7F0700C0;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7F0700C1;

  public static final int md_btn_selected = 0x7F0700C2;

  public static final int md_btn_selected_dark = 0x7F0700C3;

  public static final int md_btn_selector = 0x7F0700C4;

  public static final int md_btn_selector_dark = 0x7F0700C5;

  public static final int md_btn_selector_ripple = 0x7F0700C6;

  public static final int md_btn_selector_ripple_dark = 0x7F0700C7;

  public static final int md_btn_shape = 0x7F0700C8;

  public static final int md_item_selected = 0x7F0700C9;

  public static final int md_item_selected_dark = 0x7F0700CA;

  public static final int md_nav_back = 0x7F0700CB;

  public static final int md_selector = 0x7F0700CC;

  public static final int md_selector_dark = 0x7F0700CD;

  public static final int md_transparent = 0x7F0700CE;

  public static final int mtrl_dialog_background = 0x7F0700CF;

  public static final int mtrl_dropdown_arrow = 0x7F0700D0;

  public static final int mtrl_ic_arrow_drop_down = 0x7F0700D1;

  public static final int mtrl_ic_arrow_drop_up = 0x7F0700D2;

  public static final int mtrl_ic_cancel = 0x7F0700D3;

  public static final int mtrl_ic_error = 0x7F0700D4;

  public static final int mtrl_navigation_bar_item_background = 0x7F0700D5;

  public static final int mtrl_popupmenu_background = 0x7F0700D6;

  public static final int mtrl_popupmenu_background_dark = 0x7F0700D7;

  public static final int mtrl_tabs_default_indicator = 0x7F0700D8;

  public static final int navigation_empty_icon = 0x7F0700D9;

  public static final int notification_action_background = 0x7F0700DA;

  public static final int notification_bg = 0x7F0700DB;

  public static final int notification_bg_low = 0x7F0700DC;

  public static final int notification_bg_low_normal = 0x7F0700DD;

  public static final int notification_bg_low_pressed = 0x7F0700DE;

  public static final int notification_bg_normal = 0x7F0700DF;

  public static final int notification_bg_normal_pressed = 0x7F0700E0;

  public static final int notification_icon_background = 0x7F0700E1;

  public static final int notification_template_icon_bg = 0x7F0700E2;

  public static final int notification_template_icon_low_bg = 0x7F0700E3;

  public static final int notification_tile_bg = 0x7F0700E4;

  public static final int notify_panel_notification_icon_bg = 0x7F0700E5;

  /**
   * Entry 0xE6, which is 230. The value is an ID only; a progress bar still loads the drawable
   * through the platform with this number.
   */
  public static final int progressbar_horizontal_offline_download = 0x7F0700E6;

  public static final int ps_album_bg = 0x7F0700E7;

  public static final int ps_anim_progress = 0x7F0700E8;

  public static final int ps_audio_placeholder = 0x7F0700E9;

  public static final int ps_btn_left_bottom_selector = 0x7F0700EA;

  public static final int ps_btn_left_normal = 0x7F0700EB;

  public static final int ps_btn_left_select = 0x7F0700EC;

  public static final int ps_btn_right_bottom_selector = 0x7F0700ED;

  public static final int ps_btn_right_normal = 0x7F0700EE;

  public static final int ps_btn_right_select = 0x7F0700EF;

  public static final int ps_btn_selector = 0x7F0700F0;

  public static final int ps_cancel_default_bg = 0x7F0700F1;

  public static final int ps_checkbox_selector = 0x7F0700F2;

  public static final int ps_default_num_oval_normal = 0x7F0700F3;

  public static final int ps_default_num_oval_selected = 0x7F0700F4;

  public static final int ps_default_num_selector = 0x7F0700F5;

  public static final int ps_dialog_loading_bg = 0x7F0700F6;

  public static final int ps_dialog_shadow = 0x7F0700F7;

  public static final int ps_gif_tag = 0x7F0700F8;

  public static final int ps_ic_audio = 0x7F0700F9;

  public static final int ps_ic_audio_placeholder = 0x7F0700FA;

  public static final int ps_ic_audio_play = 0x7F0700FB;

  public static final int ps_ic_audio_play_cover = 0x7F0700FC;

  public static final int ps_ic_audio_stop = 0x7F0700FD;

  public static final int ps_ic_back = 0x7F0700FE;

  public static final int ps_ic_black_back = 0x7F0700FF;

  /**
   * The index rolls past 0xFF here, going from 0xFF (255) on the previous field to 0x100 (256).
   * The carry stays inside the low 16 bits, so the type byte remains 0x07 and the value is still a
   * valid drawable ID.
   */
  public static final int ps_ic_camera = 0x7F070100;

  public static final int ps_ic_default_arrow = 0x7F070101;

  public static final int ps_ic_delete = 0x7F070102;

  public static final int ps_ic_editor = 0x7F070103;

  public static final int ps_ic_fast_play = 0x7F070104;

  public static final int ps_ic_grey_arrow = 0x7F070105;

  public static final int ps_ic_no_data = 0x7F070106;

  public static final int ps_ic_normal = 0x7F070107;

  public static final int ps_ic_normal_back = 0x7F070108;

  public static final int ps_ic_placeholder = 0x7F070109;

  public static final int ps_ic_preview_selected = 0x7F07010A;

  public static final int ps_ic_progress = 0x7F07010B;

  public static final int ps_ic_seek_bar_thumb = 0x7F07010C;

  public static final int ps_ic_selected = 0x7F07010D;

  public static final int ps_ic_shadow_bg = 0x7F07010E;

  public static final int ps_ic_slow_audio = 0x7F07010F;

  public static final int ps_ic_trans_1px = 0x7F070110;

  public static final int ps_ic_video = 0x7F070111;

  public static final int ps_ic_video_play = 0x7F070112;

  public static final int ps_image_placeholder = 0x7F070113;

  public static final int ps_item_select_bg = 0x7F070114;

  public static final int ps_layer_progress = 0x7F070115;

  public static final int ps_num_oval = 0x7F070116;

  public static final int ps_orange_oval = 0x7F070117;

  public static final int ps_original_checkbox = 0x7F070118;

  /**
   * Entries 0x119 and 0x11A are the normal and selected images as separate resources. Any state
   * switching between them happens wherever these IDs are used, not in this table.
   */
  public static final int ps_original_wechat_normal = 0x7F070119;

  public static final int ps_original_wechat_selected = 0x7F07011A;

  public static final int ps_preview_checkbox_selector = 0x7F07011B;

  public static final int ps_preview_gallery_bg = 0x7F07011C;

  public static final int ps_preview_gallery_frame = 0x7F07011D;

  public static final int ps_seek_bar_thumb_normal = 0x7F07011E;

  public static final int ps_seek_bar_thumb_pressed = 0x7F07011F;

  public static final int ps_select_complete_bg = 0x7F070120;

  public static final int ps_select_complete_normal_bg = 0x7F070121;

  public static final int ps_transparent_space = 0x7F070122;

  public static final int ps_view_normal = 0x7F070123;

  public static final int ps_view_press = 0x7F070124;

  public static final int radiobutton_selector = 0x7F070125;

  /**
   * The double underscore is part of the resource name. Code must spell it exactly this way,
   * because the constant name has to match the name of the resource it stands for.
   */
  public static final int sb__bg = 0x7F070126;

  public static final int sb__btn_bg = 0x7F070127;

  public static final int sb__divider_bg = 0x7F070128;

  public static final int search_lang_shape = 0x7F070129;

  public static final int seek_bar_thumb = 0x7F07012A;

  public static final int seekbar_style = 0x7F07012B;

  public static final int selector_takephoto_ac = 0x7F07012C;

  public static final int shape_add_picture_bg = 0x7F07012D;

  public static final int shape_black_circle = 0x7F07012E;

  public static final int shape_card_exchange_input_bg = 0x7F07012F;

  public static final int shape_choose_lang_selected = 0x7F070130;

  public static final int shape_choose_lang_unable = 0x7F070131;

  public static final int shape_choose_lang_unselect = 0x7F070132;

  public static final int shape_device_expiration_date_bg = 0x7F070133;

  public static final int shape_device_selecte_bg = 0x7F070134;

  public static final int shape_dialog_bg = 0x7F070135;

  public static final int shape_dialog_load_bg = 0x7F070136;

  public static final int shape_exit_account = 0x7F070137;

  public static final int shape_feedback_edit_bg = 0x7F070138;

  public static final int shape_guide_bg = 0x7F070139;

  public static final int shape_guide_white_bg = 0x7F07013A;

  public static final int shape_headset_home_shadow_bg = 0x7F07013B;

  public static final int shape_headset_home_top_bg = 0x7F07013C;

  public static final int shape_headset_home_top_desc_bg = 0x7F07013D;

  public static final int shape_menu_bg = 0x7F07013E;

  public static final int shape_normal_translate_left_bg = 0x7F07013F;

  public static final int shape_normal_translate_right_bg = 0x7F070140;

  public static final int shape_normal_translate_top_select_lang_left_bg = 0x7F070141;

  /**
   * This name also has a double underscore between right and offline. It is a different entry
   * (0x142) from the similar name two fields below (0x143), so a typo that drops one underscore
   * would pick the wrong ID or fail to compile.
   */
  public static final int shape_normal_translate_top_select_lang_right__offline_bg = 0x7F070142;

  public static final int shape_normal_translate_top_select_lang_right_bg = 0x7F070143;

  public static final int shape_offline_switch_selected_bg = 0x7F070144;

  public static final int shape_on_offline_switch_bg = 0x7F070145;

  public static final int shape_online_switch_selected_bg = 0x7F070146;

  public static final int shape_play_mode_circle = 0x7F070147;

  public static final int shape_play_mode_circle_black = 0x7F070148;

  public static final int shape_purchase_download_select = 0x7F070149;

  public static final int shape_purchase_download_selected = 0x7F07014A;

  public static final int shape_purchase_item_bg = 0x7F07014B;

  public static final int shape_purchase_item_blue_bg = 0x7F07014C;

  public static final int shape_purchase_item_green_bg = 0x7F07014D;

  public static final int shape_purchase_item_grey_bg = 0x7F07014E;

  public static final int shape_purchase_item_time_blue_bg = 0x7F07014F;

  public static final int shape_purchase_item_time_green_bg = 0x7F070150;

  public static final int shape_purchase_item_time_grey_bg = 0x7F070151;

  public static final int shape_recharge_border_bg = 0x7F070152;

  public static final int shape_recharge_border_white_bg = 0x7F070153;

  public static final int shape_recharge_item_bg = 0x7F070154;

  public static final int shape_recharge_item_selected_bg = 0x7F070155;

  public static final int shape_recharge_offline_privilege_bg = 0x7F070156;

  public static final int shape_recharge_online_privilege_bg = 0x7F070157;

  public static final int shape_rectangle_bg = 0x7F070158;

  public static final int shape_rectangle_grey_bg = 0x7F070159;

  public static final int shape_translate_headset_start = 0x7F07015A;

  public static final int shape_white_shadow_bg = 0x7F07015B;

  /**
   * Leading letters and hex-like text are part of the name as it stands, with entries 0x15C and
   * 0x15D for the round and plain shapes.
   */
  public static final int t4f69a4_round_shape = 0x7F07015C;

  public static final int t4f69a4_shape = 0x7F07015D;

  public static final int takedown = 0x7F07015E;

  public static final int takephoto = 0x7F07015F;

  public static final int te54853_shape = 0x7F070160;

  /**
   * Entries 0x161 and 0x162 occupy IDs like every other drawable, so they shift later indices just
   * as any real asset would.
   */
  public static final int test_custom_background = 0x7F070161;

  public static final int test_level_drawable = 0x7F070162;

  public static final int tooltip_frame_dark = 0x7F070163;

  public static final int tooltip_frame_light = 0x7F070164;

  public static final int transfer_choose_lang_checkbox_bg_selector = 0x7F070165;

  public static final int verification_edit_bg_focus2 = 0x7F070166;

  public static final int verification_edit_bg_normal2 = 0x7F070167;

  public static final int verification_edit_bg_selector2 = 0x7F070168;

  /**
   * Last entry, 0x169, which is 361. The table runs without gaps from index 6 up to this value.
   */
  public static final int white_shape = 0x7F070169;

  /**
   * A private constructor blocks instantiation, because the class exists only to hold static
   * constants.
   */
  private R$drawable() {
  }
}
