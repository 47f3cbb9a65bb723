/*
 * Holds the integer IDs of the app's mipmap images, one public static final int per image name,
 * for passing to Android calls that look up a resource by ID. Each value follows the Android
 * layout 0xPPTTEEEE: package byte 0x7f, a type byte of 0x0c shared by every field here, and a
 * 16-bit entry index. That index climbs by one from 0x0000 to 0x00f5 with no gaps. The entries run
 * in ASCII order of their names, so an index reflects sort position rather than any meaning in the
 * name.
 */
package com.solreto.wastrans;

/**
 * Final with a private constructor, so it cannot be subclassed or instantiated and only groups the
 * constants. Each field is a compile-time constant, so Java copies its value into every class that
 * reads it, and a changed value reaches a caller only when that caller is recompiled.
 */
public final class R$mipmap {
  /**
   * Entry 0x0000, the first of this type: 0x7f0c0000 splits into package 0x7f, type 0x0c and index
   * 0.
   */
  public static final int arrows = 0x7f0c0000;

  /**
   * down2_ gets index 1 and down_ gets index 2 because '2' (0x32) sorts before '_' (0x5f) in
   * ASCII, so the names alone do not show which comes first.
   */
  public static final int down2_ = 0x7f0c0001;

  public static final int down_ = 0x7f0c0002;

  public static final int ic_add_pic = 0x7f0c0003;

  public static final int ic_arrow_blue_down = 0x7f0c0004;

  public static final int ic_arrow_white_down = 0x7f0c0005;

  public static final int ic_authority_all_file = 0x7f0c0006;

  public static final int ic_authority_all_location = 0x7f0c0007;

  public static final int ic_authority_all_status = 0x7f0c0008;

  public static final int ic_back = 0x7f0c0009;

  public static final int ic_blue_right_arrow = 0x7f0c000a;

  public static final int ic_bluetooth_connect_go_setting_bg = 0x7f0c000b;

  public static final int ic_bluetooth_connect_help = 0x7f0c000c;

  public static final int ic_bubble_top = 0x7f0c000d;

  public static final int ic_chat_left = 0x7f0c000e;

  public static final int ic_chat_right = 0x7f0c000f;

  /**
   * The ic_device_ group spans 0x10 to 0x1a, eleven names in plain ASCII order after the prefix,
   * so ic_device_m3, m6 and m9 come before ic_device_p30.
   */
  public static final int ic_device_airpods = 0x7f0c0010;

  public static final int ic_device_f56 = 0x7f0c0011;

  public static final int ic_device_galaxy_buds3 = 0x7f0c0012;

  public static final int ic_device_m3 = 0x7f0c0013;

  public static final int ic_device_m6 = 0x7f0c0014;

  public static final int ic_device_m9 = 0x7f0c0015;

  public static final int ic_device_p30 = 0x7f0c0016;

  public static final int ic_device_p60 = 0x7f0c0017;

  public static final int ic_device_selecte_me = 0x7f0c0018;

  public static final int ic_device_sky = 0x7f0c0019;

  public static final int ic_device_yama = 0x7f0c001a;

  public static final int ic_edit_info_choose_down = 0x7f0c001b;

  /**
   * The eleven ic_flag_ entries occupy indexes 0x1c through 0x26 with no gaps. That run is
   * contiguous only because no other name sorts among them, so look each one up by its field name
   * rather than by an offset from this one.
   */
  public static final int ic_flag_arsa = 0x7f0c001c;

  public static final int ic_flag_dede = 0x7f0c001d;

  public static final int ic_flag_enus = 0x7f0c001e;

  public static final int ic_flag_eses = 0x7f0c001f;

  public static final int ic_flag_frfr = 0x7f0c0020;

  public static final int ic_flag_jajp = 0x7f0c0021;

  public static final int ic_flag_kokr = 0x7f0c0022;

  public static final int ic_flag_ruru = 0x7f0c0023;

  public static final int ic_flag_thth = 0x7f0c0024;

  public static final int ic_flag_vivn = 0x7f0c0025;

