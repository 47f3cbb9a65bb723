/*
 * Opens settings with MainService.workMode set to 5 and menu type 3, then toggles six switches and
 * steps the font size and the volume. It checks the askSpName preferences, a broadcast and the
 * music stream volume. It then reopens settings with workMode 1 from menu 1. The stored font and
 * volume must come back there, while the VAD, whir and setting sections stay hidden. workMode is a
 * static field read on open, so it has to be set before each open call.
 */
package com.solreto.wastrans.around;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.solreto.wastrans.R;
import com.solreto.wastrans.home.SettingActivity;
import com.solreto.wastrans.service.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.PreferenceUtils;

/** The settings, stored in the askSpName preferences and shown again on return. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Around {

    /**
     * Reads a boolean from askSpName and returns false when the key is absent.
     */
    private static boolean pref(String key) {
        return PreferenceUtils.getBoolean("askSpName", key, false);
    }

    @Test
    public void switchesFontAndVolumeAreStoredAndReadBack() {
        MainService.workMode = 5;
        SettingActivity a = open(SettingActivity.class, new Intent().putExtra("go_menu_type", 3));
        assertTrue(a.findViewById(R.id.cl_setting).isShown());
        assertTrue(a.findViewById(R.id.cl_whir).isShown());
        int[] switches = {R.id.iv_vad_switch, R.id.iv_whir, R.id.iv_guide_switch, R.id.iv_not_play_switch,
                R.id.iv_female_voice_switch, R.id.iv_end_voice_switch};
        // Each of the six switches is clicked exactly once, which flips its stored value.
        for (int id : switches) click(a.findViewById(id));
        // all were on but whir and don't-play; the guide switch of menu 3 is the touch mode's
        assertFalse(pref("sp_vad_open") || pref("sp_headset_touch_model_guide_open") || pref("sp_voice_sound_male")
                || pref("sp_single_use_timeout_ends_voice"));
        assertTrue(pref("sp_whir_up") && pref("SP_not_play"));
        // Switching VAD sends a broadcast with the action action_switch_vad.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "action_switch_vad".equals(i.getAction())));
        // Twenty presses leave the size at 30, so increases stop there. The three presses after
        // that take it to 27, which b shows as "27 #".
        for (int i = 0; i < 20; i++) click(a.findViewById(R.id.iv_font_plus));
        assertEquals(30, PreferenceUtils.getInt("askSpName", "sp_font_size", 0));
        for (int i = 0; i < 3; i++) click(a.findViewById(R.id.iv_font_less));
        // Two volume presses store 1.0 and set the music stream to its maximum. The reopened
        // screen shows this as 100 on its seek bar.
        click(a.findViewById(R.id.iv_volume_add));
        click(a.findViewById(R.id.iv_volume_add));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(1.0f, PreferenceUtils.getFloat(a, "askSpName", "sp_volume_size", 0), 0.001);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // opened again in a mode without VAD and from a menu without the guide: the values come back
        MainService.workMode = 1;
        SettingActivity b = open(SettingActivity.class, new Intent().putExtra("go_menu_type", 1));
        assertEquals("27 #", text(b, R.id.tv_font_size));
        assertEquals(100, ((SeekBar) b.findViewById(R.id.sb_volume)).getProgress());
        // Reads back the VAD and male-voice values that were stored as false above.
        assertFalse(b.vadOpen || b.maleVoice);
        assertFalse(b.findViewById(R.id.cl_setting).isShown() || b.findViewById(R.id.cl_vad_setting).isShown()
                || b.findViewById(R.id.cl_whir).isShown());
        assertTrue(b.findViewById(R.id.iv_font_plus).isShown() && b.findViewById(R.id.sb_volume).isShown());
    }
}
