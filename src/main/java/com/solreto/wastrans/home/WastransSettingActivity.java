package com.solreto.wastrans.home;

/**
 * The app-wide settings opened from the profile: the translation settings screen without a menu
 * type, so the mode guide row stays hidden.
 */
public class WastransSettingActivity extends SettingActivity {
}