  public static final int ic_flag_zh = 0x7f0c0026;

  public static final int ic_gold_coins = 0x7f0c0027;

  public static final int ic_gold_coins_big = 0x7f0c0028;

  public static final int ic_google_login = 0x7f0c0029;

  public static final int ic_grey_horn = 0x7f0c002a;

  public static final int ic_guide_no_select = 0x7f0c002b;

  public static final int ic_guide_no_selected = 0x7f0c002c;

  public static final int ic_headset_connect_ic = 0x7f0c002d;

  public static final int ic_headset_earth_mode = 0x7f0c002e;

  public static final int ic_headset_home_back = 0x7f0c002f;

  public static final int ic_headset_home_me = 0x7f0c0030;

  public static final int ic_headset_home_select_bg = 0x7f0c0031;

  public static final int ic_headset_mac_copy = 0x7f0c0032;

  public static final int ic_headset_offline_mode = 0x7f0c0033;

  public static final int ic_headset_photo_mode = 0x7f0c0034;

  public static final int ic_headset_play_mode = 0x7f0c0035;

  public static final int ic_headset_touch_mode = 0x7f0c0036;

  public static final int ic_help_h = 0x7f0c0037;

  public static final int ic_help_i = 0x7f0c0038;

  public static final int ic_hint = 0x7f0c0039;

  public static final int ic_home_new_me = 0x7f0c003a;

  public static final int ic_keyboard = 0x7f0c003b;

  public static final int ic_keyboard_left = 0x7f0c003c;

  public static final int ic_keyboard_right = 0x7f0c003d;

  /**
   * ic_launcher sits at index 0x3e (62) and ic_launcher_round follows at 0x3f, since a name sorts
   * ahead of any longer name it is a prefix of.
   */
  public static final int ic_launcher = 0x7f0c003e;

  public static final int ic_launcher_round = 0x7f0c003f;

  public static final int ic_login_or_register_editext_colse = 0x7f0c0040;

  public static final int ic_login_or_register_login = 0x7f0c0041;

  public static final int ic_login_or_register_register = 0x7f0c0042;

  public static final int ic_login_register_back = 0x7f0c0043;

  public static final int ic_login_register_close = 0x7f0c0044;

  public static final int ic_login_register_forget = 0x7f0c0045;

  public static final int ic_login_register_help = 0x7f0c0046;

  /**
   * ic_login_register_login_1 and _2 (0x47, 0x48) come before the letter-suffixed names from 0x49
   * onward, because digits (0x30 to 0x39) sort below lowercase letters (0x61 to 0x7a) in ASCII.
   */
  public static final int ic_login_register_login_1 = 0x7f0c0047;

  public static final int ic_login_register_login_2 = 0x7f0c0048;

  public static final int ic_login_register_login_biyan = 0x7f0c0049;

  public static final int ic_login_register_login_new_user = 0x7f0c004a;

  public static final int ic_login_register_login_zhengyan = 0x7f0c004b;

  public static final int ic_login_register_register_email = 0x7f0c004c;

  public static final int ic_login_register_register_email_gray = 0x7f0c004d;

  public static final int ic_login_register_register_phone = 0x7f0c004e;

  public static final int ic_login_register_register_phone_arrow = 0x7f0c004f;

  public static final int ic_login_register_register_phone_gray = 0x7f0c0050;

  public static final int ic_login_register_register_phone_line = 0x7f0c0051;

  public static final int ic_login_register_register_photo = 0x7f0c0052;

  public static final int ic_login_register_register_picture = 0x7f0c0053;

  public static final int ic_menu_about = 0x7f0c0054;

  public static final int ic_menu_desc = 0x7f0c0055;

  public static final int ic_menu_feed = 0x7f0c0056;

  public static final int ic_menu_lang = 0x7f0c0057;

  public static final int ic_menu_lang_grey = 0x7f0c0058;

  public static final int ic_menu_me = 0x7f0c0059;

  public static final int ic_menu_offline = 0x7f0c005a;

  public static final int ic_menu_offline_manger_grey = 0x7f0c005b;

