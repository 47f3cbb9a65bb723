package com.solreto.wastrans.around;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.home.SettingActivity;
import com.solreto.wastrans.service.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.PreferenceUtils;

/** Job 5: the settings, stored in the askSpName preferences and shown again on return. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static boolean pref(String key, boolean def) {
        return PreferenceUtils.getBoolean2("askSpName", key, def);
    }

    @Test
    public void switchesFontAndVolumeAreStoredAndReadBack() {
        MainService.workMode = 5;
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("go_menu_type", 3)).setup().get();
        assertTrue(a.findViewById(R.id.cl_setting).isShown());
        assertTrue(a.findViewById(R.id.cl_whir).isShown());
        int[] switches = {R.id.iv_vad_switch, R.id.iv_whir, R.id.iv_guide_switch, R.id.iv_not_play_switch,
                R.id.iv_female_voice_switch, R.id.iv_end_voice_switch};
        for (int id : switches) Around.click(a.findViewById(id));
        assertFalse(pref("sp_vad_open", true));
        assertTrue(pref("sp_whir_up", false));
        assertFalse(pref("sp_headset_touch_model_guide_open", true));
        assertTrue(pref("sp_dialog_guide_open", true));
        assertTrue(pref("SP_not_play", false));
        assertFalse(pref("sp_voice_sound_male", true));
        assertFalse(pref("sp_single_use_timeout_ends_voice", true));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "action_switch_vad".equals(i.getAction())));

        for (int i = 0; i < 20; i++) Around.click(a.findViewById(R.id.iv_font_plus));
        assertEquals(30, PreferenceUtils.getInt2("askSpName", "sp_font_size", 0));
        for (int i = 0; i < 3; i++) Around.click(a.findViewById(R.id.iv_font_less));
        Around.click(a.findViewById(R.id.iv_volume_add));
        Around.click(a.findViewById(R.id.iv_volume_add));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(1.0f, PreferenceUtils.getFloat2(a, "askSpName", "sp_volume_size", 0), 0.001);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // opened again from the menu of another mode: the values come back; no guide row there
        MainService.workMode = 1;
        SettingActivity b = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("go_menu_type", 1)).setup().get();
        assertEquals("27 #", ((TextView) b.findViewById(R.id.tv_font_size)).getText().toString());
        assertEquals(100, ((SeekBar) b.findViewById(R.id.sb_volume)).getProgress());
        assertFalse(b.vadOpen);
        assertFalse(b.maleVoice);
        assertFalse(b.findViewById(R.id.cl_setting).isShown());
        assertFalse(b.findViewById(R.id.cl_vad_setting).isShown());
        assertFalse(b.findViewById(R.id.cl_whir).isShown());
        assertTrue(b.findViewById(R.id.iv_font_plus).isShown());
        assertTrue(b.findViewById(R.id.sb_volume).isShown());
    }
}
