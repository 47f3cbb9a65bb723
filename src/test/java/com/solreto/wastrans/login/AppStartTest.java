package com.solreto.wastrans.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.home.DeviceSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.common.PreferenceUtils;

/** The app's start from the manifest's launcher, without and with a stored login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final WasTransApplication app = (WasTransApplication) RuntimeEnvironment.getApplication();

    private Intent launch() throws Exception {
        // an installed build carries a version code (the manifest here gives none)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(36);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        TestUtil.await(() -> PreferenceUtils.getLong2("askSpName", "sp_synchro_save_lang_code") == 36);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(welcome).getNextStartedActivity();
    }

    private static TranslateLanModel stored(String key) {
        return (TranslateLanModel) PreferenceUtils.getObject(RuntimeEnvironment.getApplication(), "askSpName", key);
    }

    @Test
    public void withoutLoginOpensLoginOrRegisterAfterSeedingLanguages() throws Exception {
        // a history entry of an older version: id 2 only, refreshed from language.json
        PreferenceUtils.putString("askSpName", "sp_history_chooses_language", "[{\"id\":2,\"name\":\"old\"}]");
        assertEquals(Ac_LoginOrRegister.class.getName(), launch().getComponent().getClassName());
        assertEquals(1, stored("sp_translate_model_left").getId());
        assertEquals(27, stored("sp_translate_model_right").getId());
        String history = PreferenceUtils.getString2("askSpName", "sp_history_chooses_language");
        assertEquals(false, history.contains("\"old\""));
        assertEquals(true, history.contains("English (United Kingdom)"));
    }

    @Test
    public void withStoredLoginOpensDeviceSelect() throws Exception {
        LoginModel login = new LoginModel();
        login.setUid(1);
        PreferenceUtils.putObject(app, "askSpName", "askLoginModel", login);
        assertEquals(DeviceSelectActivity.class.getName(), launch().getComponent().getClassName());
    }
}