  public static final int ic_menu_play_mode = 0x7f0c005c;

  public static final int ic_menu_purchase_record_grey = 0x7f0c005d;

  public static final int ic_menu_selected = 0x7f0c005e;

  public static final int ic_menu_setting = 0x7f0c005f;

  public static final int ic_menu_setting_grey = 0x7f0c0060;

  public static final int ic_menu_touch = 0x7f0c0061;

  public static final int ic_menu_use_grey = 0x7f0c0062;

  public static final int ic_my_about = 0x7f0c0063;

  public static final int ic_my_desc = 0x7f0c0064;

  public static final int ic_my_feed = 0x7f0c0065;

  public static final int ic_my_info_right_arrow = 0x7f0c0066;

  public static final int ic_my_info_right_triangle = 0x7f0c0067;

  public static final int ic_my_lang = 0x7f0c0068;

  public static final int ic_my_profit = 0x7f0c0069;

  public static final int ic_my_right_arrow = 0x7f0c006a;

  public static final int ic_my_setting = 0x7f0c006b;

  public static final int ic_my_share = 0x7f0c006c;

  public static final int ic_my_take_photo = 0x7f0c006d;

  public static final int ic_new_back = 0x7f0c006e;

  public static final int ic_normal_bottom_left = 0x7f0c006f;

  public static final int ic_normal_bottom_right = 0x7f0c0070;

  public static final int ic_normal_top_left = 0x7f0c0071;

  public static final int ic_normal_top_right = 0x7f0c0072;

  public static final int ic_normal_top_right_green = 0x7f0c0073;

  public static final int ic_offline_lang_download = 0x7f0c0074;

  public static final int ic_offline_lang_download_grey = 0x7f0c0075;

  public static final int ic_offline_manager_card = 0x7f0c0076;

  public static final int ic_offline_manager_offline = 0x7f0c0077;

  public static final int ic_offline_manager_purchase = 0x7f0c0078;

  public static final int ic_offline_manager_recharge = 0x7f0c0079;

  public static final int ic_offline_select_lang_selected = 0x7f0c007a;

  public static final int ic_offline_time = 0x7f0c007b;

  public static final int ic_online_time = 0x7f0c007c;

  public static final int ic_p30_logo = 0x7f0c007d;

  public static final int ic_permission_file = 0x7f0c007e;

  public static final int ic_play_mode_handset = 0x7f0c007f;

  public static final int ic_play_mode_handset_bg = 0x7f0c0080;

  public static final int ic_play_mode_handset_bg_green = 0x7f0c0081;

  public static final int ic_play_mode_handset_big = 0x7f0c0082;

  public static final int ic_play_mode_handset_black_big = 0x7f0c0083;

  public static final int ic_play_mode_phone = 0x7f0c0084;

  public static final int ic_play_mode_phone_bg = 0x7f0c0085;

  public static final int ic_play_mode_phone_big = 0x7f0c0086;

  public static final int ic_play_mode_phone_white_big = 0x7f0c0087;

  public static final int ic_play_mode_play = 0x7f0c0088;

  public static final int ic_play_mode_play_right = 0x7f0c0089;

  public static final int ic_play_mode_play_right_white = 0x7f0c008a;

  public static final int ic_play_mode_start = 0x7f0c008b;

  public static final int ic_play_mode_stop = 0x7f0c008c;

  public static final int ic_recharge_attention = 0x7f0c008d;

  public static final int ic_recharge_calendar_blue = 0x7f0c008e;

  public static final int ic_recharge_calendar_green = 0x7f0c008f;

  public static final int ic_recharge_calendar_grey = 0x7f0c0090;

  public static final int ic_recharge_package_select_left = 0x7f0c0091;

  public static final int ic_recharge_package_select_right = 0x7f0c0092;

  public static final int ic_recharge_top_bg = 0x7f0c0093;

  public static final int ic_recharge_wallet = 0x7f0c0094;

  public static final int ic_record = 0x7f0c0095;

  public static final int ic_record_arrow_right = 0x7f0c0096;

  public static final int ic_record_firmware_upgrade_bg = 0x7f0c0097;

  public static final int ic_record_pen_home_empty = 0x7f0c0098;

  public static final int ic_recording_close = 0x7f0c0099;

  public static final int ic_request_authority_bg = 0x7f0c009a;

  public static final int ic_right_arrow = 0x7f0c009b;

  public static final int ic_search = 0x7f0c009c;

  public static final int ic_select_drop_down_grey = 0x7f0c009d;

  public static final int ic_select_drop_down_white = 0x7f0c009e;

  public static final int ic_select_lang_back = 0x7f0c009f;

  public static final int ic_select_lang_down_arrow = 0x7f0c00a0;

  public static final int ic_select_lang_right_arrow = 0x7f0c00a1;

  public static final int ic_select_lang_selected = 0x7f0c00a2;

  public static final int ic_setting_clear = 0x7f0c00a3;

  public static final int ic_setting_female_sound = 0x7f0c00a4;

  public static final int ic_setting_font_siz = 0x7f0c00a5;

  public static final int ic_setting_hint_blue = 0x7f0c00a6;

  public static final int ic_setting_history = 0x7f0c00a7;

  public static final int ic_setting_less = 0x7f0c00a8;

  public static final int ic_setting_male_sound = 0x7f0c00a9;

  public static final int ic_setting_not_play = 0x7f0c00aa;

  public static final int ic_setting_plus = 0x7f0c00ab;

  public static final int ic_setting_vad = 0x7f0c00ac;

  public static final int ic_setting_volume = 0x7f0c00ad;

  public static final int ic_setting_volume_add = 0x7f0c00ae;

  public static final int ic_setting_volume_reduce = 0x7f0c00af;

  public static final int ic_setting_whir_down = 0x7f0c00b0;

  public static final int ic_setting_whir_up = 0x7f0c00b1;

  public static final int ic_share_facebook = 0x7f0c00b2;

  public static final int ic_share_wechat = 0x7f0c00b3;

  public static final int ic_sky = 0x7f0c00b4;

  public static final int ic_switch_close = 0x7f0c00b5;

  public static final int ic_switch_open = 0x7f0c00b6;

  public static final int ic_top_menu = 0x7f0c00b7;

  public static final int ic_top_switch_arrow = 0x7f0c00b8;

  public static final int ic_translate = 0x7f0c00b9;

  public static final int ic_translate_headset = 0x7f0c00ba;

  /**
   * Each ic_translate_headset_ name is followed at the next index by its _bg variant, for example
   * 0xbc then 0xbd for earth, because a name sorts ahead of the longer name it prefixes.
   */
  public static final int ic_translate_headset_bg = 0x7f0c00bb;

  public static final int ic_translate_headset_earth = 0x7f0c00bc;

  public static final int ic_translate_headset_earth_bg = 0x7f0c00bd;

  public static final int ic_translate_headset_offline = 0x7f0c00be;

  public static final int ic_translate_headset_offline_bg = 0x7f0c00bf;

  public static final int ic_translate_headset_play = 0x7f0c00c0;

  public static final int ic_translate_headset_play_bg = 0x7f0c00c1;

  public static final int ic_translate_headset_touch = 0x7f0c00c2;

  public static final int ic_translate_headset_touch_bg = 0x7f0c00c3;

  public static final int ic_translate_voice = 0x7f0c00c4;

  public static final int ic_translate_voice_blue = 0x7f0c00c5;

  public static final int ic_use_feed_checked = 0x7f0c00c6;

  public static final int ic_use_feed_uncheck = 0x7f0c00c7;

  public static final int ic_voice_left = 0x7f0c00c8;

  public static final int ic_voice_right = 0x7f0c00c9;

  public static final int ic_white_horn = 0x7f0c00ca;

  public static final int img_a = 0x7f0c00cb;

  public static final int img_b = 0x7f0c00cc;

  /**
   * Battery images sort as 0, 00, 1, 10, 2 through 9, so base plus n does not give level n. For
   * example, 0x7f0c00cd + 2 = 0x7f0c00cf, which is img_battery_1, and img_battery_10 sits at 0xd0
   * between levels 1 and 2. Select these images by field name, not by adding to this base.
   */
  public static final int img_battery_0 = 0x7f0c00cd;

  public static final int img_battery_00 = 0x7f0c00ce;

  public static final int img_battery_1 = 0x7f0c00cf;

  public static final int img_battery_10 = 0x7f0c00d0;

  public static final int img_battery_2 = 0x7f0c00d1;

  public static final int img_battery_3 = 0x7f0c00d2;

  public static final int img_battery_4 = 0x7f0c00d3;

  public static final int img_battery_5 = 0x7f0c00d4;

  public static final int img_battery_6 = 0x7f0c00d5;

  public static final int img_battery_7 = 0x7f0c00d6;

  public static final int img_battery_8 = 0x7f0c00d7;

  /**
   * img_battery_9 ends the battery run at 0xd8. The run spans twelve names from 0xcd, and two of
   * them, 00 and 10, are interleaved with the single digits.
   */
  public static final int img_battery_9 = 0x7f0c00d8;

  public static final int img_bluetoot_logo = 0x7f0c00d9;

  public static final int img_bluetoot_logo1 = 0x7f0c00da;

  public static final int img_bluetoot_logo2 = 0x7f0c00db;

  public static final int img_btn_recoard = 0x7f0c00dc;

  public static final int img_btn_recoard_china = 0x7f0c00dd;

  public static final int img_close = 0x7f0c00de;

  /**
   * img_device_0 through img_device_6 take consecutive indexes 0xdf to 0xe5, so here base plus n
   * does land on img_device_n: 0x7f0c00df + 4 = 0x7f0c00e3, which is img_device_4. This holds only
   * while every suffix is a single digit, as the battery names show.
   */
  public static final int img_device_0 = 0x7f0c00df;

  public static final int img_device_1 = 0x7f0c00e0;

  public static final int img_device_2 = 0x7f0c00e1;

  public static final int img_device_3 = 0x7f0c00e2;

  public static final int img_device_4 = 0x7f0c00e3;

  public static final int img_device_5 = 0x7f0c00e4;

  public static final int img_device_6 = 0x7f0c00e5;

  public static final int img_keyboard_checked = 0x7f0c00e6;

  public static final int img_keyboard_normal = 0x7f0c00e7;

  /**
   * img_recoard_1 to img_recoard_5 also sit back to back, at 0xe8 through 0xec: five single-digit
   * suffixes with no other name sorting between them.
   */
  public static final int img_recoard_1 = 0x7f0c00e8;

  public static final int img_recoard_2 = 0x7f0c00e9;

  public static final int img_recoard_3 = 0x7f0c00ea;

  public static final int img_recoard_4 = 0x7f0c00eb;

  public static final int img_recoard_5 = 0x7f0c00ec;

  public static final int img_switch_off = 0x7f0c00ed;

  public static final int img_trans_ab = 0x7f0c00ee;

  /**
   * The pay_logo_ entries fill 0xef to 0xf2. Android resource IDs are not guaranteed to stay the
   * same between builds, so a value saved to storage may not name the same image later.
   */
  public static final int pay_logo_alipay = 0x7f0c00ef;

  public static final int pay_logo_google = 0x7f0c00f0;

  public static final int pay_logo_visa = 0x7f0c00f1;

  public static final int pay_logo_wechat = 0x7f0c00f2;

  public static final int te_use_pic_delete = 0x7f0c00f3;

  public static final int transfer_choose_lang_checkbox_bg_off = 0x7f0c00f4;

  /**
   * This is the last entry, at index 0xf5 (245). Because indexes start at 0, the type holds 0xf5 +
   * 1 = 246 mipmap IDs, and any ID above 0x7f0c00f5 is not one of them.
   */
  public static final int transfer_choose_lang_checkbox_bg_on = 0x7f0c00f5;

  /**
   * Private and empty so that no instance can be created; all access goes through the static
   * fields.
   */
  private R$mipmap() {}
}
